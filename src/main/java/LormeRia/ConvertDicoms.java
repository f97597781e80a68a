package LormeRia;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ConvertDicoms class wraps the MATLAB components contained in the MATLAB
 * Builder JA archive LormeRia. It comprises the MATLAB function scanDir.
 **/
public class ConvertDicoms extends MWComponentInstance<ConvertDicoms> {
    /**
     * Tracks all instances of this class so they can be disposed together.
     */
    private static final Set<Disposable> sInstances = new HashSet<>();

    /**
     * Maintains information used in calling the <code>scanDir</code> MATLAB
     * function.
     */
    private static final MWFunctionSignature sScanDirSignature =
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "scanDir",
                                /* max inputs = */ 2,
                                /* has varargin = */ false);

    /**
     * Shared initialization implementation - private
     * 
     * @throws MWException
     *             An error has occurred during the function call.
     */
    private ConvertDicoms (final MWMCR mcr) throws MWException {
        super(mcr);
        // add this to sInstances
        synchronized(ConvertDicoms.class) {
            // Registration runs only after super(mcr) returns, so a failed runtime setup leaves
            // nothing in sInstances. The set is a plain HashSet, and every access to it locks on
            // ConvertDicoms.class.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the ConvertDicoms class using the default
     * component options.
     * 
     * @throws MWException
     *             An error has occurred during the function call.
     */
    public ConvertDicoms() throws MWException {
        this(DicomRTMCRFactory.newInstance());
    }

    /**
     * The same path serves as the directory the CTF is read from and the place it is extracted to.
     */
    private static MWComponentOptions getPathToComponentOptions(String path) {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }

    /**
     * Constructs a new instance of the ConvertDicoms class.
     * 
     * @param pathToCTF
     *            the installed path to the CTF archive.
     * @throws MWException
     *             An error has occurred during the function call.
     */
    public ConvertDicoms(String pathToCTF) throws MWException {
        this(DicomRTMCRFactory.newInstance(
                getPathToComponentOptions(pathToCTF)));
    }

    /**
     * Constructs a new instance of the ConvertDicoms class.
     * 
     * @param componentOptions
     *            MWComponentOptions to use when initializing this component.
     * @throws MWException
     *             An error has occurred during the function call.
     */
    public ConvertDicoms(MWComponentOptions componentOptions)
        throws MWException {
        this(DicomRTMCRFactory.newInstance(componentOptions));
    }

    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose() {
        try {
            // The removal sits in finally, so the instance leaves sInstances even when
            // super.dispose() throws.
            super.dispose();
        } finally {
            synchronized(ConvertDicoms.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Runs the <code>scanDir</code> MATLAB function as a command-line entry
     * point.
     * 
     * @param args
     *            Command line arguments to be passed to the MATLAB function
     *            contained within the ConvertDicoms CTF.
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = DicomRTMCRFactory.newInstance();
            mcr.runMain(sScanDirSignature, args);
            mcr.dispose();

        } catch (Throwable t) {
            // Any Throwable, including Errors, is printed and swallowed, so main returns normally.
            t.printStackTrace();
        }
    }

    /**
     * Disposes all tracked instances of this class.
     */
    public static void disposeAllInstances() {
        // This takes the same class lock as construction and dispose. No instance can be added or
        // removed by another thread while the set is walked. The walk is over a copy, since each
        // dispose() removes its instance from sInstances on this thread.
        synchronized(ConvertDicoms.class) {
            for (Disposable inst : new ArrayList<>(sInstances)) {
                inst.dispose();
            }
            sInstances.clear();
        }
    }

    /**
     * Provides the interface for calling the <code>scanDir</code> MATLAB
     * function.
     * 
     * @param lhs
     *            Array in which to place outputs.
     * @param rhs
     *            Array containing inputs.
     * @exception MWException
     *                An error has occurred during the function call.
     */
    public void scanDir(List lhs, List rhs) throws MWException {
        fMCR.invoke(lhs, rhs, sScanDirSignature);
    }

    /**
     * Provides the standard interface for calling the <code>scanDir</code>
     * MATLAB function with 2 parameters. Parameters are passed to the MATLAB
     * function using a Java array.
     * 
     * @param lhs
     *            Array in which to place outputs.
     * @param rhs
     *            Array containing inputs
     * @exception MWException
     *                An error has occurred during the function call.
     */
    public void scanDir(Object[] lhs, Object[] rhs) throws MWException {
        // Arrays.asList views write through to the caller's arrays and cannot grow, so lhs must
        // already be sized for the outputs.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sScanDirSignature);
    }

    /**
     * Provides step through interface for calling the <code>scanDir</code>
     * MATLAB function with a variable number of parameters. Parameters are
     * passed to the MATLAB function using a Java array.
     * 
     * @param rhs
     *            Array containing inputs.
     * @return Array containing outputs.
     * @exception MWException
     *                An error has occurred during the function call.
     */
    public Object[] scanDir(Object... rhs) throws MWException {
        // The signature declares zero outputs, so the returned array always has length 0.
        Object[] lhs = new Object[0];
        // Unlike the array overload, rhs goes through MWMCR.getRhsCompat against the signature
        // before the call.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sScanDirSignature),
                    sScanDirSignature);
        return lhs;
    }
}
