/*
 * Renders the model's selected item files in a scrollable Swing panel and maps mouse clicks back
 * into item coordinates. paintComponent chooses a painting path from the selected tab and picture
 * type: the drawing tab, one of several tone-axis diagrams, a gauges chart, or stacked rack
 * patterns. Each path builds Items, works out a bounding rectangle and a scale factor, and passes
 * each Item to paintItem, which centres it through getTranslation and draws it with an
 * ItemPainter. A model scale factor of 0.0 means fit to the panel. That zero also drives
 * setSizeAccordingToModel and the Scrollable methods, so the panel then stretches to the viewport
 * instead of scrolling. Clicks run the drawing transform in reverse to place fixture points and
 * pin selections, then fire item updates through the model.
 */
package se.quaredex.quaredex.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import se.quaredex.quaredex.graphics.ItemPainter;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.TextItem;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.Fixture;
import se.quaredex.quaredex.model.FixtureItem;
import se.quaredex.quaredex.model.GaugeLegendItem;
import se.quaredex.quaredex.model.GaugesData;
import se.quaredex.quaredex.model.GaugesItem;
import se.quaredex.quaredex.model.HenkelData;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.KeyBalanceToneAxisItem;
import se.quaredex.quaredex.model.Model;
import se.quaredex.quaredex.model.PinPointsFile;
import se.quaredex.quaredex.model.RackPattern;
import se.quaredex.quaredex.model.RackPatternInches;
import se.quaredex.quaredex.model.RackPatternInchesItem;
import se.quaredex.quaredex.model.RackPatternItem;
import se.quaredex.quaredex.model.RackPatternPoint;
import se.quaredex.quaredex.model.RackPatternTagItem;
import se.quaredex.quaredex.model.RasterItem;
import se.quaredex.quaredex.model.StringAngleToneAxisItem;
import se.quaredex.quaredex.model.StringLengthToneAxisItem;
import se.quaredex.quaredex.model.StringTensionToneAxisItem;
import se.quaredex.quaredex.model.ToneAxisItem;
import se.quaredex.quaredex.view.graph.HenkelRenderer;
import se.quaredex.quaredex.view.graph.KeyBalanceRenderer;
import se.quaredex.quaredex.view.graph.StringAngleRenderer;
import se.quaredex.quaredex.view.graph.StringLength4Renderer;
import se.quaredex.quaredex.view.graph.StringLength8Renderer;
import se.quaredex.quaredex.view.graph.StringTension4Renderer;
import se.quaredex.quaredex.view.graph.StringTension8Renderer;
import se.quaredex.quaredex.view.images.Icons;

/**
 * Holds no drawing state besides the model: every paint reads the model afresh, so model changes
 * show up on the next repaint.
 */
public class GraphicsPanel extends JPanel implements Scrollable {
    private static final long serialVersionUID = 1L;

    /**
     * Shared with any panel built by the copy constructor; each panel registers its own listeners
     * on it.
     */
    private final Model _model;

    public GraphicsPanel(final Model model) {
        _model = model;
        // This background colour is what super.paintComponent fills before any tab painting runs.
        setBackground(SystemColor.window);
        addMouseListener(new GraphicsMouseListener());
        _model.addModelListener(new ModelListener());
    }

    /**
     * Creates a panel showing the same model as the given panel.
     */
    public GraphicsPanel(final GraphicsPanel previousGraphicsPanel) {
        // Delegates to the main constructor, so the new panel gets its own mouse and model
        // listeners on the shared model.
        this(previousGraphicsPanel._model);
    }

    /**
     * Handles clicks in two independent modes, placing a fixture point and adding pin selections.
     * Both checks run, so when both selection models are selected one click does both.
     */
    private class GraphicsMouseListener extends MouseAdapter {
        @Override
        public void mouseClicked(final MouseEvent event) {
            if (_model.fixturePointSelectionModel.isSelected()) {
                createFixturePoint(event.getPoint());
                repaint();
            }
            if (_model.pinSelectionModel.isSelected() &&
                _model.pinSelectionModel.isEnabled()) {
                // The primary button adds a pin. Any other button only cycles the model's
                // crosshair cursor colour and installs the matching cursor, without adding a pin.
                if (event.getButton() == MouseEvent.BUTTON1) {
                    addPinSelection(event.getPoint());
                } else {
                    _model.nextFixturePointSelectionCursorColor();
                    setCursor(Icons.pinPointsCrosshairCursor(
                                  _model.fixturePointSelectionCursorColor).getCursor());
                }
            }
            // Takes keyboard focus on every click, whatever mode is active.
            grabFocus();
        }
    }

    /**
     * A change of selection or scale can change the preferred size the panel needs, so both events
     * recompute it, which also revalidates and repaints.
     */
    private class ModelListener implements Model.Listener {
        public void selectionUpdated() {
            setSizeAccordingToModel();
        }

        public void scaleFactorSet() {
            setSizeAccordingToModel();
        }
    }

    /**
     * Stores a fixture under the model's current fixture key, at the clicked spot converted into
     * the last selected file's item coordinates, then notifies listeners through the model's
     * static fireItemUpdated.
     */
    private void createFixturePoint(final Point mousePoint) {
        final ItemFile itemFile = _model.getLastSelectedItemFile();
        final Point2D.Double point = translatePoint(itemFile, mousePoint);
        final String fixtureKey = _model.getFixtureKey();
        itemFile.setFixture(new Fixture(fixtureKey, point));
        Model.fireItemUpdated(itemFile);
    }

