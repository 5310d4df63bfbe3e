/*
 * Writes each successful AMap location fix into the compass screen's address, latitude, longitude
 * and altitude texts.
 */
package app.measure;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import app.ui.util.AppInfo;

public final class LocationInfoListener implements AMapLocationListener {
    public final CompassFragment fragment;
    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; any other result leaves every text unchanged.
        if (aMapLocation.getErrorCode() == 0) {
            String address = aMapLocation.getAddress();
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            double altitude = aMapLocation.getAltitude();
            // A null or empty address keeps whatever address was shown before.
            if (address != null && !address.equals("")) {
                this.fragment.binding.addressText.setText(address);
            }
            String formattedLatitude = AppInfo.formatLatLong(latitude);
            String formattedLongitude = AppInfo.formatLatLong(longitude);
            // The hemisphere prefix is chosen by sign, and a value of exactly 0 gets no prefix.
            this.fragment.binding.latitudeText.setText((latitude > 0.0 ? "北纬 " : latitude < 0.0 ? "南纬 " : "") + formattedLatitude);
            this.fragment.binding.longitudeText.setText((longitude > 0.0 ? "东经 " : longitude < 0.0 ? "西经 " : "") + formattedLongitude);

            // Altitude is rounded to whole metres, so 12.6 is shown as 13.
            this.fragment.binding.altitudeText.setText("海拔 " + Math.round(altitude) + "米");
        }
    }

    public LocationInfoListener(CompassFragment compassFragment){
        this.fragment=compassFragment;
    }
}
