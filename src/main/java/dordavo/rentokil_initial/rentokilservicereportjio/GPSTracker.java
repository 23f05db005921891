/*
 * Listens to every location provider that is on when it is built and seeds the position from their
 * last known fixes. The constructor tries GPS before network, so a GPS last fix is kept when both
 * providers have one. After that, onLocationChanged replaces the position with each fix from
 * either provider. canGetLocation tells callers whether any provider was on, and showSettingsAlert
 * is the path for when none was.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * The device's position from LocationManager: the last fix of the GPS provider, else of the
 * network one, kept up to date while either is on. Without a fix yet the position reads 0.
 */
public class GPSTracker implements LocationListener {

    /**
     * These are passed as minTime in milliseconds and minDistance in metres, so fixes come at most
     * about once a minute and only after a 10 m move.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private final Context mContext;
    boolean canGetLocation = false;
    Location location;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                // A provider checked later fills the position only if it is still null, so
                // network's last fix is used just when GPS had none.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // While location is still null, both getters give 0 rather than failing; this happens, for
        // example, when a provider is on but has no fix yet.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Tells that no location provider is on and offers the location settings.
     */
    public void showSettingsAlert() {
        // Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
