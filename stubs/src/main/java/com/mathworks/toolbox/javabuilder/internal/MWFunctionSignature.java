package com.mathworks.toolbox.javabuilder.internal;

/**
 * Stand-in for the MATLAB Runtime's Java API: a MATLAB function's signature,
 * of which the stand-in uses the name.
 **/
public class MWFunctionSignature {
    public final String name;

    public MWFunctionSignature(int maxOutputs, boolean varargout, String name,
                               int maxInputs, boolean varargin) {
        this.name = name;
    }
}
