package me.ixnobex.sdk.location.strategy;

import android.os.Handler;

import me.ixnobex.sdk.location.ScanTimeout;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.service.conf.config.ConfigStore;

/**
 * Base for a scan strategy. start arms one timeout, and the subclass decides in onTimeout what to
 * report or stop.
 */
public abstract class LocationStrategy {

    private ScanTimeout timeout;

    private ScanSource providerType;

    private Handler handler;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public abstract void onTimeout();

    public void start(ScanTimeout timeout) {
        this.timeout = timeout;

        // The Handler binds to the calling thread's looper, so start must run on a looper thread,
        // and onTimeout runs on that thread too.
        handler = new Handler();
        handler.postDelayed(timeoutTask, ConfigStore.getBasicLibraryConfig()
                .getLocationSettings().getTimeout(timeout));
    }

    /**
     * Valid only after start has created the handler.
     */
    protected void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void setTimeout(ScanTimeout timeout) {
        this.timeout = timeout;
    }

    public ScanSource getProviderType() {
        return providerType;
    }

    public void setProviderType(ScanSource providerType) {
        this.providerType = providerType;
    }

    /**
     * Drops any pending timeout and re-arms it with restartTimeoutMillis, counted from now.
     */
    protected void restartTimeout() {
        cancelTimeout();
        handler.postDelayed(timeoutTask, ConfigStore.getBasicLibraryConfig().getLocationSettings().fineContinueListeningTimeout);
    }
}
