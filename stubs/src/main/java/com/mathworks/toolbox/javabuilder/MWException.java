package com.mathworks.toolbox.javabuilder;

/**
 * Stand-in for the MATLAB Runtime's Java API: an error of the runtime or of a
 * MATLAB function.
 **/
public class MWException extends Exception {
    public MWException(String message) {
        super(message);
    }

    public MWException(String message, Throwable cause) {
        super(message, cause);
    }
}
