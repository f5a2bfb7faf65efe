/*
 * Keeps one window's view state (tree selection, selected tab, toggle models, scale factor,
 * picture type and foot units) on top of state that every Model shares through static fields: the
 * loaded item and pinpoints files, the file tree, the color selector, and the layer and fixture
 * collectors. Adding a file puts it into the shared tree and collectors. Removing tree nodes
 * clears the static lists through each model's tree listener. Most changes end as selectionUpdated
 * or scaleFactorSet on this model's own listeners, while the static fireItemUpdated reaches every
 * live model through appModelListeners. The constructor registers with the shared objects, so a
 * discarded model keeps receiving their events until release is called.
 */
package se.quaredex.quaredex.model;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JToggleButton.ToggleButtonModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.Item;

public class Model {

    /*********** Static ************/

    private static final List<AppModelListener> appModelListeners = new ArrayList<>();
    /**
     * Shared by all models. An entry is removed only when its tree node is removed, through
     * SelectionTreeModelListener.
     */
    private static final List<ItemFile> itemFiles = new ArrayList<>();
    private static final List<PinPointsFile> pinPointsFiles = new ArrayList<>();
    /**
     * A single file tree shown by every window; each Model keeps its own selection over it in
     * treeSelectionModel.
     */
    private static final MainWindowTreeModel selectionTreeModel = new MainWindowTreeModel("Quaredex Files");
    /**
     * Hands the next color to each data file added by addItemFile.
     */
    private static final ColorSelector colorSelector = new ColorSelector();
    private static final LayerCollector layerCollector = new LayerCollector();
    private static final FixtureCollector fixtureCollector = new FixtureCollector();

    /********** Members **************/

    private SoftReference<Model> parent = null;
    /**
     * Stays 0 until setScaleFactor is called or the copy constructor takes it from another model.
     */
    private double scaleFactor = 0;

    public enum PictureType {
        HENKEL8_DIAGRAM,
        HENKEL4_DIAGRAM,
        STRING_LENGTH_8_DIAGRAM,
        STRING_LENGTH_4_DIAGRAM,
        STRING_GAUGE_8_DIAGRAM,
        STRING_GAUGE_4_DIAGRAM,
        STRING_TENSION_8_DIAGRAM,
        STRING_TENSION_4_DIAGRAM,
        STRING_ANGLE_DIAGRAM,
        KEY_BALANCE_DIAGRAM,
        RACKPATTERN
    }

    private PictureType pictureType = PictureType.HENKEL8_DIAGRAM;

    private final Collection<Listener> listeners = new ArrayList <> ();
    private final ItemFileListener itemFileListener = new ItemFileListener();
    private final SelectionTreeModelListener selectionTreeModelListener = new SelectionTreeModelListener();
    private final AppModelListener appModelListener = new AppModelListener();
    private final LayerCollectorListener layerCollectorListener = new LayerCollectorListener();
    private final FixtureCollectorListener fixtureCollectorListener = new FixtureCollectorListener();
    /**
     * Each model has its own selection. Discontiguous mode, set in the constructor, lets several
     * files be selected at once.
     */
    private final TreeSelectionModel treeSelectionModel = new DefaultTreeSelectionModel();
    /**
     * getSelectedTab maps its index to Tab; a change fires selectionUpdated.
     */
    private final SingleSelectionModel tabbedPaneModel = new DefaultSingleSelectionModel();
    public ToggleButtonModel visibleRasterModel = new ToggleButtonModel();
    /**
     * Changing either of these unit values fires selectionUpdated, not scaleFactorSet.
     */
    private double footLength = Foot.SWEDISH;
    private int inchesPerFoot = 12;
    /**
     * One toggle per layer name. It is seeded from the collector's layers or from another model's
     * toggles, and LayerCollectorListener later adds names to it.
     */
    private final DynamicMultiToggleModel layerModels;
    private final DynamicMultiToggleModel fixtureModels;
    public ToggleButtonModel visibleDemoModel = new ToggleButtonModel();
    public ToggleButtonModel fixturePointSelectionModel = new ToggleButtonModel();
    public Color fixturePointSelectionCursorColor = Color.YELLOW;
    public ToggleButtonModel pinSelectionModel = new ToggleButtonModel();
    public ToggleButtonModel activeInfoModel = new ToggleButtonModel();

