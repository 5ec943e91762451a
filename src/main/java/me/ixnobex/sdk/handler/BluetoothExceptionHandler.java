package me.ixnobex.sdk.handler;

import android.content.Context;

import java.lang.ref.WeakReference;

import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.util.Logger;

/**
 * Exception handler that notifies {@link ServiceLauncher} when the root cause of an uncaught exception
 * is the Bluetooth adapter not being turned on.
 */
public class BluetoothExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Held weakly so the installed handler does not keep the context alive; once it is collected,
     * matching exceptions are neither reported nor logged.
     */
    private WeakReference<Context> contextRef;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public BluetoothExceptionHandler(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Walk down to the deepest cause
        Throwable rootCause = throwable;
        Throwable cause = throwable;
        // Stops when getCause() returns null, so rootCause is the last non-null link; without any
        // cause it stays the thrown exception.
        while (cause != null) {
            cause = cause.getCause();
            if (cause != null) {
                rootCause = cause;
            }
        }

        if (rootCause instanceof IllegalStateException) {
            // Exact, case-sensitive message match; any other IllegalStateException is passed on
            // to the previous default handler.
            if ("BT Adapter is not turned ON".equals(rootCause.getMessage())) {
                Context context = contextRef.get();
                if (context != null) {
                    ServiceLauncher.setLibraryException(context);
                    logError(throwable);
                }
                return;
            }
        }

        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    public void logError(Throwable e) {
        Logger.d("BTExceptionHandler", e);
    }
}
