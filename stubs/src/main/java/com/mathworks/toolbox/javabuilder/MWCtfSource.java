package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java API: where a CTF archive is read
 * from. A missing archive is an MWException that says where it looked.
 **/
public interface MWCtfSource {
    InputStream open(String ctfName) throws MWException;
}
