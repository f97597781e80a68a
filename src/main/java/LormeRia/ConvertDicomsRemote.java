package LormeRia;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * A remote interface for the ConvertDicoms class.
 */

public interface ConvertDicomsRemote extends Poolable {
    /** Calls the scanDir MATLAB function. */
    public Object[] scanDir(Object... rhs) throws RemoteException;

    /** Frees the resources held by this object. */
    public void dispose() throws RemoteException;
}
