package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java API: reads the CTF archive from a
 * folder.
 **/
public class MWCtfDirectorySource implements MWCtfSource {
    private final String fDir;

    public MWCtfDirectorySource(String dir) {
        fDir = dir;
    }

    @Override
    public InputStream open(String ctfName) throws MWException {
        File ctf = new File(fDir, ctfName);
        try {
            return new FileInputStream(ctf);
        } catch (FileNotFoundException e) {
            throw new MWException("CTF archive not found: " + ctf, e);
        }
    }
}