    /**
     * Only a PinPointsFile collects pins. For any other last selected file the click ends in a
     * RuntimeException.
     */
    private void addPinSelection(final Point mousePoint) {
        final ItemFile itemFile = _model.getLastSelectedItemFile();
        if (itemFile instanceof PinPointsFile) {
            final PinPointsFile pinPointsFile = (PinPointsFile) itemFile;
            pinPointsFile.addPinSelection(translatePoint(pinPointsFile, mousePoint));
            Model.fireItemUpdated(pinPointsFile);
        } else {
            throw new RuntimeException("FIXME: Improve error handling");
        }
    }

    /**
     * Inverts the transform paintDrawing applies. It rebuilds the same fixture bounds over all
     * selected files, the same scale factor and this file's translation, then undoes the translate
     * and the scale. For example, translation x 280, scale 2 and mouse x 300 give item x (300 -
     * 280) / 2 = 10. Returns null when the file or its item is null.
     */
    private Point2D.Double translatePoint(final ItemFile file, final Point mousePoint) {
        Point2D.Double ret = null;
        final Item fileItem = file != null ? file.getItem() : null;
        if (fileItem != null) {
            // The bounds cover all selected files, not only this one, because paintDrawing centres
            // the whole selection. Using only this file's bounds would map clicks to a different
            // spot from where the item is drawn.
            final Rectangle fixtureBounds =
                getFixtureBounds(_model.getSelectedItemFiles(), _model.getFixtureKey());
            final double scaleFactor =
                getFitScaleFactor(fixtureBounds, _model.getScaleFactor());
            final Point2D.Double translation =
                getTranslation(getBounds(), fixtureBounds, fileItem.getBounds(),
                               file.getFixturePoint(_model.getFixtureKey()), scaleFactor);
            final double x = (mousePoint.x - translation.getX()) / scaleFactor;
            final double y = (mousePoint.y - translation.getY()) / scaleFactor;
            ret = new Point2D.Double(x, y);
        }

        return ret;
    }

    /**
     * Paints on a copy of the Graphics so that changes the painters make to font, transform and
     * stroke stay local; the copy is disposed at the end. Tabs other than DRAWING and GRAPH get
     * only the background.
     */
    protected void paintComponent(final Graphics g) {
        final Graphics2D g2d = (Graphics2D) g.create();
        super.paintComponent(g2d);
        if (_model.getSelectedTab().equals(Model.Tab.DRAWING)) {
            paintDrawing(g2d);
        } else if (_model.getSelectedTab().equals(Model.Tab.GRAPH)) {
            if (_model.getPictureType() == Model.PictureType.HENKEL8_DIAGRAM) {
                paintHenkel8Diagram(g2d);
            } else if (_model.getPictureType() == Model.PictureType.HENKEL4_DIAGRAM) {
                paintHenkel4Diagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_LENGTH_8_DIAGRAM) {
                paintStringLength8Diagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_LENGTH_4_DIAGRAM) {
                paintStringLength4Diagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_GAUGE_8_DIAGRAM) {
                paintStringGaugesDiagram(g2d, true);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_GAUGE_4_DIAGRAM) {
                paintStringGaugesDiagram(g2d, false);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_TENSION_8_DIAGRAM) {
                paintStringTension8Diagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_TENSION_4_DIAGRAM) {
                paintStringTension4Diagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.STRING_ANGLE_DIAGRAM) {
                paintStringAngleDiagram(g2d);
            } else if (_model.getPictureType() ==
                       Model.PictureType.KEY_BALANCE_DIAGRAM) {
                paintBalanceDiagram(g2d);
            } else {
                // Any picture type not matched above ends here. With assertions disabled, a
                // different type is painted as a rack pattern as well.
                assert(_model.getPictureType() == Model.PictureType.RACKPATTERN);
                paintRackPattern(g2d);
            }
        }
        // The demo is painted last, on top of whatever the tab drew.
        if (_model.hasVisibleDemo()) {
            paintDemo(g);
        }
        g2d.dispose();
    }

    /**
     * Strategy passed to paintDiagram. Given one selected file, it returns that file's graph Item,
     * or null to leave that file out.
     */
    abstract private class GraphGetter {
        public abstract Item getGraph(ItemFile file);
    }

