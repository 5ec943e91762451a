/*
 * Keeps the persisted EUROPE_MODE preference in step with where the device is. Fixes arrive from a
 * PassiveLocationSource and are checked for mocking. A real fix inside Europe switches the mode
 * on; a mock fix, or any fix outside Europe, switches it off. The field and the preference are
 * always written together. init starts passive updates and uninit stops them.
 */
package me.ixnobex.sdk.service.control.location;

import android.content.Context;
import android.location.Location;

import me.ixnobex.sdk.location.provider.LocationScanCallback;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.scan.ScanSource;
import me.ixnobex.sdk.util.EuropeRegion;
import me.ixnobex.sdk.util.LocationUtil;
import me.ixnobex.sdk.util.Logger;

public class LocationReachedListener {

    private PassiveLocationSource passiveSource;

    private Context context;

    /**
     * Read once in the constructor, so preference changes made elsewhere are not seen here.
     */
    private boolean europeMode;

    /**
     * Coarse and fine fixes both go to onLocationReached; the finished callbacks do nothing.
     */
    LocationScanCallback callback = new LocationScanCallback() {

        @Override
        public void onCoarseLocationChanged(Location location, ScanSource source) {
            onLocationReached(location,LocationUtil.isMockLocation(context,location));
        }

        @Override
        public void onCoarseScanningFinished() {
        }

        @Override
        public void onFineLocationChanged(Location location, ScanSource source) {
            onLocationReached(location,LocationUtil.isMockLocation(context,location));
        }

        @Override
        public void onFineScanningFinished() {
        }

    };

    public LocationReachedListener(Context context) {
        this.context = context;
        this.passiveSource = new PassiveLocationSource(context, callback);
        this.europeMode = Prefs.getInstance(context).getBoolean(PrefKey.EUROPE_MODE);
    }

    public void init() {
        passiveSource.connect();
    }

    public void uninit() {
        passiveSource.disconnect();
    }

    public void onLocationReached(Location location,boolean mock) {
        Logger.debug("LocationReachedListener "+location + " mock enabled "+mock );

        // A null fix or one at exactly 0,0 counts as no fix. In that case updates are requested
        // again and the mode is left as it is.
        if(location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            Logger.debug("LocationReachedListener location null or empty");
            init();
            return;
        }
        Logger.debug("LocationReachedListener EUROPE_MODE " + europeMode);

        // A mock fix counts as outside Europe. With the mode on, a mock fix inside Europe turns it
        // off; with the mode off, the same fix changes nothing.
        if (europeMode) {

            if (mock || !EuropeRegion.isInEurope(location)) {

                Logger.debug("LocationReachedListener EUROPE_MODE aktywacja trybu po za europa");
                europeMode = false;
                Prefs.getInstance(context).putBoolean(PrefKey.EUROPE_MODE,false);
            }
        } else {
            if (!mock && EuropeRegion.isInEurope(location)) {

                Logger.debug("LocationReachedListener EUROPE_MODE aktywacja trybu europejskiego");
                europeMode = true;
                Prefs.getInstance(context).putBoolean(PrefKey.EUROPE_MODE,true);
            }
        }
    }
}
