package se.quaredex.quaredex.model;

import java.io.InputStream;
import java.util.List;

import se.quaredex.quaredex.data.DataFiles;

/** A file container that acts as a model.
 * Used for storing statistical data used by other components.
 * A number of graphs having Freq/Value pair lists as their coordinates 
 * are attached to this class. They should be used by components
 * for their plotting.
 * To access these graphs, use methods that return List objects.
 * You'll find them by searching for methods whose names follow
 * the pattern "getXXXGraph" where XXX is a name or part of a name.
 */
public class DataItemFile extends ItemFile {
    
    /**
     * Setting the signature fires a name update, although toString shows name, not signature.
     */
    private String signature;

    private final String name;
    private final String dxfFilename;

    /**
     * Zero until setFrequency is called.
     */
    private double frequency;

    /** The 8' Henkelmatta measures on the main bridge of the instrument,
     * given as distances in mm. */
    private HenkelData henkel8Data;
    /** The 4' Henkelmatta measures on the main bridge of the instrument,
     * given as distances in mm. */
    private HenkelData henkel4Data;
    /** 8' strings gauges on the main bridge */
    private GaugesData gauges8Data;
    /** 4' strings gauges on the main bridge */
    private GaugesData gauges4Data;
    /** Measurements of the entire instrument. */
    private MeasurementsCategory measurements;
    /** String length in 8' */
    private List<ToneValuePair> stringLength8Graph;
    /** String length in 4' */
    private List<ToneValuePair> stringLength4Graph;
    /** String tension in 8' */
    private List<ToneValuePair> stringTension8Graph;
    /** String tension in 4' */
    private List<ToneValuePair> stringTension4Graph;
    /** String break angle above bridge */
    private List<ToneValuePair> stringAngleGraph;
    /** Balance for the keys on the keyvalkanten */
    private List<ToneValuePair> balanceGraph;
    /** Hole placement in the racks */
    private List<RackPattern> rackPatterns;
    /** Hole placement in the racks, in inches instead of mm */
    private List<RackPatternInches> rackPatternInches;

    public static final String DXFFILEEXTENSION = ".dxf";

    /**
     * A null name makes toString fall back to the file name. A null dxfFilename means the entry
     * has no DXF resource.
     */
    public DataItemFile(String name, String dxfFilename) {
        this.name = name;
        this.dxfFilename = dxfFilename;
    }


    @Override
    public double getFrequency() {
        return frequency;
    }
    
    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }
    
    @Override
    public HenkelData getHenkel8Data() {
        return henkel8Data;
    }
    
    public void setHenkel8Data(HenkelData henkel8Data) {
        this.henkel8Data = henkel8Data;
    }

    @Override
    public HenkelData getHenkel4Data() {
        return henkel4Data;
    }
    
    public void setHenkel4Data(HenkelData henkel4Data) {
        this.henkel4Data = henkel4Data;
    }
    
    @Override
    public GaugesData getGauges8Data() {
        return gauges8Data;
    }
    
    public void setGauges8Data(GaugesData gauges8Data) {
        this.gauges8Data = gauges8Data;
    }
    
    @Override
    public GaugesData getGauges4Data() {
        return gauges4Data;
    }
    
    public void setGauges4Data(GaugesData gauges4Data) {
        this.gauges4Data = gauges4Data;
    }

    @Override
    public MeasurementsCategory getMeasurements() {
        return this.measurements;
    }
    
    public void setMeasurements(MeasurementsCategory measurements) {
        this.measurements = measurements;
    }
    
    @Override
    public List<ToneValuePair> getStringLength8Graph() {
        return this.stringLength8Graph;
    }
    
    public void setStringLength8Graph(List<ToneValuePair> graph) {
        this.stringLength8Graph = graph;
    }

    @Override
    public List<ToneValuePair> getStringLength4Graph() {
        return this.stringLength4Graph;
    }
    
    public void setStringLength4Graph(List<ToneValuePair> graph) {
        this.stringLength4Graph = graph;
    }

    @Override
    public List<ToneValuePair> getStringTension8Graph() {
        return this.stringTension8Graph;
    }
    
    public void setStringTension8Graph(List<ToneValuePair> graph) {
        this.stringTension8Graph = graph;
    }

    @Override
    public List<ToneValuePair> getStringTension4Graph() {
        return this.stringTension4Graph;
    }
    
    public void setStringTension4Graph(List<ToneValuePair> graph) {
        this.stringTension4Graph = graph;
    }
    
    @Override
    public List<ToneValuePair> getStringAngleGraph() {
        return this.stringAngleGraph;
    }
    
    public void setStringAngleGraph(List<ToneValuePair> graph) {
        this.stringAngleGraph = graph;
    }
    
    @Override
    public List<ToneValuePair> getKeyBalanceGraph() {
        return this.balanceGraph;
    }
    
    public void setBalanceGraph(List<ToneValuePair> graph) {
        this.balanceGraph = graph;
    }
    
    @Override
    public List<RackPattern> getRackPatterns() {
        return rackPatterns;
    }

    /**
     * Kept separately from rackPatterns. Setting one list leaves the other unchanged.
     */
    @Override
    public List<RackPatternInches> getRackPatternInches() {
        return rackPatternInches;
    }

    public void setRackPatterns(List<RackPattern> list) {
        this.rackPatterns = list;
    }
    
    public void setRackPatternInches(List<RackPatternInches> list) {
        this.rackPatternInches = list;
    }

    @Override
    public String toString() {
        // Falls back from name, to the inherited file's name, to "<new>".
        return name!=null? name :
               (file!=null? file.getName() :
               "<new>");
    }


    @Override
    public NodeType getType() {
        // DATA separates data files from folders, which report FOLDER.
        return NodeType.DATA;
    }

    public void setSignature(String signature) {
        this.signature = signature;
        fireNameUpdated();
    }

    @Override
    public String getSignature() {
        return signature;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasDxfResource() {
        return dxfFilename!=null;
    }

    @Override
    public InputStream getDxfAsStream() {
        // Returns null, not an empty stream, when no DXF file name was given.
        return hasDxfResource()? DataFiles.createDxfInputStream(dxfFilename) : null;
    }

}
