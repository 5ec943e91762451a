/*
 * Reverse-geocodes a list of GPS locations one by one on a background thread. It stores a
 * three-part text array on each location and passes the whole list to the callback after every
 * lookup, so entries fill in progressively. Cancellation is checked before each lookup; when
 * cancelled, the callback is asked to refresh and the loop ends. All output goes through the
 * locations and the callback, not the task result.
 */
package me.ixnobex.utils;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.ixnobex.NotiOneApp;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.history.listener.HistoryListener;

public class LocationAddressTask extends AsyncTask<Integer, Integer, Void> {

    private List<GpsLocation> locations;
    /**
     * Holds only the latest lookup result, replaced on every iteration before it is stored on its
     * location.
     */
    private String[] addressParts;

    private HistoryListener callback;

    public LocationAddressTask(List<GpsLocation> locations, HistoryListener callback) {
        this.locations = locations;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Integer... params) {

        if (locations != null) {
            for (int i = 0; i < locations.size(); i++) {

                if (isCancelled()) {
                    if (callback != null) {
                        callback.refreshView();
                    }
                    return null;
                }

                addressParts = geocode(locations.get(i).getLatitude(), locations.get(i).getLongitude());

                locations.get(i).setAddressParts(addressParts);

                // Called on the background thread once per location with the same list, so earlier
                // entries already carry their address parts.
                callback.showEntries(locations);


            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }


    /**
     * Returns {street or latitude, locality or longitude, postal code or null}. For example,
     * thoroughfare "Main", feature "12" and locality "Town" give {"Main 12", "Town", postal}.
     */
    private String[] geocode(double latitude, double longitude) {

        String[] parts = new String[3];

        try {
            Geocoder geocoder = new Geocoder(NotiOneApp.appContext, Locale.getDefault());
            List<Address> addresses = null;
            addresses = geocoder.getFromLocation(latitude, longitude, 10);
            if (addresses == null) addresses = Collections.emptyList();

            Address emptyAddress = new Address(Locale.getDefault());
            Address mainAddress = emptyAddress;

            String altPostalCode = "";

            // the first address with a locality and an address line is used
            for (Address address : addresses) {
                if (address.getLocality() != null && address.getLocality().length() > 0) {
                    if (address.getAddressLine(0) != null && address.getAddressLine(0).length() > 0) {
                        // emptyAddress is never filled in, so c stays null and the loop stops at
                        // the first qualifying address. That address also supplies the postal code
                        // when it has one.
                        String c = emptyAddress.getPostalCode();

                        if (altPostalCode.length() == 0 && address.getPostalCode() != null) {
                            altPostalCode = address.getPostalCode();
                        }

                        if (c == null && address.getAddressLine(0) != null) {
                            mainAddress = address;
                            break;
                        }
                    }
                }
            }


            String addressLine2 = "";
            String addressLine1 = "";
            if (mainAddress.getLocality() != null) addressLine2 = mainAddress.getLocality();

            parts[0] = formatCoordinate(latitude);
            parts[1] = formatCoordinate(longitude);

            if (mainAddress.getThoroughfare() != null) addressLine1 = mainAddress.getThoroughfare();

            if (mainAddress.getFeatureName() != null && !mainAddress.getFeatureName().equals(mainAddress.getThoroughfare())) {
                addressLine1 = addressLine1 + " " + mainAddress.getFeatureName();
            }

            if (altPostalCode.length() > 0) parts[2] = altPostalCode;

            // Locality only gives {locality, longitude}; street only gives {street, longitude};
            // with neither, both coordinates stay.
            if (addressLine2.length() > 0 && addressLine1.length() > 0) {
                parts[0] = addressLine1;
                parts[1] = addressLine2;
            } else if (addressLine2.length() > 0) {
                parts[0] = addressLine2;
            } else if (addressLine1.length() > 0) {
                parts[0] = addressLine1;
            }

        } catch (IOException e) {
            // A failed lookup keeps both coordinates and leaves the postal slot null.
            Logger.logError("errorDeviceListHistory", e);
            parts[0] = formatCoordinate(latitude);
            parts[1] = formatCoordinate(longitude);
        }

        return parts;

    }


    /**
     * Rounds half up to four decimals, and a locale comma becomes a dot, so 52.123456 gives
     * "52.1235".
     */
    private String formatCoordinate(double input) {

        return String.format("%.4f", input).replace(",", ".");

    }


}