    // registers this model as listener of the shared static models
    private Model(DynamicMultiToggleModel layerModels, DynamicMultiToggleModel fixtureModels) {
        super();
        treeSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        treeSelectionModel.addTreeSelectionListener(new SelectionListener ());
        selectionTreeModel.addTreeModelListener(selectionTreeModelListener);
        appModelListeners.add(appModelListener);
        // The raster toggle and the demo toggle use the same listener class; each change just
        // fires selectionUpdated.
        visibleRasterModel.addItemListener(new VisibleDemoModelListener());
        visibleDemoModel.addItemListener(new VisibleDemoModelListener());
        // These two listeners switch each other off, so the fixture-point toggle and the pin
        // toggle are never both selected.
        fixturePointSelectionModel.addItemListener(new FixturePointSelectionModelListener());
        pinSelectionModel.addItemListener(new PinSelectionModelListener());
        this.layerModels = layerModels;
        this.layerModels.addListener(new LayerModelChangeListener());
        // Registered after layerModels is assigned, because the collector listener writes into
        // layerModels.
        layerCollector.addListener(layerCollectorListener);
        this.fixtureModels = fixtureModels;
        this.fixtureModels.addListener(new LayerModelChangeListener());
        fixtureCollector.addListener(fixtureCollectorListener);
        tabbedPaneModel.addChangeListener(new TabbedPaneModelListener());
    }

    // main constructor
    public Model() {
        // Seeds the toggles with every layer and fixture collected so far, across all loaded
        // files.
        this(new DynamicMultiToggleModel(layerCollector.getLayers()), new DynamicMultiToggleModel(fixtureCollector.getFixtures()));
    }

    // copy constructor
    public Model(Model model) {
        // New toggle models are built from the source model's ones. Then the scalar values, toggle
        // states and selection are copied across.
        this(new DynamicMultiToggleModel(model.layerModels), new DynamicMultiToggleModel(model.fixtureModels));
        parent = new SoftReference<>(model);
        scaleFactor = model.scaleFactor;
        // The listeners collection is still empty here, so these setSelected calls notify no one
        // outside. The mutual-exclusion listeners still run.
        visibleRasterModel.setSelected(model.visibleRasterModel.isSelected());
        visibleDemoModel.setSelected(model.visibleDemoModel.isSelected());
        fixturePointSelectionModel.setSelected(model.fixturePointSelectionModel.isSelected());
        pinSelectionModel.setSelected(model.pinSelectionModel.isSelected());
        // Only the source's last selected file is selected here, not its whole multi-selection.
        copyTreeSelectionModelState(model);
        pictureType = model.pictureType;
    }

    /**
     * Does nothing when the source model has no file selected.
     */
    private void copyTreeSelectionModelState(Model model) {
        ItemFile itemFile = model.getLastSelectedItemFile();
        if (itemFile != null) {
            TypedTreeNode node = findNodeWithUserObject(itemFile);
            setSelectionPath(node);
        }
    }

    public MainWindowTreeModel getSelectionTreeModel() {
        return selectionTreeModel;
    }

    /**
     * A pinpoints file goes under the file selected last, but only when that file is an image.
     * Otherwise, including a pinpoints file added with nothing selected, it becomes an ordinary
     * root entry in itemFiles. Either way the new node ends up as the sole selection.
     */
    public void addItemFile(ItemFile itemFile) {
        ItemFile lastSelectedItemFile = getLastSelectedItemFile();
        if (itemFile.getType().isPinPoints() && lastSelectedItemFile != null && lastSelectedItemFile.getType().isImage()) {
            // pinpoints file
            PinPointsFile pinPointsFile = (PinPointsFile)itemFile;
            pinPointsFile.setOwner(lastSelectedItemFile);
            addPinPointsFile(pinPointsFile);
        } else {
            // itemfile
            if (itemFile.getType().isData()) {
                // Only data files take a color, so each data file added moves the color selector
                // on by one.
                itemFile.setColor(colorSelector.getNextColor());
            }
            itemFiles.add(itemFile);
            itemFile.addListener(itemFileListener);
            // The file's item and fixtures go to the shared collectors, whose listeners then
            // extend the layer and fixture toggles of every registered model.
            itemFile.getItem().dispatch(layerCollector);
            fixtureCollector.addFixtures(itemFile.getFixtures());
            TypedTreeNode root = (TypedTreeNode)selectionTreeModel.getRoot();
            TypedTreeNode newChild = new TypedTreeNode(itemFile);
            // Root file nodes start as leaves; addPinPointsFile allows children on an owner once
            // one is attached.
            newChild.setAllowsChildren(false);
            selectionTreeModel.insertNodeInto(newChild, root, root.getChildCount());
            // Replacing the selection fires selectionUpdated through SelectionListener, in this
            // model only.
            setSelectionPath(newChild);
        }
    }

