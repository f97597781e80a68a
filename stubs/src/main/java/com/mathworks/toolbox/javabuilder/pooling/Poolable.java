package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/**
 * Stand-in for the MATLAB Runtime's Java API: a component interface that may
 * be served remotely.
 **/
public interface Poolable extends Remote {
}
