/*
 * Base for conditions whose answer changes over time: init and uninit bracket a subclass's
 * watching, and onConditionChanged forwards each change to the single listener given at
 * construction.
 */
package me.ixnobex.sdk.condition;

public abstract class StartConditionBase implements StartCondition {
    private final ConditionListener listener;

    public StartConditionBase(ConditionListener listener) {
        this.listener = listener;
    }

    public void onConditionChanged() {
        listener.onConditionChanged();
    }

    public abstract void init();

    public abstract void uninit();

    public interface ConditionListener {
        void onConditionChanged();
    }
}