    /**
     * The file must be in the tree. Child files, such as pinpoints files under an image, are
     * removed first, recursively. The next sibling is read before each recursive call, because
     * that call detaches the child. Each removeNodeFromParent then sends its own removal event,
     * and every model's tree listener drops the file from the static lists.
     */
    public void removeItemFile(ItemFile itemFile) {
        TypedTreeNode node = findNodeWithUserObject(itemFile);
        TypedTreeNode child = null;
        if (node.getChildCount() > 0) {
            child = node.getFirstChild();
        }
        while (child != null) {
            ItemFile userObject = (ItemFile)child.getUserObject();
            TypedTreeNode nextSibling = child.getNextSibling();
            removeItemFile(userObject);
            child = nextSibling;
        }
        selectionTreeModel.removeNodeFromParent(node);
    }

    /**
     * The owner must already have a node in the tree. The new node is appended as the owner's last
     * child and becomes the selection.
     */
    public void addPinPointsFile(PinPointsFile pinPointsFile) {
        pinPointsFiles.add(pinPointsFile);
        pinPointsFile.addListener(itemFileListener);
        TypedTreeNode parent = findNodeWithUserObject(pinPointsFile.getOwner());
        TypedTreeNode newChild = new TypedTreeNode(pinPointsFile);
        parent.setAllowsChildren(true);
        newChild.setAllowsChildren(false);
        selectionTreeModel.insertNodeInto(newChild, parent, parent.getChildCount());
        setSelectionPath(newChild);
    }

    /**
     * Builds the full root-to-node path and makes it the only selected path, dropping any earlier
     * multi-selection.
     */
    private void setSelectionPath(TypedTreeNode node) {
        TreeNode[] nodePathElements = selectionTreeModel.getPathToRoot(node);
        TreePath path = new TreePath(nodePathElements);
        treeSelectionModel.setSelectionPath(path);
    }

    public void selectPinPointsFile(PinPointsFile pinpointsFile) {
        TypedTreeNode node = findNodeWithUserObject(pinpointsFile);
        setSelectionPath(node);
    }

    /**
     * Walks the whole shared tree depth first, root included, and compares user objects by
     * identity (==), not equals. It stops at the first match and returns null when nothing
     * matches.
     */
    public TypedTreeNode findNodeWithUserObject(Object anObject) {
        TypedTreeNode result = null;
        Enumeration<?> enumeration = ((TypedTreeNode)selectionTreeModel.getRoot()).depthFirstEnumeration();
        while (result == null && enumeration.hasMoreElements()) {
            TypedTreeNode node = (TypedTreeNode)enumeration.nextElement();
            if (node.getUserObject() == anObject) {
                result = node;
            }
        }
        return result;
    }

