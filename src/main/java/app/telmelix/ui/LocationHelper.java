/*
 * Finds the most accurate last-known fix across every location provider and exposes it through the
 * latitude and longitude strings. A fresh coordinate pair is written to SpUtils. When no provider
 * has a fix and the fields are still empty, the values saved earlier are loaded instead.
 */
package app.telmelix.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import app.common.SpUtils;

import java.util.List;

public class LocationHelper {

    private static final String TAG = "morgan";

    public String latitude;

    public String longitude;

    public void refreshLocation(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getAllProviders();
            if (providers == null) {
                return;
            }

            Location lastLocation = null;
            for (String provider : providers) {
                Location location;
                try {
                    location = locationManager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // A provider whose last fix needs a permission the app lacks throws
                    // SecurityException; it is skipped and the rest are still checked.
                    e.printStackTrace();
                    continue;
                }

                if (location == null) {
                    continue;
                }

                // A smaller accuracy radius is better: of fixes at 50 m and 20 m, the 20 m one is
                // kept.
                if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
                    lastLocation = location;
                }
            }

            if (lastLocation != null) {
                latitude = String.valueOf(lastLocation.getLatitude());
                longitude = String.valueOf(lastLocation.getLongitude());
            }

            // The fields keep their values from an earlier call, so a fix found before is saved
            // again even when no provider has one now.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                latitude = SpUtils.getString("latitude", "");
                longitude = SpUtils.getString("longitude", "");
            } else {
                SpUtils.putString("latitude", latitude);
                SpUtils.putString("longitude", longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
