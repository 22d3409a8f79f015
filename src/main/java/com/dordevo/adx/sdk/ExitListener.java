/*
 * Callback with two outcomes, exit and no, that SDKAgent.showExit passes to its exit task.
 */
package com.dordevo.adx.sdk;

public interface ExitListener {
    public void exit();

    public void no();
}
