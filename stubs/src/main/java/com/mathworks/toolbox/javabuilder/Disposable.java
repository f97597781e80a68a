package com.mathworks.toolbox.javabuilder;

/**
 * Stand-in for the MATLAB Runtime's Java API: an object holding resources that
 * must be freed.
 **/
public interface Disposable {
    /** Frees the resources held by this object. */
    void dispose();
}
