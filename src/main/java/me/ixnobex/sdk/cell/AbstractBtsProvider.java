package me.ixnobex.sdk.cell;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.ICellAware;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.util.Logger;

/**
 * Base abstract class for {@link ICellAware} models data provider.
 * Takes models and collect some additional data about current BTS
 */
public abstract class AbstractBtsProvider {

    /**
     * Collected models waiting for assigning additional data
     */
    private List<ICellAware> models = new ArrayList<>();
    protected Context context;

    /**
     * Handler() binds to the constructing thread's Looper, so stopTask runs on that thread.
     * Construction needs a thread with a Looper.
     */
    private Handler handler;
    protected ModelsCallback callback;

    protected AbstractBtsProvider(Context context, ModelsCallback callback) {
        this.context = context;
        this.callback = callback;
        handler = new Handler();
    }

    /**
     * Setup the provider
     */
    public void init() {
        models.clear();
    }

    /**
     * Cleanup the provider
     */
    public void uninit() {
        models.clear();
    }

    /**
     * Returns current models
     */
    protected List<ICellAware> getModels() {
        return models;
    }

    /**
     * Put models for processing. Adds models to current pending models.
     */
    public void addModels(List<? extends ICellAware> newModels) {
        Logger.log("AbstractBtsProvider add models");
        // Models pile up until deliverModels(). Nothing removes duplicates, so a model added twice
        // is delivered twice.
        models.addAll(newModels);
    }


    private Runnable stopTask = new Runnable() {

        @Override
        public void run() {
            Logger.log("AbstractBtsProvider stopTask");
            AbstractBtsProvider.this.stop();
        }
    };

    /**
     * Starts timer to prevent BTS fetching procedure from running
     * indefinitely
     */
    protected void start() {
        // Timeout guard: if no reading ends the fetch within btsFetchTimeout milliseconds, stop()
        // runs anyway.
        handler.postDelayed(stopTask, ConfigStore.getBasicLibraryConfig().getOtherSettings().btsListeningTimeout);

    }

    /**
     * Stops BTS fetching and adds BTS data to all current processed models
     */
    protected abstract void stop();

    /**
     * Cancels current stopping task
     */
    protected void cancelStop() {
        // Removes only a pending stopTask. It has no effect if the task already ran.
        handler.removeCallbacks(stopTask);
    }

    /**
     * Spreads processed models out
     */
    protected void deliverModels() {
        Logger.log("AbstractBtsProvider provide size - " + models.size());
        if (callback != null && models.size() > 0) {
            // The callback gets a copy, so the clear below does not empty it. An empty list is
            // never delivered but is still cleared.
            callback.onModelsReady(new ArrayList<ICellAware>(models));
        }
        models.clear();
    }

    /**
     * Callback for delivering models to the source
     */
    public interface ModelsCallback<K extends ICellAware> {
        void onModelsReady(List<K> models);
    }
}
