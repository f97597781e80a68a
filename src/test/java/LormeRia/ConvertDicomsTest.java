/*
 * Runs ConvertDicoms over the DICOM folder in src/test/resources/dicom and checks that ct1, ct2
 * and nopixels each become a MAT file, while any other file is skipped. The tests cover the main
 * entry point and all three argument forms of scanDir. They also cover errors that name a missing
 * folder, building from a folder holding the CTF archive or from options, and disposing every
 * instance. Each test writes into its own temporary folder, so outputs never mix.
 */
package LormeRia;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each job of the component through ConvertDicoms, with GNU Octave behind
 * the runtime stand-in.
 **/
public class ConvertDicomsTest {
    /**
     * Absolute, so the Octave check still finds ct2.dcm after it changes into the output folder.
     */
    private static final String sDicomDir = new File("src/test/resources/dicom").getAbsolutePath();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The DICOM files became MAT files; the text file was skipped. */
    private static void assertConverted(File outDir) {
        String[] names = outDir.list();
        // File.list gives no fixed order, so the names are sorted before the compare.
        Arrays.sort(names);
        assertArrayEquals(new String[] { "ct1.mat", "ct2.mat", "nopixels.mat" }, names);
    }

    @Test
    public void mainConverts() {
        // The nested folder does not exist yet, so the assert also checks that it is created.
        File out = new File(tmp.getRoot(), "made/by/scanDir");
        ConvertDicoms.main(new String[] { sDicomDir, out.getPath() });
        assertConverted(out);
    }

    @Test
    public void scanDirConvertsEachImageInItsThreeForms() throws Exception {
        File[] outs = { tmp.newFolder(), tmp.newFolder(), tmp.newFolder() };
        ConvertDicoms dicoms = new ConvertDicoms();
        dicoms.scanDir(sDicomDir, outs[0].getPath());
        // The same conversion with an empty first array and the folders as an Object array, then
        // as a List.
        dicoms.scanDir(new Object[0], new Object[] { sDicomDir, outs[1].getPath() });
        dicoms.scanDir(new ArrayList<Object>(), Arrays.asList(sDicomDir, outs[2].getPath()));
        // Disposed only after the three calls, since a disposed runtime throws on every call.
        dicoms.dispose();
        for (File out : outs) {
            assertConverted(out);
        }
        // The saved img and info must equal what Octave's own dicomread and dicominfo give for
        // ct2.dcm, and nopixels.mat must keep its header with an empty image.
        String check = "pkg load dicom; cd('" + outs[0] + "'); f = '" + sDicomDir + "/ct2.dcm'; load('ct2.mat');"
            + " assert(isequal(img, dicomread(f)) && isequal(info, dicominfo(f)));"
            + " load('nopixels.mat'); assert(isempty(img) && strcmp(info.Modality, 'CT'));";
        // A failed assert makes octave-cli exit non-zero, so only an exit code of 0 passes.
        assertEquals(0, new ProcessBuilder("octave-cli", "--quiet", "--eval", check).inheritIO().start().waitFor());
    }

    @Test
    public void missingFolderIsNamed() throws Exception {
        String missing = new File(tmp.getRoot(), "missing").getPath();
        ConvertDicoms dicoms = new ConvertDicoms();
        try {
            dicoms.scanDir(missing, tmp.getRoot().getPath());
            fail();
        } catch (MWException e) {
            assertTrue(e.getMessage().contains(missing));
        }
        // main declares no checked exception, so its error is caught from stderr. The finally
        // restores stderr for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            ConvertDicoms.main(new String[] { missing, tmp.getRoot().getPath() });
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains(missing));
    }

    @Test
    public void pathToCTFReadsTheArchiveInstalledThere() throws Exception {
        File installed = tmp.newFolder(), out = tmp.newFolder();
        // Puts the packaged archive in a folder of its own for the path constructor to read.
        try (InputStream ctf = DicomRTMCRFactory.class.getResourceAsStream("LormeRia.ctf")) {
            Files.copy(ctf, new File(installed, "LormeRia.ctf").toPath());
        }
        new ConvertDicoms(installed.getPath()).scanDir(sDicomDir, out.getPath());
        assertConverted(out);
        try {
            // out holds MAT files but no archive, so construction fails with a message naming that
            // folder.
            new ConvertDicoms(out.getPath());
            fail();
        } catch (MWException e) {
            assertTrue(e.getMessage().contains(out.getPath()));
        }
    }

    @Test
    public void optionsWithoutCtfSourceUseThePackagedArchive() throws Exception {
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(tmp.newFolder().getPath()));
        File out = tmp.newFolder();
        new ConvertDicoms(options).scanDir(sDicomDir, out.getPath());
        assertConverted(out);
        assertNull(options.getCtfSource());
    }

    @Test
    public void disposeAllInstancesFreesEveryInstance() throws Exception {
        ConvertDicoms[] instances = { new ConvertDicoms(), new ConvertDicoms() };
        // Afterwards both instances must throw, even though neither was disposed on its own.
        ConvertDicoms.disposeAllInstances();
        for (ConvertDicoms dicoms : instances) {
            try {
                dicoms.scanDir(sDicomDir, tmp.getRoot().getPath());
                fail();
            } catch (MWException expected) {
            }
        }
    }
}
