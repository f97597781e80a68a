package LormeRia;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * DicomRTMCRFactory provides newInstance methods that return a new instance of
 * the MATLAB Runtime for the LormeRia component.
 **/
public class DicomRTMCRFactory {
    private static final String sComponentId =
        "DicomRT_21DBAA2F58B3F58BD96330602F4991B0";

    private static final String sComponentName = "LormeRia";

    /**
     * Defaults extract to the cache and load the CTF through this class's class loader.
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            new Object[] {
                MWCtfExtractLocation.EXTRACT_TO_CACHE,
                new MWCtfClassLoaderSource(DicomRTMCRFactory.class)
            }
        );

    private DicomRTMCRFactory() {
        // Never called - this class is for static members only.
    }

    /**
     * Creates a new instance of the MATLAB Runtime
     * 
     * @throws MWException
     *             An error has occurred during the function call.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions)
        throws MWException {
        MWComponentOptions useOptions = componentOptions;

        // Options that carry no CTF source get a copy with the class-loader source from the
        // defaults. setCtfSource acts on the copy, so the caller's options are not changed. A null
        // componentOptions throws NullPointerException here.
        if (null == componentOptions.getCtfSource()) {
            useOptions = new MWComponentOptions(componentOptions);
            useOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        
        return MWMCR.newInstance(
            useOptions,
            DicomRTMCRFactory.class,
            sComponentName,
            sComponentId,
            new int[] { 8, 2, 0 }
        );
    }

    /**
     * Creates a new instance of the MATLAB Runtime with default options.
     * 
     * @throws MWException
     *             An error has occurred during the function call.
     */
    public static MWMCR newInstance()
        throws MWException {
        // The defaults already carry a CTF source, so the copying branch is skipped.
        return newInstance(sDefaultComponentOptions);
    }
}
