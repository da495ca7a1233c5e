package com.daltenix;

/**
 * VERSION_MAJOR_CODE matches the first part of VERSION_CODE, 5 in "5.1.0"; change both together.
 */
public class ODARConfig{
    /** Defines the public name of the SDK, Augmented Reality SDK */
    public static final String SDK_PUBLIC_NAME = "DalteNix Augmented Reality SDK";
    /** Defines the version code of the SDK, */
    public static final String VERSION_CODE = "5.1.0";
    /** Defines the version major code of the SDK, */
    public static final int VERSION_MAJOR_CODE = 5;
    /** Defines the code name of the SDK */
    public static final String SDK_CODENAME = "ARSDK";

}
