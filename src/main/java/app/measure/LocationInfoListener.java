package app.measure;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import app.ui.util.AppInfo;

/**
 * Fills the compass screen's address, coordinate and altitude texts from each location result.
 */
public final class LocationInfoListener implements AMapLocationListener {
    public final CompassFragment fragment;
    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        CompassFragment compassFragment = this.fragment;
        // A non-zero error code is ignored, so the texts keep their last values.
        if (aMapLocation.getErrorCode() == 0) {
            String address = aMapLocation.getAddress();
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            double altitude = aMapLocation.getAltitude();
            // The address is only replaced when non-empty.
            if (address != null && !address.equals("")) {
                this.fragment.binding.addressText.setText(address);
            }
            String formatLatLong = AppInfo.formatLatLong(latitude);
            String formatLatLong2 = AppInfo.formatLatLong(longitude);
            TextView textView = compassFragment.binding.latitudeText;
            // The hemisphere prefix comes from the sign; exactly 0.0 gets no prefix.
            textView.setText((latitude > 0.0 ? "北纬 " : latitude < 0.0 ? "南纬 " : "") + formatLatLong);
            TextView textView2 = compassFragment.binding.longitudeText;
            StringBuilder textToUpdate2 = new StringBuilder();
            textView2.setText(textToUpdate2.append(longitude > 0.0 ? "东经 " : longitude < 0.0 ? "西经 " : "").append(formatLatLong2).toString());

            TextView altitudeText = compassFragment.binding.altitudeText;
            // Altitude is rounded to whole metres, e.g. 12.6 becomes "海拔 13米".
            altitudeText.setText(new StringBuilder("海拔 ").append(Math.round(altitude)).append("米").toString());
        }
    }

    public LocationInfoListener(CompassFragment compassFragment){
        this.fragment=compassFragment;
    }
}
