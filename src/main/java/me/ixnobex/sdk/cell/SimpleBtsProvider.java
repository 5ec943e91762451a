/*
 * Attaches the current cell's identity and signal strength to batches of models. addModels buffers
 * models and, when no cycle is running, starts one: a timeout is posted and a signal strength
 * listener is registered along with a fresh BtsInfo. The first signal callback, the timeout or a
 * missing TelephonyManager ends the cycle. Ending it unregisters the listener, cancels the
 * timeout, sets the shared BtsInfo on every pending model and hands a copy of the list to the
 * callback. Models added mid-cycle join the running cycle.
 */
package me.ixnobex.sdk.cell;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import me.ixnobex.sdk.model.BtsInfo;
import me.ixnobex.sdk.model.ICellAware;
import me.ixnobex.sdk.util.Logger;

public class SimpleBtsProvider extends AbstractBtsProvider {

    private TelephonyManager telephonyManager;

    /**
     * Object for holding BTS info
     */
    private BtsInfo cellInfo;

    /**
     * True from the first addModels of a cycle until fetchBtsData finishes that cycle.
     */
    private boolean started;

    private SignalStrengthListener signalListener;

    public SimpleBtsProvider(Context context, ModelsCallback callback) {
        super(context, callback);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        signalListener = new SignalStrengthListener();
    }

    @Override
    public void addModels(List<? extends ICellAware> newModels) {
        super.addModels(newModels);
        //start a new fetching cycle only if none is running
        if (!started) {
            // Set before start(), because without a TelephonyManager start finishes the whole
            // cycle synchronously and clears the flag; in the other order the flag would stay true
            // and no later cycle would start.
            started = true;
            start();
        }
    }


    @Override
    protected void start() {
        super.start();
        startSignalListening();
    }

    @Override
    protected void stop() {
        stopSignalListening();
    }

    /**
     * Collects information about current cell
     */
    private final class SignalStrengthListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            if (signalStrength != null) {
                // Without a TelephonyManager the type is 0, which is not LTE, so the GSM path
                // runs.
                int networkType = telephonyManager != null ?
                        telephonyManager.getNetworkType() : 0;

                if (networkType == TelephonyManager.NETWORK_TYPE_LTE)
                    updateLteCells();
                else
                    updateGsmCell(signalStrength.getGsmSignalStrength());
            } else
                updateGsmCell(0);

            // Ends the cycle after the first reading: stop cancels the timeout, unregisters this
            // listener and delivers the models.
            stop();


        }

        private void updateGsmCell(int gsmSignalStrength) {
            // Cell id and LAC are set only for a GsmCellLocation. A SecurityException from
            // getCellLocation also skips the signal strength, leaving the fresh BtsInfo's values
            // in place.
            try {
                if (telephonyManager != null) {
                    CellLocation cellLocation = telephonyManager.getCellLocation();
                    if (cellLocation instanceof GsmCellLocation) {
                        cellInfo.setCellId(((GsmCellLocation) cellLocation).getCid());
                        cellInfo.setLac(((GsmCellLocation) cellLocation).getLac());
                    }
                }

                cellInfo.setSignalStrength(gsmSignalStrength);
            } catch (SecurityException e) {
                Logger.logException(e);
            }

        }

        @TargetApi(17)
        private void updateLteCells() {
            if (telephonyManager != null) {
                List<CellInfo> allCellInfo = null;
                try {
                    allCellInfo = telephonyManager.getAllCellInfo();
                } catch (SecurityException e) {
                    Logger.logException(e);
                }

                // A null list, including one left null by a SecurityException, falls back to the
                // GSM lookup with strength 0; a list without a registered LTE cell leaves the
                // BtsInfo untouched.
                if (allCellInfo != null) {
                    for (CellInfo cellInfo : allCellInfo) {
                        // Each registered LTE cell overwrites the shared BtsInfo, so when there
                        // are several, the last one in the list wins.
                        if (cellInfo.isRegistered() && cellInfo instanceof CellInfoLte) {
                            CellInfoLte lte = (CellInfoLte) cellInfo;
                            CellIdentityLte cellIdentity = lte.getCellIdentity();
                            CellSignalStrengthLte cellSignalStrength = lte.getCellSignalStrength();

                            if (cellIdentity != null) {
                                SimpleBtsProvider.this.cellInfo.setCellId(cellIdentity.getCi());
                                SimpleBtsProvider.this.cellInfo.setLac(cellIdentity.getTac());
                            }

                            if (cellSignalStrength != null) {
                                //to be consistent with gms asu lvl
                                int asuLvl = cellSignalStrength.getAsuLevel();
                                // 99 is kept as it is; any other level is shifted by 100, so 40
                                // becomes 140.
                                if (asuLvl != 99)
                                    asuLvl += 100;

                                SimpleBtsProvider.this.cellInfo.setSignalStrength(asuLvl);
                            }


                        }
                    }
                } else {
                    //fallback,so at least we can get gsm bts info( only lac and cid)
                    updateGsmCell(0);
                }

            }
        }
    }

    private void startSignalListening() {
        Logger.log("AbstractBtsProvider SimpleBtsProvider  startSignalStrengthListening ");
        // A fresh BtsInfo per cycle keeps earlier readings out of this one. Models already
        // delivered keep their old object.
        clearBtsInfo();

        if (telephonyManager != null)
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        else {
            // Without telephony the cycle ends at once, and models get an empty BtsInfo.
            stopSignalListening();
        }
    }

    private void stopSignalListening() {
        Logger.log("AbstractBtsProvider SimpleBtsProvider  stopSignalStrengthListening ");
        // Cancelling here covers both exits: after a signal callback it removes the pending
        // timeout, and on the timeout path removing the already-run task has no effect.
        cancelStop();
        if (telephonyManager != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }

        fetchBtsData();
    }

    private void fetchBtsData() {
        Logger.log("AbstractBtsProvider SimpleBtsProvider  fetchBtsData ");
        for (ICellAware cellAware : getModels()) {
            // All models in one cycle share the same BtsInfo instance.
            cellAware.setCellInfo(cellInfo);
        }

        // deliverModels calls back only for a non-empty list and then clears the pending models,
        // so the next cycle starts empty.
        deliverModels();
        started = false;
    }

    private void clearBtsInfo() {
        Logger.log("AbstractBtsProvider SimpleBtsProvider  clearBtsInfo ");
        cellInfo = new BtsInfo();
    }
}