    /**
     * Scans the pinpoints files shared by all models and compares owners with equals. The result
     * is a new list, empty when no file matches.
     */
    public List<PinPointsFile> findPinPointsFilesWithOwner(ItemFile owner) {
        List <PinPointsFile> list = new ArrayList<>();
        for (PinPointsFile file : pinPointsFiles) {
            if (file.getOwner().equals(owner)) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Static, so a change reaches every live model, and each one fires selectionUpdated to its own
     * listeners.
     */
    public static void fireItemUpdated(ItemFile itemFile) {
        // performs on all models
        for (AppModelListener listener : appModelListeners) {
            listener.itemUpdated(itemFile);
        }
    }

    protected void fireSelectionUpdated() {
        // performs only on associated model
        for (Model.Listener listener : listeners) {
            listener.selectionUpdated();
        }
    }

    private void fireScaleFactorSet() {
        // performs only on associated model
        for (Model.Listener listener : listeners) {
            listener.scaleFactorSet();
        }
    }

    public void addModelListener(Model.Listener listener) {
        listeners.add(listener);
    }

    public void removeModelListener(Model.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Called when this model's window has closed: the shared static models let go of it, and its
     * own listeners are dropped. The item file listeners stay, since they notify every model.
     */
    public void release() {
        // Undoes the registrations made in the constructor with the static tree, app-listener list
        // and collectors.
        selectionTreeModel.removeTreeModelListener(selectionTreeModelListener);
        appModelListeners.remove(appModelListener);
        layerCollector.removeListener(layerCollectorListener);
        fixtureCollector.removeListener(fixtureCollectorListener);
        listeners.clear();
    }

    /**
     * Each selected path contributes through collectItemFilesFromNode, so a selected folder
     * expands to the item files below it. The list is in the order of the selection paths and is
     * empty when nothing is selected.
     */
    public List<ItemFile> getSelectedItemFiles() {
        List <ItemFile> result = new ArrayList<>();
        TreePath [] paths = treeSelectionModel.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                collectItemFilesFromNode(result, (TypedTreeNode)path.getLastPathComponent());
            }
        }
        return result;
    }

    /**
     * Returns the last element of getSelectedItemFiles, or null when that list is empty.
     */
    public ItemFile getLastSelectedItemFile() {
        List <ItemFile> itemFiles = getSelectedItemFiles();
        ItemFile result = null;
        int lastIndex = itemFiles.size() - 1;
        if (lastIndex >= 0) {
            result =  itemFiles.get(lastIndex);
        }
        return result;
    }

    /**
     * Walks the direct children from first to last sibling and returns an empty list for a leaf.
     */
    private static List <ItemFile> getChildrenFileItems(TypedTreeNode node) {
        List<ItemFile> result = new ArrayList<>();
        TypedTreeNode child = null;
        if (node.getChildCount() > 0) {
            child = node.getFirstChild();
        }
        while (child != null) {
            collectItemFilesFromNode(result, child);
            child = child.getNextSibling();
        }
        return result;
    }

    /**
     * An item node adds only itself, and its children are not visited. Any other node must be a
     * folder, and all item files below it are gathered recursively.
     */
    private static void collectItemFilesFromNode(List <ItemFile> result, TypedTreeNode node) {
        if (node.getUserObject().getType().isItem()) {
            ItemFile itemFile = (ItemFile)node.getUserObject();
            assert itemFile != null;
            result.add(itemFile);
        } else {
            assert node.getUserObject().getType().isFolder();
            result.addAll(getChildrenFileItems(node));
        }
    }

    public List<Item> getSelectedItems() {
        List<Item> items = new ArrayList<>();
        List<ItemFile> itemFiles = getSelectedItemFiles();
        for (ItemFile itemFile : itemFiles) {
            items.add(itemFile.getItem());
        }
        return items;
    }

    /**
     * Example: selected items with bounds (0,0,10,10) and (20,5,5,5) give the union (0,0,25,10).
     */
    public Rectangle getSelectedBounds() {
        // With nothing selected, the result is an empty rectangle at the origin. Its negative size
        // makes union return the other rectangle, so the origin is not taken in.
        Rectangle result = new Rectangle(0, 0, -1, -1);
        List<ItemFile> itemFiles = getSelectedItemFiles();
        for (ItemFile itemFile : itemFiles) {
            result = result.union(itemFile.getItem().getBounds());
        }
        return result;
    }

    /**
     * The first selected item is wrapped and each later one is added as a part. One selected item
     * still gives a composite, and none gives null.
     */
    public CompositeItem getSelectedComposite() {
        List<Item> list = getSelectedItems();
        if (list.size() == 0) {
            return null;
        }
        CompositeItem compositeItem = new CompositeItem(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            compositeItem.initAddPart(list.get(i));
        }
        return compositeItem;
    }

    public boolean hasVisibleRaster() {
        return visibleRasterModel.isSelected();
    }


    public boolean hasVisibleDemo() {
        return visibleDemoModel.isSelected();
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        fireScaleFactorSet();
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public TreeSelectionModel getTreeSelectionModel() {
        return treeSelectionModel;
    }

    public SingleSelectionModel getTabbedPaneModel() {
        return tabbedPaneModel;
    }

    public enum Tab {
        DRAWING,
        GRAPH,
        TABLE,
        MEASUREMENT,
        NONE
    }

    /**
     * Assumes the tabs sit in the order drawing, graph, table, measurement; any other index maps
     * to NONE.
     */
    public Tab getSelectedTab() {
        int tabIndex = tabbedPaneModel.getSelectedIndex();
        Tab tab;
        if (tabIndex == 0) {
            tab = Tab.DRAWING;
        } else if (tabIndex == 1) {
            tab = Tab.GRAPH;
        } else if (tabIndex == 2) {
            tab = Tab.TABLE;
        } else if (tabIndex == 3) {
            tab = Tab.MEASUREMENT;
        } else {
            // no active tab, e.g. when there are no tabs in view
            tab = Tab.NONE;
        }
        return tab;
    }

    public PictureType getPictureType() {
        return pictureType;
    }

    /**
     * Listeners learn of a picture type change through scaleFactorSet, not selectionUpdated.
     */
    public void setPictureType(PictureType pictureType) {
        this.pictureType = pictureType;
        fireScaleFactorSet();
    }

    public double getFootLength() {
        return footLength;
    }

    public void setFootLength(double footLength) {
        this.footLength = footLength;
        fireSelectionUpdated();
    }

    public int getInchesPerFoot() {
        return inchesPerFoot;
    }

    public void setInchesPerFoot(int inchesPerFoot) {
        this.inchesPerFoot = inchesPerFoot;
        fireSelectionUpdated();
    }

    /**
     * A raster position exists only in the drawing tab, or in the graph tab while it shows the
     * rack pattern. Everywhere else, and with no file selected, the result is a new point at
     * (0,0).
     */
    public Point2D.Double getRasterPosition() {
        Point2D.Double result;
        ItemFile itemFile = getLastSelectedItemFile();
        if (itemFile != null) {
            if (getSelectedTab() == Tab.DRAWING) {
                result = itemFile.getDrawingRasterPosition();
            } else if (getSelectedTab() == Tab.GRAPH && getPictureType() == PictureType.RACKPATTERN) {
                result = itemFile.getRackPatternRasterPosition();
            } else {
                result = new Point2D.Double();  // no raster in these views
            }
        } else {
            result = new Point2D.Double();  // no itemfile
        }
        return result;
    }

    /**
     * Writes to the last selected file only. In tabs without a raster the position is dropped, but
     * fireItemUpdated still notifies every model whenever a file is selected.
     */
    public void setRasterPosition(Point2D.Double position) {
        ItemFile itemFile = getLastSelectedItemFile();
        if (itemFile != null) {
            if (getSelectedTab() == Tab.DRAWING) {
                itemFile.setDrawingRasterPosition(position);
            } else if (getSelectedTab() == Tab.GRAPH && getPictureType() == PictureType.RACKPATTERN) {
                itemFile.setRackPatternRasterPosition(position);
            }
            fireItemUpdated(itemFile);
        }
    }

    public Map<String, ToggleButtonModel> getLayerMap() {
        return layerModels.getLayerMap();
    }

    public Map<String, ToggleButtonModel> getFixtureMap() {
        return fixtureModels.getLayerMap();
    }

    /**
     * Returns null for a model made by the main constructor, or once the soft reference has been
     * cleared.
     */
    public Model getParentModel() {
        Model result;
        if (parent != null) {
            result = parent.get();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * selectionUpdated follows selection, tab, toggle, unit and item changes; scaleFactorSet
     * follows scale factor and picture type changes.
     */
    public interface Listener {
        void selectionUpdated();
        void scaleFactorSet();
    }

    /**
     * Not a Swing listener: a per-instance hook that lets the static fireItemUpdated reach each
     * model.
     */
    private class AppModelListener {
        void itemUpdated(ItemFile itemFile) {
            fireSelectionUpdated();
        }
    }

    /**
     * A rename in any file is passed through fireItemUpdated, so every model refreshes, not just
     * the one holding this listener.
     */
    private class ItemFileListener implements ItemFile.Listener {
        @Override
        public void nameUpdated(ItemFile itemFile) {
            Model.fireItemUpdated(itemFile);
        }
    }

    private class SelectionListener implements TreeSelectionListener {
        @Override
        public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
            fireSelectionUpdated();
        }
    }

    private class TabbedPaneModelListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent changeEvent) {
            fireSelectionUpdated();
        }
    }

    private class VisibleDemoModelListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            fireSelectionUpdated();
        }
    }

    /**
     * Deselecting the other toggle fires a DESELECTED event, which both listeners ignore, so the
     * two cannot loop.
     */
    private class FixturePointSelectionModelListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                pinSelectionModel.setSelected(false);
            }
        }
    }

    private class PinSelectionModelListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                fixturePointSelectionModel.setSelected(false);
            }
        }
    }

    /**
     * The same class is attached to both the layer toggles and the fixture toggles.
     */
    public class LayerModelChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent event) {
            fireSelectionUpdated();
        }
    }

    private class LayerCollectorListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent changeEvent) {
            // Offers every collected layer on each change, not only the one just added.
            for (String layer : layerCollector.getLayers()) {
                layerModels.tryToAddKey(layer);
            }
        }
    }

    private class FixtureCollectorListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent changeEvent) {
            for (String fixture : fixtureCollector.getFixtures()) {
                fixtureModels.tryToAddKey(fixture);
                setDefaultSelection(fixture);
            }
        }

        /**
         * Example: if the map holds just "" and "A", "" is turned off and "A" on. With three or
         * more keys, selections are left as they are.
         */
        private void setDefaultSelection(String fixture) {
            Map <String, ToggleButtonModel> map = fixtureModels.getLayerMap();
            if (map.size() == 2) {
                // a real fixture has been added to the empty (default) fixture ""
                ToggleButtonModel defaultModel = map.get("");
                ToggleButtonModel keyModel = map.get(fixture);
                if (keyModel != null) {
                    defaultModel.setSelected(false);
                    keyModel.setSelected(true);
                }
            }
        }
    }

    private class SelectionTreeModelListener implements TreeModelListener {

        @Override
        public void treeNodesChanged(TreeModelEvent treeModelEvent) {}

        @Override
        public void treeNodesInserted(TreeModelEvent treeModelEvent) {}

        /**
         * The event lists only the nodes removed directly. removeItemFile removes children first,
         * so each file gets its own event.
         */
        @Override
        public void treeNodesRemoved(TreeModelEvent treeModelEvent) {
            removeUserObjectsFromChildren(treeModelEvent.getChildren());
        }

        /**
         * Runs once in each registered model for the same removal. Removing an element already
         * gone from the lists changes nothing.
         */
        private void removeUserObjectsFromChildren(Object[] children) {
            for (Object aChild : children) {
                // Only file nodes are expected here, since each user object is cast to ItemFile.
                ItemFile itemFile = (ItemFile)((TypedTreeNode)aChild).getUserObject();
                itemFiles.remove(itemFile);
                pinPointsFiles.remove(itemFile);
                itemFile.removeListener(itemFileListener);
            }
        }

        @Override
        public void treeStructureChanged(TreeModelEvent treeModelEvent) {}
    }

    /**
     * Returns the first selected key in the map's iteration order. The assert expects one to be
     * selected; with assertions off, the result is null when none is.
     */
    public String getFixtureKey() {
        String result = null;
        Map <String, ToggleButtonModel> map = getFixtureMap();
        Iterator<String> it = map.keySet().iterator();
        while (result == null && it.hasNext()) {
            String key = it.next();
            ToggleButtonModel model = map.get(key);
            if (model.isSelected()) {
                result = key;
            }
        }
        assert result != null;
        return result;
    }

    /**
     * Switches between magenta and yellow; any other current color becomes magenta.
     */
    public void nextFixturePointSelectionCursorColor() {
        if (fixturePointSelectionCursorColor.equals(Color.MAGENTA)) {
            fixturePointSelectionCursorColor = Color.YELLOW;
        } else {
            fixturePointSelectionCursorColor = Color.MAGENTA;
        }
    }
}
