/*
 * Callback a job invokes once its run has ended, whether or not it succeeded.
 */
package me.ixnobex.sdk.synchronize.job.interfaces;

public interface JobResultListener {
    void onJobFinished();
}
