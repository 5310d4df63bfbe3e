// Stand-in for the AMap location SDK (it needs AMap's servers and a device): reports Android's own
// LocationManager fixes, with the address from Geocoder where it gives one.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    /** Where addresses come from. */
    public final Geocoder geocoder;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener fixListener = this::report;

    public AMapLocationClient(Context context) {
        this.geocoder = new Geocoder(context.getApplicationContext());
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the last known fix, or an error when there is none, then each new fix. */
    public void startLocation() {
        // Hight_Accuracy is served from GPS alone here, while AMap's Hight_Accuracy combines GPS
        // with network positioning.
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, fixListener, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                report(last);
            } else if (listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
            }
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        if (listener == null) {
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                location.setAddress(addresses.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            // no address for this fix
        }
        listener.onLocationChanged(location);
    }
}
