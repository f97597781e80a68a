package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java API: reads the CTF archive as a
 * resource beside a class.
 **/
public class MWCtfClassLoaderSource implements MWCtfSource {
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls) {
        fClass = cls;
    }

    @Override
    public InputStream open(String ctfName) throws MWException {
        InputStream in = fClass.getResourceAsStream(ctfName);
        if (null == in) {
            throw new MWException("CTF archive " + ctfName + " not found beside class " + fClass.getName());
        }
        return in;
    }
}
