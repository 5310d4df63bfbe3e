/*
 * Shows a compass screen that turns orientation and pressure sensor readings into a dial angle, a
 * sector label with whole degrees and a pressure readout, and also runs location updates once GPS
 * is on. Sensors are registered in onResume and removed in onPause, so readings arrive only while
 * the fragment is resumed. onCreateView must run first, because it sets the binding, ad helper and
 * sensor manager that the listener and onResume use. Location starts from onCreateView through the
 * GPS check, restarts when the settings screen returns, and stops in onDestroy.
 */
package app.measure;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cbd.sjchizi.R;

import app.ads.AdBannerHelper;
import app.ads.UrlBuilder;
import app.ui.util.AppInfo;
import app.ui.binding.BaseBinding;
import app.ui.dialog.DialogWrapper.ClickListener;
import app.ui.dialog.DialogWrapper.DialogBuilder;
import app.common.base.utils.CommonUtils;

public class CompassFragment extends Fragment {
    public BaseBinding binding;
    /**
     * Last accepted heading and pressure. A stored value of 0 makes the next event pass the change
     * filters below, so the first reading is always shown.
     */
    public float azimuth = 0;
    public float pressure = 0;

    public SensorManager sensorManager;

    public final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float p = event.values[0];
                // Drops the event when AppInfo.round of the change, at 2, comes out as zero, so
                // small pressure jitter does not rewrite the text.
                if (pressure != 0 && Math.abs(AppInfo.round(Double.valueOf(pressure - p), 2)) == 0) {
                    return;
                }
                pressure = p;
                binding.pressureText.setText("气压 " + AppInfo.round(Double.valueOf(p), 2) + "hPa");
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float degree = event.values[0];
                // Math.round of the difference is 0 when the heading moved by under about half a
                // degree (e.g. 120.2 to 120.6 gives -0.4, which rounds to 0), so such events
                // return before touching the view.
                if (azimuth != 0 && Math.abs(Math.round(azimuth - degree)) == 0) {
                    return;
                }
                azimuth = degree;
                binding.compassView.setmDegree(degree);
                String direction = "";
                // Eight 45-degree sectors centred on the compass points. The first test catches
                // both ends of the circle: 350 lands in the north sector, while 100 falls in 67.5
                // to 112.5.
                if (22.5 >= degree || degree >= 337.5) {
                    direction = "北";
                } else if (22.5 < degree && degree <= 67.5) {
                    direction = "东北";
                } else if (67.5 < degree && degree <= 112.5) {
                    direction = "东";
                } else if (112.5 < degree && degree <= 157.5) {
                    direction = "东南";
                } else if (157.5 < degree && degree <= 202.5) {
                    direction = "南";
                } else if (202.5 < degree && degree <= 247.5) {
                    direction = "西南";
                } else if (247.5 < degree && degree <= 292.5) {
                    direction = "西";
                } else if (292.5 < degree && degree <= 337.5) {
                    direction = "西北";
                }
                // While the compass view is locked, the dial still turns but the label keeps its
                // last text.
                if (!binding.compassView.isLock) {
                    binding.directionText.setText(UrlBuilder.newBuilder(direction).append(Math.round(degree)).append("°").toString());
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };
    public AdBannerHelper helper;


    /**
     * Location callbacks go to a listener that holds this fragment. The client below is rebuilt on
     * every start.
     */
    public AMapLocationListener locationListener = new LocationInfoListener(this);
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;

    /**
     * Each call releases the running client and builds a new one. Any exception is printed and
     * swallowed, so location may never start.
     */
    public final void startLocation() {
        try {
            if (locationClient != null) {
                // Destroying the old client first means that repeat calls from onActivityResult
                // leave only one client running.
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(5000);
            //设置首次定位是否需要传感器
            locationOption.setSensorEnable(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts location directly when GPS is on. Otherwise it shows a dialog that cannot be
     * cancelled, and LocationSettingsListener handles its button.
     */
    public final void checkGpsAndLocate() {
        if (!CommonUtils.isGpsEnabled(getActivity())) {
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity(), "提示",
                    "您的GPS未打开，不能进行定位，请打开GPS", "我知道了");
            dialogBuilder.builder.setCancelable(false);
            dialogBuilder.listener = new LocationSettingsListener(this);
            dialogBuilder.show(false);
        } else {
            startLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2002 is handled. If GPS is still off, the same prompt is shown again
        // instead of starting location.
        if (requestCode == 2002) {
            if (CommonUtils.isGpsEnabled(getActivity())) {
                //定位
                startLocation();
            } else {
                checkGpsAndLocate();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        binding = DataBindingUtil.bind(view);
        helper = new AdBannerHelper();
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new ActivityBackListener(this));
        binding.titleText.setText("指南针");

        // Kept for onResume and onPause, which both check it for null.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        //检查GPS是否打开
        checkGpsAndLocate();

        // 锁定点击事件
        binding.lockButton.setOnClickListener(new CompassLockListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The location client is stopped only here, not in onPause, so updates keep running while
        // the fragment is paused but not destroyed.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (helper != null) {
            // Pairs with helper.show in onResume. The helper is released when the view goes, not
            // when the fragment is destroyed.
            helper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Removes this listener from every sensor it was registered on, so both orientation
            // and pressure stop.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            Sensor sensorOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // Orientation uses the faster game rate for a smooth dial, and pressure uses the
            // normal rate. Both share one listener, which branches on sensor type.
            sensorManager.registerListener(sensorListener, sensorOrientation, SensorManager.SENSOR_DELAY_GAME);
            Sensor sensorPressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, sensorPressure, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Relies on onCreateView having already set helper and binding.
        helper.show(binding.adContainer, getActivity());
    }
}
