/*
 * Names service commands with ids 1 to 3 and maps an id back to its constant.
 */
package me.ixnobex.ui.notification;

public enum ServiceAction {

    START_SERVICE(1),
    STOP_SERVICE(2),
    EMPTY(3);

    private int actionId;

    private ServiceAction(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return this.actionId;
    }

    /**
     * Scans the constants in order, so 2 gives STOP_SERVICE and any unknown id, such as 7, gives
     * EMPTY.
     */
    public static ServiceAction getFromValue(int actionId) {
        for (ServiceAction pt : ServiceAction.values()) {
            if (pt.getActionId() == actionId)
                return pt;
        }
        return EMPTY;
    }
}
