/*
 * Routes each batch of scanned beacons either into pairing events on the default EventBus or,
 * after filtering, to a BeaconControllerListener. It also keeps a set of beacons tracked through
 * GATT. onNewBeacons picks the path by ServiceMode. bufferBeacons feeds a BeaconBuffer whose
 * callbacks come back to the listener as filtered or flushed lists. The tracked set is appended to
 * every nearby-beacons sticky event and is rebuilt by filterConnectedBeacons. init must run before
 * bufferBeacons or notifyBufferedBeacons, because the buffer creates its set there.
 */
package me.ixnobex.sdk.service.control.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.events.NearbyBeaconsEvent;
import me.ixnobex.sdk.gatt.GattConnectionManager;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.beacon.processor.pairing.FilteredBeaconProcessor;
import me.ixnobex.sdk.beacon.processor.partner.PartnerBeaconProcessor;
import me.ixnobex.sdk.location.provider.BeaconLocationProvider;
import me.ixnobex.sdk.model.BeaconList;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.beacon.buffer.BeaconBuffer;
import me.ixnobex.sdk.service.control.beacon.buffer.BeaconBufferListener;
import me.ixnobex.sdk.service.pairing.event.PairingEvent;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class BeaconController {

    private Context context;

    private BeaconControllerListener listener;

    /**
     * Beacons tracked apart from scan batches, matched by MAC address ignoring case in the lookups
     * below and appended to every NearbyBeaconsEvent.
     */
    private Set<IBeacon> beacons;

    private BeaconBuffer buffer;

    private ServiceEventListener activityMonitor;

    private EventBus eventBus;

    private FilteredBeaconProcessor beaconFilter;

    private PartnerBeaconProcessor proximityFilter;

    public BeaconController(Context context, BeaconControllerListener listener, ServiceEventListener activityMonitor) {
        this.context = context;
        this.eventBus = EventBus.getDefault();
        this.listener = listener;
        this.activityMonitor = activityMonitor;
        this.beaconFilter = new FilteredBeaconProcessor(context);
        this.proximityFilter = new PartnerBeaconProcessor(context);
        // bufferListener is a field initializer, so it has already run and is non-null when the
        // buffer receives it here.
        this.buffer = new BeaconBuffer(bufferListener);
        this.beacons = new HashSet<>();
    }

    public FilteredBeaconProcessor getBeaconFilter() {
        return beaconFilter;
    }

    public void init() {
        buffer.init();
    }

    public void uninit() {
        buffer.uninit();
    }

    /**
     * The filter and the activity update run for every batch, including pairing ones, before the
     * mode is checked.
     */
    public void onNewBeacons(List<IBeacon> beacons, ServiceMode mode) {
        Logger.debug("IxnobexSdkManager - OnNewBeaconsListener - onNewBeacons() - size: " + beacons.size());
        BeaconList nearbyBeacons = beaconFilter.process(beacons);
        activityMonitor.onWorkTimeUpdated();

        // Switching on a null enum throws, so a missing mode is mapped to UNKNOWN, which takes the
        // default dispatch path.
        if (mode == null) {
            mode = ServiceMode.UNKNOWN;
        }

        switch (mode) {
            case BROADCAST_PAIRING:
                handlePairing(beacons);
                break;
            default:
                dispatchBeacons(nearbyBeacons, proximityFilter.process(beacons));
        }
    }

    /**
     * In terminal mode only the filtered list is sent, with terminal location applied. Otherwise
     * filtered and raw lists are merged and sent whole as nearby when combinable, or deduplicated
     * and sent as filtered.
     */
    private void dispatchBeacons(BeaconList filteredBeacons, BeaconList rawBeacons) {
        if (BeaconSettings.loadTerminalMode(context)) {
            listener.onBeaconsFiltered(BeaconLocationProvider.applyTerminalLocation(context, filteredBeacons.getBeacons()));
        } else {
            BeaconList merged = filteredBeacons.merge(rawBeacons);

            if (merged.isCombinable()) {
                listener.onBeaconsNearby(merged.getBeacons());
            } else {
                List<IBeacon> deduplicated = beaconFilter.deduplicate(merged.getBeacons());
                listener.onBeaconsFiltered(deduplicated);
            }
        }
    }

    /**
     * Turns buffer events into listener calls. Waiting becomes onBeaconsFiltered(null), so the
     * listener must accept a null list.
     */
    private BeaconBufferListener bufferListener = new BeaconBufferListener() {

        @Override
        public void onBufferWaiting() {
            listener.onBeaconsFiltered(null);
        }

        @Override
        public void onBufferFlushed(List<IBeacon> beacons) {
            listener.onBeaconsFiltered(beacons);
        }

        @Override
        public void onBufferDrained(List<IBeacon> beacons) {
            listener.onBeaconsFlushed(beacons);
        }
    };


    public void notifyBeacons(List<IBeacon> beacons) {
        listener.onBeaconsUpdated(beacons);
    }

    /**
     * The buffer gets the deduplicated list before notifyNearbyBeacons appends the tracked beacons
     * to that same list. In the other order, tracked beacons would be buffered too.
     */
    public void bufferBeacons(List<IBeacon> beacons) {
        List<IBeacon> deduplicated = beaconFilter.deduplicate(beacons);
        buffer.putBeacons(deduplicated);
        notifyNearbyBeacons(deduplicated);
    }

    /**
     * Posts NOTI_BEACON for any non-empty batch, then at most one flag event, in priority order:
     * nearby primary, nearby secondary, pairing primary, pairing secondary. For example, with no
     * nearby primary and two nearby secondary beacons, PAIR_VOUCHER_FLAG_NOTIONE_PLAY is posted
     * and the pairing filters never run.
     */
    private void handlePairing(List<IBeacon> pairingBeacons) {
        if (pairingBeacons.size() > 0) {
            eventBus.post(new PairingEvent(PairingEvent.Type.NOTI_BEACON, pairingBeacons));
        }

        List<IBeacon> nearbyBeacons = beaconFilter.filterNearbyPrimary(pairingBeacons);
        List<IBeacon> nearbyBeacons2 = beaconFilter.filterNearbySecondary(pairingBeacons);

        if (nearbyBeacons.size() > 0) {
            eventBus.post(new PairingEvent(PairingEvent.Type.PAIR_VOUCHER_FLAG, nearbyBeacons));
        } else if (nearbyBeacons2.size() > 0) {
            eventBus.post(new PairingEvent(PairingEvent.Type.PAIR_VOUCHER_FLAG_NOTIONE_PLAY, nearbyBeacons2));
        } else {
            List<IBeacon> beacons = beaconFilter.filterPairingPrimary(pairingBeacons);

            if (beacons.size() > 0) {
                eventBus.post(new PairingEvent(PairingEvent.Type.PAIR_FLAG, beacons));
            } else {
                List<IBeacon> beacons2 = beaconFilter.filterPairingSecondary(pairingBeacons);

                if (beacons2.size() > 0) {
                    if(BeaconSettings.isDebugMode()) {
                        for (IBeacon beacon : beacons2) {
                            Logger.debug("Pairing SDK"+ beacon.getMacAddress());
                        }
                    }
                    eventBus.post(new PairingEvent(PairingEvent.Type.PAIR_FLAG_NOTIONE_PLAY, beacons2));
                }
            }
        }
    }




    /**
     * An empty list posts nothing and leaves the buffer untouched. Otherwise the drained buffer
     * contents are appended to the caller's list, which must therefore be mutable, and the
     * buffer's set and counter are cleared.
     */
    public void notifyBufferedBeacons(List<IBeacon> beacons) {
        activityMonitor.onWorkTimeUpdated();

        if (beacons.size() > 0) {
            beacons.addAll(buffer.drainBeacons());
            listener.onBeaconsBuffered(beacons);
        }
    }

    /**
     * Appends a copy of the tracked set to the given list and posts it sticky, so EventBus keeps
     * this latest event for subscribers that register later.
     */
    public void notifyNearbyBeacons(List<IBeacon> beacons) {
        beacons.addAll(new ArrayList<IBeacon>(this.beacons));
        Logger.debug("BeaconsController notifyNearbyBeacons models size " + this.beacons.size());
        eventBus.postSticky(new NearbyBeaconsEvent(beacons));
    }

    public void addBeacon(BeaconModel beacon) {
        beacons.add(beacon);
    }

    public void removeBeacon(String macAddress) {

        // The loop keeps the last match and only one beacon is removed. Removal waits until after
        // the loop so the set is not modified while being iterated.
        IBeacon beaconToRemove = null;
        for(IBeacon b : beacons) {
            if(b.getMacAddress().equalsIgnoreCase(macAddress)) {
                beaconToRemove = b;
            }
        }

        if(beaconToRemove != null) {
            beacons.remove(beaconToRemove);
        }
    }

    /**
     * The first beacon whose MAC matches gets the new counter. If none matches, a BeaconModel is
     * built from the GATT device's basic info with the literal arguments as they stand, and it is
     * added with that counter.
     */
    public void updateBeaconCounter(GattUserDevice gattDevice, int counter) {
        for(IBeacon b : beacons) {
            if(b.getMacAddress().equalsIgnoreCase(gattDevice.getMac())) {
                b.setBeaconCounter(counter);
                return;
            }
        }
        BeaconModel beacon = new BeaconModel(gattDevice.getBasicInfo().getUuid(), gattDevice.getMac(), gattDevice.getRssi(), gattDevice.getBasicInfo().getMinor(), gattDevice.getBasicInfo().getMajor(), 666, false);
        beacon.setBeaconCounter(counter);
        beacons.add(beacon);
    }

    /**
     * Keeps only beacons that shouldConnect approves, stored as BeaconModel copies. The MAC of
     * each rejected beacon is written to a log file. The set is then replaced by these copies, so
     * the returned list and the set hold the same objects.
     */
    public List<IBeacon> filterConnectedBeacons(GattConnectionManager gattConnectionManager) {
        List<IBeacon> connectedBeacons = new ArrayList<>();
        Logger.debug("BeaconController beaconConnected befeore filter connected beacon size " + connectedBeacons.size());

        for (IBeacon b : beacons) {
            if (gattConnectionManager.shouldConnect(b)) {
                Logger.debug("BeaconController beaconConnected addBecon " + b.toString());
                connectedBeacons.add(BeaconModel.fromBeacon(b));
            } else {
                Logger.writeToFile("NotConnectedAsConnectedFail.txt", b.getMacAddress());
            }
        }
        beacons.clear();
        beacons.addAll(connectedBeacons);
        Logger.debug("BeaconController beaconConnected befeore filter connected beacon size " + beacons.size());
        return connectedBeacons;
    }
}
