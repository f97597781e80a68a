package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the MATLAB Runtime's Java API: a component's runtime. The
 * component's CTF archive, a zip of its MATLAB files, is extracted to a
 * folder, and each function call runs in GNU Octave's octave-cli with that
 * folder on the path and every installed Octave package loaded.
 **/
public class MWMCR {
    private final File fDir;
    private boolean fDisposed;

    private MWMCR(File dir) {
        fDir = dir;
    }

    /**
     * Extracts the archive componentName.ctf of the options' CTF source to a
     * subfolder, named by componentId, of the options' extract location.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version) throws MWException {
        File dir = new File(options.getExtractLocation().getDir(), componentId);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(componentName + ".ctf"))) {
            for (ZipEntry entry; null != (entry = zip.getNextEntry()); ) {
                File file = new File(dir, entry.getName());
                if (!entry.isDirectory()) {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Could not extract " + componentName + ".ctf to " + dir, e);
        }
        return new MWMCR(dir);
    }

    /** Gives the arguments as a list. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /**
     * Calls the signature's function with rhs as its arguments: a String
     * becomes a char array, a Number a double. The function's printed output
     * reaches stdout. The signatures here declare no outputs, so lhs is left
     * as it is.
     * 
     * @throws MWException
     *             An argument of another type, a disposed runtime, or the
     *             function's error, whose message this carries.
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        if (fDisposed) {
            throw new MWException("The runtime of this component has been disposed");
        }
        List<String> args = new ArrayList<>();
        for (Object arg : rhs) {
            if (arg instanceof String) {
                args.add(quote((String) arg));
            } else if (arg instanceof Number) {
                args.add(Double.toString(((Number) arg).doubleValue()).replace("Infinity", "Inf"));
            } else {
                throw new MWException("Unsupported argument type: "
                                      + (null == arg ? "null" : arg.getClass().getName()));
            }
        }
        String code = "addpath(" + quote(fDir.getPath()) + ");"
            + " p = pkg('list'); for i = 1:numel(p), pkg('load', p{i}.name); end;"
            + " " + signature.name + "(" + String.join(", ", args) + ");";
        try {
            File err = File.createTempFile("octave", ".err");
            Process octave = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet", "--eval", code)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(err).start();
            // Only the exit code tells a failure: octave-cli 7.3 prints an error line on every
            // exit after a package is loaded.
            int exit = octave.waitFor();
            String message = new String(Files.readAllBytes(err.toPath())).trim();
            err.delete();
            if (0 != exit) {
                throw new MWException(signature.name + " failed: " + message);
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Could not run octave-cli", e);
        }
    }

    /** Calls the signature's function with the command-line strings as its arguments. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        invoke(new ArrayList<Object>(), Arrays.asList((Object[]) args), signature);
    }

    /** After this, invoke throws MWException. */
    public void dispose() {
        fDisposed = true;
    }

    private static String quote(String s) {
        return "'" + s.replace("'", "''") + "'";
    }
}