    private void paintHenkel8Diagram(final Graphics2D g2d) {
        // The axis is held in a final local so the anonymous getter can size the frequency tag
        // from the axis bounds.
        final Item axisItem = (new ToneAxisItem()).getAxisItem();
        paintDiagram(g2d, axisItem, new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final HenkelData henkelData = file.getHenkel8Data();
                    return s_createHenkelGraphItem(axisItem, file, henkelData);
                }
            });
    }

    private void paintHenkel4Diagram(final Graphics2D g2d) {
        final Item axisItem = (new ToneAxisItem()).getAxisItem();
        paintDiagram(g2d, axisItem, new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final HenkelData henkelData = file.getHenkel4Data();
                    return s_createHenkelGraphItem(axisItem, file, henkelData);
                }
            });
    }

    /**
     * Combines a file's Henkel curve, drawn in the file's colour, with a frequency tag placed near
     * the axis corner. Returns null when the file has no such data, and paintDiagram then skips
     * that file.
     */
    private static CompositeItem s_createHenkelGraphItem(final Item axisItem,
                                                         final ItemFile file,
                                                         final HenkelData henkelData) {
        CompositeItem composite = null;
        if (henkelData != null) {
            final Item graph =
                HenkelRenderer.s_read(henkelData.getToneValuePairs(),
                                      file.getColor());
            // Without a line the composite holds the frequency tag alone.
            composite = (graph != null) ? new CompositeItem(graph) : new CompositeItem();
            final String tag = s_getFrequencyStringTag(file);
            // The tag height is a twenty-fifth of the axis height, using integer division on the
            // int height, and the width allows one height per character. An axis 510 high gives
            // height 20, and a 13-character tag then gets width 260.
            final double height = axisItem.getBounds().height / 25;
            final double width = height * tag.length();
            // Adding half the size offsets the text by half its width and height from the minimum
            // corner of the axis bounds; the + 0.0 terms leave the value unchanged.
            final double tx = axisItem.getBounds().getMinX() + 0.0 + width / 2.0;
            final double ty = axisItem.getBounds().getMinY() + 0.0 + height / 2.0;
            final TextItem desc = new TextItem(tag, tx, ty, width, height);
            desc.setProperties(new ItemProperties(file.getColor()));
            composite.initAddPart(desc);
        }
        return composite;
    }

    /**
     * The frequency is inserted with String.valueOf, so its text form follows whatever type
     * getFrequency returns.
     */
    private static String s_getFrequencyStringTag(final ItemFile file) {
        return "a1 = " + String.valueOf(file.getFrequency()) + " Hz";
    }

    private void paintStringLength8Diagram(final Graphics2D g2d) {
        // The string length axis is built from the model's foot length and inches per foot.
        paintDiagram(g2d, (new StringLengthToneAxisItem(_model.getFootLength(),
                                                        _model.getInchesPerFoot())).getAxisItem(), new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List stringLength8Graph = file.getStringLength8Graph();
                    return (new StringLength8Renderer()).read(stringLength8Graph);
                }
            });
    }

    private void paintStringLength4Diagram(final Graphics2D g2d) {
        paintDiagram(g2d, (new StringLengthToneAxisItem(_model.getFootLength(),
                                                        _model.getInchesPerFoot())).getAxisItem(), new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List stringLength4Graph = file.getStringLength4Graph();
                    return (new StringLength4Renderer()).read(stringLength4Graph);
                }
            });
    }

    /**
     * Stacks one GaugesItem row per selected DataItemFile beside the x axis, adds a legend, and
     * always fits the result to the panel, ignoring the model's scale factor. Files that are not
     * DataItemFile are skipped and take no row.
     */
    private void paintStringGaugesDiagram(final Graphics2D g2d, final boolean is8) {
        final CompositeItem composite = new CompositeItem();
        final Item axisItem = (new ToneAxisItem()).getXAxisItem();
        composite.initAddPart(axisItem);

        final List<ItemFile> itemFiles = _model.getSelectedItemFiles();
        final int n = itemFiles.size();
        // Reserves room for at least six rows plus four row heights at each end, so a few files
        // keep a steady layout. For n = 3 with row height h: full height h * (4 + 12 + 4) = 20h,
        // used height 3h + 2 * 1.5h = 6h, spacer 14h. The first row then starts 7h past the start
        // of the reserved block.
        final double fullPartsHeight = GaugesItem.height * (4 + 2 * (n <= 6 ? 6 : n) + 4);
        double usedGaugesHeight = GaugesItem.height * n + (n - 1) * 1.5 * GaugesItem.height;
        final double spacerHeight = fullPartsHeight - usedGaugesHeight;
        double y = axisItem.getBounds().getMinY() - fullPartsHeight;
        y += spacerHeight / 2;
        int i = 0;
        for (ItemFile file : itemFiles) {
            if (file instanceof DataItemFile) {
                final DataItemFile dataItemFile = (DataItemFile) file;
                final GaugesData gaugesData =
                    is8 ? dataItemFile.getGauges8Data() : dataItemFile.getGauges4Data();
                if (gaugesData != null) {
                    // Rows are 2.5 row heights apart: one height for the gauges and 1.5 for the
                    // gap, matching the used height computed above.
                    final double gaugesYPos = y + i * GaugesItem.height * 2.5;
                    final GaugesItem gaugesItem =
                        new GaugesItem(gaugesData, gaugesYPos, dataItemFile.getName());
                    composite.initAddPart(gaugesItem);
                }
                // The index advances even when a DataItemFile has no gauges data, so that file's
                // row stays empty instead of being closed up.
                i++;
            }
        }
        // The legend sits one row pitch (2.5 row heights) beyond the start of the reserved block.
        // It takes its width from everything added so far, so it must be added after the rows.
        double legendY = (axisItem.getBounds().getMinY() - fullPartsHeight -
                          GaugesItem.height * 2.5);
        final GaugeLegendItem gaugeLegendItem =
            new GaugeLegendItem(composite.getBounds().getMinX(), legendY,
                                composite.getBounds().getWidth());
        composite.initAddPart(gaugeLegendItem);

        // As in paintDiagram, the composite's centre is both the point handed to
        // FixtureItem.consider and the fixture point given to paintItem.
        final FixtureItem fixture = new FixtureItem();
        final Point2D.Double nullPoint = composite.getCenter();
        fixture.consider(composite.getBounds(), nullPoint);
        final Rectangle fixtureBounds = fixture.getBounds();
        // Passing 0.0 forces fitting to the panel, whatever zoom the model holds.
        final double scaleFactor = getFitScaleFactor(fixtureBounds, 0.0);
        paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, composite,
                  composite.getCenter(), _model.getLayerMap());
    }

    private void paintStringTension8Diagram(final Graphics2D g2d) {
        final Item axisItem = (new StringTensionToneAxisItem()).getAxisItem();
        paintDiagram(g2d, axisItem, new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List stringTension8Graph = file.getStringTension8Graph();
                    final Item graph = (new StringTension8Renderer()).read(stringTension8Graph, file.getColor());
                    return s_addFrequencyTextAboveBounds(axisItem.getBounds(), file, graph);
                }
            });
    }

    /**
     * Wraps a graph with the frequency tag, centred horizontally over the given bounds. delta is a
     * twentieth of the bounds height in integer arithmetic and goes to TextItem together with the
     * position. The text y sits half a delta before bounds.y, so a height of 400 gives delta 20
     * and y = bounds.y - 10. The tag is always present, so the result is non-null even without a
     * graph.
     */
    private static Item s_addFrequencyTextAboveBounds(final Rectangle bounds, final ItemFile file,
                                                      final Item graph) {
        final int delta = bounds.height / 20;
        final int x = bounds.x + bounds.width / 2;
        final int y = bounds.y - delta / 2;
        final String tag = s_getFrequencyStringTag(file);
        final TextItem desc = new TextItem(tag, x, y, delta);
        final CompositeItem ret = new CompositeItem(desc);
        if (graph != null) {
            ret.initAddPart(graph);
        }
        return ret;
    }

    private void paintStringTension4Diagram(final Graphics2D g2d) {
        final Item axisItem = (new StringTensionToneAxisItem()).getAxisItem();
        paintDiagram(g2d, axisItem, new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List stringTension4Graph = file.getStringTension4Graph();
                    final Item graph = (new StringTension4Renderer()).read(stringTension4Graph, file.getColor());
                    return s_addFrequencyTextAboveBounds(axisItem.getBounds(), file, graph);
                }
            });
    }

    private void paintStringAngleDiagram(final Graphics2D g2d) {
        paintDiagram(g2d, (new StringAngleToneAxisItem()).getAxisItem(), new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List stringAngleGraph = file.getStringAngleGraph();
                    return (new StringAngleRenderer()).read(stringAngleGraph, file.getColor());
                }
            });
    }

    private void paintBalanceDiagram(final Graphics2D g2d) {
        paintDiagram(g2d, (new KeyBalanceToneAxisItem()).getAxisItem(), new GraphGetter() {
                public Item getGraph(final ItemFile file) {
                    final List keyBalanceGraph = file.getKeyBalanceGraph();
                    return (new KeyBalanceRenderer()).read(keyBalanceGraph, file.getColor());
                }
            });
    }

    /**
     * Draws every selected DataItemFile's rack patterns as rows stacked down the panel, each
     * file's rows labelled by a tag with its name. The counter i carries the vertical space
     * already used by earlier files, and yOffset grows within one file.
     */
    private void paintRackPattern(final Graphics2D g2d) {
        final List<ItemFile> itemFiles = _model.getSelectedItemFiles();
        if (itemFiles != null && itemFiles.size() > 0) {
            // Bounds come from the rack pattern extents, not from item drawing bounds. The scale
            // follows the model's scale factor, with 0.0 meaning fit.
            final Rectangle fixtureBounds = getRackPatternBounds(itemFiles);
            final double scaleFactor = getFitScaleFactor(fixtureBounds, _model.getScaleFactor());
            if (_model.hasVisibleRaster()) {
                // The raster covers exactly the rack pattern bounds and is painted first, so the
                // patterns are drawn over it.
                final RasterItem raster =
                    new RasterItem(new Rectangle2D.Double(fixtureBounds.getMinX(),
                                                          fixtureBounds.getMinY(),
                                                          fixtureBounds.getWidth(),
                                                          fixtureBounds.getHeight()),
                                   _model.getRasterPosition(), _model.getFootLength(),
                                   _model.getInchesPerFoot(), 4, 0);
                paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, raster,
                          new Point2D.Double(0.0, 0.0), _model.getLayerMap());
            }
            int i = 0;
            for (Iterator<ItemFile> itemIterator = itemFiles.iterator();
                 itemIterator.hasNext();) {
                final ItemFile file = itemIterator.next();
                if (file instanceof DataItemFile) {
                    final DataItemFile dataItemFile = (DataItemFile) file;
                    final List rackPatterns = dataItemFile.getRackPatterns();
                    final List rackPatternInches =
                        dataItemFile.getRackPatternInches();
                    int yOffset = 0;
                    double maxXOffset = 0.0;
                    boolean isFirst = true;
                    // Both lists are walked in step, but only the pattern iterator controls the
                    // loop. Inches rows are drawn only while inches entries remain.
                    for (Iterator rackPatternItr = rackPatterns.iterator(), rackPatternInchesItr =
                                                       rackPatternInches.iterator();
                         rackPatternItr.hasNext();) {
                        final RackPattern rackPattern =
                            (RackPattern) rackPatternItr.next();
                        final RackPatternItem rackPatternItem =
                            new RackPatternItem(rackPattern, dataItemFile.getColor());
                        final double xFixture = rackPattern.getXFixture();
                        // A negative y fixture moves the item down: getTranslation subtracts
                        // fixture.y * scale, so -i - yOffset shifts the item by (i + yOffset) *
                        // scale pixels.
                        final Point2D.Double xyFixture =
                            new Point2D.Double(xFixture, -i - yOffset);
                        paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, rackPatternItem,
                                  xyFixture, _model.getLayerMap());
                        // Measures how far the row reaches past its fixture: last point position
                        // minus the fixture x, plus ten units of margin. A last point at 120 with
                        // fixture 30 gives 100. An empty point list would make get(-1) throw.
                        final double xOffset =
                            rackPattern.getPatternPoints().get(rackPattern.getPatternPoints().size() -
                                                               1).getPosition() -
                            rackPattern.getXFixture() + 5.0 + 5.0;
                        if (xOffset > maxXOffset) {
                            maxXOffset = xOffset;
                        }
                        yOffset += RackPatternItem.HEIGHT;
                        // No inches row follows the first pattern. From the second pattern on,
                        // each pattern is followed by the next inches entry, so inches entry k is
                        // drawn after pattern k + 1.
                        if (!isFirst && rackPatternInchesItr.hasNext()) {
                            final RackPatternInches patternInches =
                                (RackPatternInches) rackPatternInchesItr.next();
                            final RackPatternInchesItem rackPatternInchesItem =
                                new RackPatternInchesItem(patternInches, dataItemFile.getColor());
                            final double xFixtureInches = patternInches.getXFixture();
                            final Point2D.Double xyFixtureInches =
                                new Point2D.Double(xFixtureInches, -i - yOffset);
                            paintItem(g2d, getBounds(), fixtureBounds, scaleFactor,
                                      rackPatternInchesItem, xyFixtureInches, _model.getLayerMap());
                            final double xOffsetInches =
                                patternInches.getPatternPoints().get(patternInches.getPatternPoints().size() -
                                                                     1).getPosition() -
                                patternInches.getXFixture() + 5.0 + 5.0;
                            if (xOffsetInches > maxXOffset) {
                                maxXOffset = xOffsetInches;
                            }
                            yOffset += RackPatternInchesItem.HEIGHT;
                        }
                        isFirst = false;
                    }
                    final String name = dataItemFile.getName();
                    // The tag receives the combined size of both lists.
                    final int rackPatternNumber = rackPatterns.size() + rackPatternInches.size();
                    final RackPatternTagItem patternTagItem =
                        new RackPatternTagItem(name, dataItemFile.getColor(),
                                               rackPatternNumber);
                    // Using -maxXOffset as the x fixture shifts the tag right by maxXOffset *
                    // scale, past this file's longest row. Its y matches the file's first row.
                    final Point2D.Double xyFixtureTag = new Point2D.Double(-maxXOffset, -i);
                    paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, patternTagItem,
                              xyFixtureTag, _model.getLayerMap());
                    // Two units of gap separate one file's rows from the next file's rows.
                    i += yOffset + 2;
                }
            }
        }
    }

    /**
     * Builds a composite of the axis plus each selected file's graph from the getter, skipping
     * nulls. The result is always fitted to the panel, so the model's scale factor has no effect
     * on these graph tabs.
     */
    private void paintDiagram(final Graphics2D g2d, final Item axisItem, final GraphGetter gg) {
        final CompositeItem composite = new CompositeItem(axisItem);
        final List<ItemFile> fileList = _model.getSelectedItemFiles();
        final Iterator<ItemFile> iterator = fileList.iterator();
        for (; iterator.hasNext();) {
            final ItemFile file = iterator.next();
            final Item graph = gg.getGraph(file);
            if (graph != null) {
                composite.initAddPart(graph);
            }
        }

        final FixtureItem fixture = new FixtureItem();
        final Point2D.Double nullPoint = composite.getCenter();
        fixture.consider(composite.getBounds(), nullPoint);
        final Rectangle fixtureBounds = fixture.getBounds();
        final double scaleFactor = getFitScaleFactor(fixtureBounds, 0.0);
        paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, composite,
                  composite.getCenter(), _model.getLayerMap());
    }

    /**
     * Paints each selected file's item at its fixture point for the model's current fixture key,
     * so the files line up on their shared fixture. The common fixture bounds decide the centring
     * and, when the scale is 0.0, the fitted scale.
     */
    private void paintDrawing(final Graphics2D g2d) {
        final List<ItemFile> itemFiles = _model.getSelectedItemFiles();
        if (itemFiles != null && itemFiles.size() > 0) {
            final Rectangle fixtureBounds = getFixtureBounds(itemFiles, _model.getFixtureKey());
            final double scaleFactor = getFitScaleFactor(fixtureBounds, _model.getScaleFactor());
            if (_model.hasVisibleRaster()) {
                // The raster spans the fixture bounds and is painted first at fixture (0, 0), so
                // it lies under the items.
                final RasterItem raster =
                    new RasterItem(new Rectangle2D.Double(fixtureBounds.getMinX(),
                                                          fixtureBounds.getMinY(),
                                                          fixtureBounds.getWidth(),
                                                          fixtureBounds.getHeight()),
                                   _model.getRasterPosition(), _model.getFootLength(),
                                   _model.getInchesPerFoot(), 1, 1);
                paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, raster,
                          new Point2D.Double(0.0, 0.0), _model.getLayerMap());
            }
            final Iterator<ItemFile> iterator = itemFiles.iterator();
            for (; iterator.hasNext();) {
                final ItemFile file = iterator.next();
                paintItem(g2d, getBounds(), fixtureBounds, scaleFactor, file.getItem(),
                          file.getFixturePoint(_model.getFixtureKey()),
                          _model.getLayerMap());
            }
        }
    }

    /**
     * Paints one item on its own Graphics copy, so this item's translation and scale do not carry
     * over to the next item. The translation is applied before the scale, so it is measured in
     * screen pixels while the item's coordinates are multiplied by scaleFactor.
     */
    private static void paintItem(final Graphics2D g2d, final Rectangle bounds,
                                  final Rectangle fixtureBounds, final double scaleFactor,
                                  final Item item, final Point2D.Double fixturePoint,
                                  final Map<String, JToggleButton.ToggleButtonModel> map) {
        final Graphics2D g2d_trans = (Graphics2D) g2d.create();
        final Point2D.Double translation =
            getTranslation(bounds, fixtureBounds, item.getBounds(), fixturePoint, scaleFactor);
        g2d_trans.translate(translation.getX(), translation.getY());
        g2d_trans.scale(scaleFactor, scaleFactor);

        // Keep the stroke roughly one screen pixel thick by compensating
        // for the scaling done above.
        final BasicStroke basicStroke = new BasicStroke((float) (1.0 / scaleFactor));
        item.dispatch(new ItemPainter(g2d_trans, basicStroke, map));

        g2d_trans.dispose();
    }

    /**
     * Merges every file's item bounds, each taken relative to that file's fixture point for the
     * key, through FixtureItem.consider. Every file must have an item, since getItem() is
     * dereferenced without a check.
     */
    private static Rectangle getFixtureBounds(final List<ItemFile> itemFiles, final String fixtureKey) {
        final FixtureItem fixture = new FixtureItem();
        for (ItemFile file : itemFiles)
            fixture.consider(file.getItem().getBounds(), file.getFixturePoint(fixtureKey));
        return fixture.getBounds();
    }

    /**
     * Spans from the leftmost first point to the rightmost last point of all rack patterns, each
     * measured from its own x fixture. The range is then widened by 5 on the left and by 5 plus
     * the tag width on the right. Pattern offsets (-10, 80) and (0, 120) give x -15 and width 140
     * + WIDTH. Height starts at y 0 and adds RackPatternItem.HEIGHT per pattern, plus 32 per
     * pattern when the inches list is non-null. Each pattern needs at least one point.
     */
    private static Rectangle getRackPatternBounds(final List<ItemFile> itemFiles) {
        double xRackMin = 0.0;
        double xRackMax = 0.0;
        double yRackMax = 0.0;
        for (Iterator<ItemFile> i = itemFiles.iterator(); i.hasNext(); ) {
            final ItemFile file = i.next();
            final List<RackPattern> rackPatterns = file.getRackPatterns();
            for (int j = 0, jEnd = rackPatterns.size(); j < jEnd; j++) {
                RackPattern rackPattern = rackPatterns.get(j);
                RackPatternPoint first =
                    rackPattern.getPatternPoints().get(0);
                RackPatternPoint last =
                    rackPattern.getPatternPoints().get(rackPattern.getPatternPoints().size() -
                                                       1);
                final double xFixture = rackPattern.getXFixture();
                if (xRackMin == xRackMax) {
                    // xRackMin == xRackMax is only true initially
                    xRackMin = first.getPosition() - xFixture;
                    xRackMax = last.getPosition() - xFixture;
                } else {
                    if (first.getPosition() - xFixture < xRackMin) {
                        xRackMin = first.getPosition() - xFixture;
                    }
                    if (last.getPosition() - xFixture > xRackMax) {
                        xRackMax = last.getPosition() - xFixture;
                    }
                }
                yRackMax += RackPatternItem.HEIGHT;
            }
            final List<RackPatternInches> rackPatternInches = file.getRackPatternInches();
            if (rackPatternInches != null) {
                yRackMax += 32.0 * file.getRackPatterns().size();
            }
        }
        final double xRectMin = xRackMin - 5.0;
        final double xRectMax = xRackMax + 5.0 + RackPatternTagItem.WIDTH;
        Rectangle bounds = new Rectangle();
        bounds.setRect(xRectMin, 0.0, xRectMax - xRectMin, yRackMax);
        return bounds;
    }

    /**
     * Centres the scaled second rectangle (the fixture bounds at every call here) in the
     * component, then offsets by the fixture point. With component width 800, fixture bounds x -50
     * and width 200, fixture.x 10 and scale 2: (800 - 400) / 2 - (-50 + 10) * 2 = 280.
     */
    private static Point2D.Double getTranslation(final Rectangle compBounds,
                                                 final Rectangle itemBounds,
                                                 final Rectangle viewBounds,
                                                 final Point2D.Double fixture,
                                                 final double scaleFactor) {
        final double itemWidth = itemBounds.width * scaleFactor;
        final double itemHeight = itemBounds.height * scaleFactor;
        final double x =
            (compBounds.width - itemWidth) / 2 - (itemBounds.x + fixture.x) * scaleFactor;
        final double y =
            (compBounds.height - itemHeight) / 2 - (itemBounds.y + fixture.y) * scaleFactor;
        return new Point2D.Double(x, y);
    }

    /**
     * A requested factor of 0.0 means fit: take the smaller of the width and height ratios, times
     * 0.95 to leave a margin. An 800 x 600 panel with 200 x 300 bounds gives min(4, 2) * 0.95 =
     * 1.9. Any non-zero factor is returned unchanged.
     */
    private double getFitScaleFactor(final Rectangle fixtureBounds, final double scaleFactor) {
        double fittingScaleFactor = scaleFactor;
        if (scaleFactor == 0.0) {
            final double widthFactor = (double) getWidth() / fixtureBounds.width;
            final double heightFactor = (double) getHeight() / fixtureBounds.height;
            fittingScaleFactor = Math.min(widthFactor, heightFactor);
            fittingScaleFactor *= 0.95;
        }
        return fittingScaleFactor;
    }

    /**
     * Steps the font down one point at a time, setting each size on g2d, until a line is at most
     * 15 pixels high and the string fits in xSpace, or the size is 6 or less. The chosen font
     * stays set on g2d, and the later drawString calls rely on that.
     */
    private FontMetrics pickFont(final Graphics2D g2d, final String longString, final int xSpace) {
        final int MIN_FONT_SIZE = 6;
        boolean found = false;
        Font font = g2d.getFont();
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int fontSize = font.getSize();
        final String name = font.getName();
        final int style = font.getStyle();

        while (!found) {
            final int fontHeight = fontMetrics.getHeight();
            final int stringWidth = fontMetrics.stringWidth(longString);
            if (fontHeight <= 15 && stringWidth <= xSpace || fontSize <= MIN_FONT_SIZE) {
                found = true;
            } else {
                font = new Font(name, style, --fontSize);
                g2d.setFont(font);
                fontMetrics = g2d.getFontMetrics();
            }
        }
        return fontMetrics;
    }

    /**
     * A scale of 0.0 sets a 0 x 0 preferred size. The viewport is then larger than that, so the
     * tracking methods stretch the panel to the viewport and painting fits into it. Otherwise the
     * size is the fixture bounds times the scale plus 5%: 200 x 100 at scale 2 gives 420 x 210.
     * With nothing selected, the panel takes its parent's size.
     */
    private void setSizeAccordingToModel() {
        Dimension d;
        if (_model.getSelectedItemFiles().size() > 0) {
            final double scaleFactor = _model.getScaleFactor();
            if (scaleFactor == 0.0) {
                d = getParent().getSize();
                // getSize returns a new Dimension, so zeroing it leaves the parent's size
                // untouched.
                d.height = d.width = 0;
            } else {
                final Rectangle fixtureBounds =
                    getFixtureBounds(_model.getSelectedItemFiles(), _model.getFixtureKey());
                final int w = (int) (fixtureBounds.getWidth() * scaleFactor * 1.05);
                final int h = (int) (fixtureBounds.getHeight() * scaleFactor * 1.05);
                d = new Dimension(w, h);
            }
        } else {
            d = getParent().getSize();
        }
        setPreferredSize(d);
        revalidate();
        repaint();
    }

    /**
     * Draws a fixed gallery of Java 2D shapes in a grid of six columns and two rows, each shape
     * above its label, inside a double 3D border. It works on its own Graphics copy, so its
     * antialiasing, strokes and font choice stay local.
     */
    private void paintDemo(final Graphics g) {
        final Graphics2D g2d = (Graphics2D) g.create();

        final Color plainColor = Color.black;
        final Color strokeColor = Color.red;
        final Color fillColor = Color.white;

        final Stroke plainStroke = new BasicStroke(2.0f);
        final Stroke strokeStroke = new BasicStroke(8.0f);
        final Stroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                                                    BasicStroke.JOIN_MITER, 10.0f,
                                                    new float[] { 10.0f }, 0.0f);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        final Dimension size = getSize();

        // Each column is a sixth of the width, and the font is shrunk until the longest label fits
        // in one column. A 600-wide panel gives col 100 and shapes 90 wide.
        final int col = size.width / 6;
        final FontMetrics fontMetrics = pickFont(g2d, "Filled and Stroked GeneralPath", col);

        final int yBorderFromBottomBorder = 3;
        final int xBorderToShape = 5;
        final int yBorderToTextTop = 7;
        final int dxShape = col - 2 * xBorderToShape;
        // The label baseline sits at half the height less 3 pixels and the font descent. Shapes
        // fill the space from 7 pixels down to just above the tallest ascent.
        int yTextBase = size.height / 2 - yBorderFromBottomBorder - fontMetrics.getDescent();
        final int dyShape = yTextBase - fontMetrics.getMaxAscent() -
                            yBorderToTextTop - 2;

        int x;
        int y;

        g2d.setPaint(Color.lightGray);
        // Two nested 3D rectangles, one raised and one sunk 3 pixels inside it, form the border.
        g2d.draw3DRect(0, 0, size.width - 1, size.height - 1, true);
        g2d.draw3DRect(3, 3, size.width - 7, size.height - 7, false);
        g2d.setPaint(plainColor);

        //draw row of stroked shapes
        x = xBorderToShape;
        // The line is drawn with whatever stroke the copied Graphics already had, since no demo
        // stroke has been set yet.
        y = yBorderToTextTop;
        g2d.draw(new Line2D.Double(x, y + dyShape - 1, x + dxShape, y));
        g2d.drawString("Line2D", x, yTextBase);

        x += col;
        g2d.setStroke(plainStroke);
        g2d.draw(new Rectangle2D.Double(x, y, dxShape, dyShape));
        g2d.drawString("Rectangle2D", x, yTextBase);

        x += col;
        g2d.setStroke(dashedStroke);
        g2d.draw(new RoundRectangle2D.Double(x, y, dxShape, dyShape, 10, 10));
        g2d.drawString("RoundRectangle2D", x, yTextBase);

        x += col;
        g2d.setStroke(strokeStroke);
        g2d.draw(new Arc2D.Double(x, y, dxShape, dyShape, 90, 135, Arc2D.OPEN));
        g2d.drawString("Arc2D", x, yTextBase);

        x += col;
        g2d.setStroke(plainStroke);
        g2d.draw(new Ellipse2D.Double(x, y, dxShape, dyShape));
        g2d.drawString("Ellipse2D", x, yTextBase);

        x += col;
        // The points run top-left, bottom-right, bottom-left, top-right, so the path crosses
        // itself into a bow-tie. Even-odd winding matters only where this shape is filled, in the
        // last cell.
        final int[] xPoints = { x, x + dxShape, x, x + dxShape };
        final int[] yPoints = { y, y + dyShape, y + dyShape, y };
        GeneralPath polygon = new GeneralPath(Path2D.WIND_EVEN_ODD, xPoints.length);
        polygon.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            polygon.lineTo(xPoints[index], yPoints[index]);
        };
        polygon.closePath();
        g2d.draw(polygon);
        g2d.drawString("GeneralPath", x, yTextBase);

        // draw row of open shapes
        x = xBorderToShape;
        // The second row repeats the layout shifted down by half the panel height, text baseline
        // included.
        y += size.height / 2;
        yTextBase += size.height / 2;
        final int[] xPoints2 = { x, x + dxShape, x, x + dxShape };
        final int[] yPoints2 = { y, y + dyShape, y + dyShape, y };
        polygon = new GeneralPath(Path2D.WIND_EVEN_ODD, xPoints2.length);
        polygon.moveTo(xPoints2[0], yPoints2[0]);
        for (int index = 1; index < xPoints2.length; index++) {
            polygon.lineTo(xPoints2[index], yPoints2[index]);
        };
        // This path is left unclosed, so its top edge back to the start is missing. It still uses
        // the plain stroke left over from the ellipse.
        g2d.draw(polygon);
        g2d.drawString("GeneralPath (open)", x, yTextBase);

        // draw row of filled shapes
        x += col;
        g2d.setPaint(strokeColor);
        g2d.fill(new Rectangle2D.Double(x, y, dxShape, dyShape));
        g2d.setPaint(plainColor);
        g2d.drawString("Filled Rectangle2D", x, yTextBase);

        x += col;
        // The gradient runs left to right across the cell, from the stroke colour to white. The
        // paint is reset to black before the label is drawn.
        g2d.setPaint(new GradientPaint(x, y, strokeColor, x + dxShape, y, fillColor));
        g2d.fill(new RoundRectangle2D.Double(x, y, dxShape, dyShape, 10, 10));
        g2d.setPaint(plainColor);
        g2d.drawString("Filled RoundRectangle2D", x, yTextBase);

        x += col;
        g2d.setPaint(strokeColor);
        g2d.fill(new Arc2D.Double(x, y, dxShape, dyShape, 90, 135, Arc2D.OPEN));
        g2d.setPaint(plainColor);
        g2d.drawString("Filled Arc2D", x, yTextBase);

        x += col;
        g2d.setPaint(new GradientPaint(x, y, strokeColor, x + dxShape, y, fillColor));
        g2d.fill(new Ellipse2D.Double(x, y, dxShape, dyShape));
        g2d.setPaint(plainColor);
        g2d.drawString("Filled Ellipse2D", x, yTextBase);

        x += col;
        final int[] xPoints3 = { x, x + dxShape, x, x + dxShape };
        final int[] yPoints3 = { y, y + dyShape, y + dyShape, y };
        polygon = new GeneralPath(Path2D.WIND_EVEN_ODD, xPoints3.length);
        polygon.moveTo(xPoints3[0], yPoints3[0]);
        for (int index = 1; index < xPoints3.length; index++) {
            polygon.lineTo(xPoints3[index], yPoints3[index]);
        };
        polygon.closePath();
        // The bow-tie is filled with even-odd winding and then outlined in the plain colour on top
        // of the fill.
        g2d.setPaint(strokeColor);
        g2d.fill(polygon);
        g2d.setPaint(plainColor);
        g2d.draw(polygon);
        g2d.drawString("Filled and Stroked GeneralPath", x, yTextBase);

        g2d.dispose();
    }

    /**
     * Marks the corners and outline of this panel in thick blue and those of its parent in red.
     * The cast requires the parent to be a JComponent.
     */
    private void paintSizeInfo_DEBUG(final Graphics g) {
        final Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(Color.BLUE);
        g2d.setStroke(new BasicStroke(15.0f));
        paintComponentSizeInfo(g2d, this);
        final JComponent comp = (JComponent) getParent();
        g2d.setColor(Color.RED);
        g2d.setStroke(new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1000.0f));
        paintComponentSizeInfo(g2d, comp);
        g2d.dispose();
    }

    /**
     * Draws small circles around each of the component's four corners, an oval inscribed in its
     * width and height, and one more small circle near the top-left, all in g2d's current
     * coordinates.
     */
    private void paintComponentSizeInfo(final Graphics2D g2d, final JComponent comp) {
        final int w = comp.getWidth();
        final int h = comp.getHeight();
        g2d.translate(0, 0);
        g2d.scale(1.0, 1.0);
        g2d.drawOval(-4, -4, 9, 9);
        g2d.drawOval(w - 4, -4, 9, 9);
        g2d.drawOval(w - 4, h - 4, 9, 9);
        g2d.drawOval(-4, h - 4, 9, 9);
        g2d.drawOval(0, 0, w, h);
        g2d.drawOval(10, 10, 9, 9);
    }

    /**
     * The viewport asks for exactly the preferred size set by setSizeAccordingToModel.
     */
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * One unit is a tenth of the visible extent along the scroll axis, for example 50 pixels for a
     * 500-pixel view. Views under 10 pixels give 0, and the direction does not matter.
     */
    public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation,
                                          final int direction) {
        final int pixelNumberPerUnit = 10;
        final int visibleDim = orientation == SwingConstants.HORIZONTAL ?
                               visibleRect.width : visibleRect.height;
        final int increment = visibleDim / pixelNumberPerUnit;
        return increment;
    }

    /**
     * A block is eight units, so 400 pixels for a 500-pixel view.
     */
    public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation,
                                           final int direction) {
        final int unitIncrement =
            getScrollableUnitIncrement(visibleRect, orientation, direction);
        return unitIncrement * 8;
    }

    /**
     * Stretches to the viewport width only when the viewport is wider than the preferred width, as
     * with the 0 x 0 size set for fitting. Otherwise the panel keeps its preferred width and
     * scrolls. Outside a viewport it never tracks.
     */
    public boolean getScrollableTracksViewportWidth() {
        final boolean hasViewport = getParent() instanceof JViewport;
        return hasViewport ?
               ((JViewport) getParent()).getWidth() > getPreferredSize().width : false;
    }

    /**
     * Same rule as the width, applied to the height.
     */
    public boolean getScrollableTracksViewportHeight() {
        final boolean hasViewport = getParent() instanceof JViewport;
        return hasViewport ?
               ((JViewport) getParent()).getHeight() > getPreferredSize().height : false;
    }
}
