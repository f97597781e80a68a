package com.mathworks.toolbox.javabuilder;

/**
 * Stand-in for the MATLAB Runtime's Java API: where a component's CTF archive
 * is read from and extracted to.
 **/
public class MWComponentOptions {
    private MWCtfExtractLocation fExtractLocation;
    private MWCtfSource fCtfSource;

    /**
     * Takes an MWCtfExtractLocation and/or an MWCtfSource, in any order.
     */
    public MWComponentOptions(Object... options) {
        for (Object option : options) {
            if (option instanceof MWCtfExtractLocation) {
                fExtractLocation = (MWCtfExtractLocation) option;
            } else if (option instanceof MWCtfSource) {
                fCtfSource = (MWCtfSource) option;
            }
        }
    }

    public MWComponentOptions(MWComponentOptions other) {
        fExtractLocation = other.fExtractLocation;
        fCtfSource = other.fCtfSource;
    }

    /** The extract location, EXTRACT_TO_CACHE where none was given. */
    public MWCtfExtractLocation getExtractLocation() {
        return null == fExtractLocation ? MWCtfExtractLocation.EXTRACT_TO_CACHE : fExtractLocation;
    }

    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource source) {
        fCtfSource = source;
    }
}
