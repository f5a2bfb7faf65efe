package se.quaredex.quaredex.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Provides access to version properties. Reads version properties from file
 * version.properties.
 */
public class VersionProperties {

	/**
	 * Name of property file
	 */
	private final static String FILE_PROPERTIES = "version.properties";
	
    /**
     * Name of 'base' key entry (version.properties)
     */
    private final static String KEY_BASE = "version.base";
    
    /**
     * Name of 'attribute' key entry (version.properties)
     */
    private final static String KEY_ATTRIBUTE = "version.attribute";
    
    /**
     * Name of 'build' key entry (version.properties)
     */
    private final static String KEY_BUILD = "version.build";
    
    /**
     * Name of 'builddate' key entry (version.properties)
     */
    private final static String KEY_BUILDDATE = "version.build.date";
    
    /**
     * Name of 'data compatibility' key entry (version.properties)
     */
    private final static String KEY_DATA_COMPATIBILITY = "version.data.compatibility";

    /**
     * Name of 'pinpoints compatibility' key entry (version.properties)
     */
    private final static String KEY_PINPOINTS_COMPATIBILITY = "version.pinpoints.compatibility"; 
    
    /**
     * Singleton property cache (read on demand).
     */
    private static Properties properties = null;

	
	/**
	 * Exposes version properties (read on demand from file).
	 * Pattern: Singleton.
	 */
    private static Properties getVersionProperties()
    {
        // Loaded once on first use and cached for the life of the class, so later changes to the
        // file are not seen.
        if (properties == null)
        {
            final Properties loaded = new Properties();
            
            // The name has no leading slash, so it resolves relative to this class's package
            // and the file must sit beside the class on the class path.
            try (InputStream in = VersionProperties.class.getResourceAsStream(FILE_PROPERTIES))
            {
				loaded.load(in);
			} 
            catch (IOException e) 
            {
                // Drastic gesture
                String handler = "*** failed to load properties: "+e.toString(); 
                System.err.println(handler);
                // A load failure is rethrown unchecked, so every getter below can throw
                // RuntimeException.
                throw new RuntimeException(e);
			}
            // Kept only once loaded, so a failed load is tried again on the next call.
            properties = loaded;
        }
        
        return properties;
    }
        
    /**
     * Gets base version number.
     */
    public static String getVersionBase() {
        // Returns null if the key is absent.
        return getVersionProperties().getProperty(KEY_BASE);
    }
    
    /**
     * Gets version attribute.
     */
    public static String getVersionAttribute() {
        return getVersionProperties().getProperty(KEY_ATTRIBUTE);
    }
    
    /**
     * Gets build number. Returns null if missing key.
     */
    public static String getVersionBuild() {
        return getVersionProperties().getProperty(KEY_BUILD);
    }
    
    /**
     * Gets build date. Returns null if missing key.
     */
    public static String getVersionBuildDate() {
        return getVersionProperties().getProperty(KEY_BUILDDATE);
    }
    
    /**
     * Gets version number of the data file format that this
     * software is compatible with.
     */
    public static double getVersionDataCompatibility() {
        // The key must be present and hold a decimal number such as 1.0, or Double.valueOf throws.
        return Double.valueOf(getVersionProperties().getProperty(KEY_DATA_COMPATIBILITY)).doubleValue();
    }
    
    /**
     * Gets version number of the pinpoints file format that this
     * software is compatible with.
     */
    public static double getVersionPinpointsCompatibility() {
        // Same rule as the data compatibility key: present and numeric.
        return Double.valueOf(getVersionProperties().getProperty(KEY_PINPOINTS_COMPATIBILITY)).doubleValue();
    }
    
}
