/*
 * Event posted on the bus for each stage of a firmware update, holding the beacon, its state, a
 * real percent and a fake progress. Each state fixes a starting fake progress that is shown before
 * real progress arrives. getUpdatePercent falls back to it for low real values and caps 100 at 99.
 */
package me.ixnobex.sdk.firmware.events;

import me.ixnobex.sdk.firmware.model.BeaconToUpdate;

public class FirmwareUpdateEvent {
    /**
     * The number after each state is its fake progress, copied into every event built with that
     * state.
     */
    public enum State {
        UNKNOWN(0),
        INIT(0),
        START(0),
        CONNECTING(1),
        CONNECTED(3),
        DFU_STARTED(8),
        PROGRESS_CHANGED(0),
        FAKE_PROGRESS_CHANGED(3),
        NOTHING_TO_UPDATE(0),
        SUCCESS(100),
        ERROR(0);

        int fakeProgress;

        State(int fakeProgress) {
            this.fakeProgress = fakeProgress;
        }

        int getFakeProgress() {
            return fakeProgress;
        }
    }

    private BeaconToUpdate beaconToUpdate;
    private State state = State.UNKNOWN;
    private int updatePercent;
    private int fakeProgress;
    private int beaconsToUpdateCount;

    /**
     * Used with count 0 and NOTHING_TO_UPDATE; the beacon stays null, which toString prints as
     * "null".
     */
    public FirmwareUpdateEvent(int count, State state){
        beaconsToUpdateCount = count;
        this.state = state;
        fakeProgress = state.getFakeProgress();
    }


    public FirmwareUpdateEvent(BeaconToUpdate beaconToUpdate, State state) {
        this.beaconToUpdate = beaconToUpdate;
        this.state = state;
        fakeProgress = state.getFakeProgress();
    }

    public FirmwareUpdateEvent(BeaconToUpdate beaconToUpdate, State state, int updatePercent) {
        this.beaconToUpdate = beaconToUpdate;
        this.state = state;
        this.updatePercent = updatePercent;
        fakeProgress = state.getFakeProgress();
    }

    public BeaconToUpdate getBeaconToUpdate() {
        return beaconToUpdate;
    }

    public void setBeaconToUpdate(BeaconToUpdate beaconToUpdate) {
        this.beaconToUpdate = beaconToUpdate;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Examples: percent 5 in DFU_STARTED returns 8; 0 in CONNECTING returns 1; a SUCCESS event
     * built without a percent returns 100; a real 100 returns 99 and overwrites the field, so
     * toString then shows 99.
     */
    public int getUpdatePercent() {
        if (updatePercent <= 8) {
            return state.getFakeProgress();
        }

        if(updatePercent == 100){
            updatePercent = 99;
        }
        return updatePercent;
    }

    public void setUpdatePercent(int updatePercent) {
        this.updatePercent = updatePercent;
    }

    /**
     * Changes only this event's copy; the state's own value is untouched.
     */
    public void incrementFakeProgress() {
        fakeProgress++;
    }

    public int getFakeProgress() {
        return fakeProgress;
    }

    public void setFakeProgress(int fakeProgress) {
        this.fakeProgress = fakeProgress;
    }

    @Override
    public String toString() {
        return "BeaconToUpdate " + (beaconToUpdate == null ? "null" : beaconToUpdate.getMac() + " " + beaconToUpdate.getName()) + " state " + state + " updatePercent " + updatePercent;
    }
}
