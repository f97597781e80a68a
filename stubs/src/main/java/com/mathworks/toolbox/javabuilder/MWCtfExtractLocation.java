package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * Stand-in for the MATLAB Runtime's Java API: the folder a CTF archive is
 * extracted to.
 **/
public class MWCtfExtractLocation {
    /** A cache folder under java.io.tmpdir. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(
        new File(System.getProperty("java.io.tmpdir"), "mcrCache8.2").getPath());

    private final String fDir;

    public MWCtfExtractLocation(String dir) {
        fDir = dir;
    }

    public String getDir() {
        return fDir;
    }
}
