/*
 * Drives a spirit-level screen: orientation sensor readings move a point inside a LevelView and
 * show pitch and roll in whole degrees. The listener is registered in onResume and removed in
 * onPause. It writes into the binding created in onCreateView, so the view must exist before
 * events arrive. An ad banner is shown on resume and released when the view is destroyed.
 */
package app.measure;

import android.content.Context;
import android.graphics.PointF;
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

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.view.LevelView;

import app.ads.AdBannerHelper;
import app.ui.binding.GradienterBinding;

public class GradienterFragment extends Fragment {
    public GradienterBinding binding;
    public SensorManager sensorManager;

    public AdBannerHelper helper;

    public final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;

            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float azimuth = values[0];
                float pitch = values[1];
                // Roll is negated before it becomes the point's x, so the shown sign is the
                // opposite of the raw value. For example, a raw 5.4 displays as -5°.
                float roll = -values[2];

                LevelView levelView = binding.levelView;
                // The view's own point object is changed in place, and invalidate then asks the
                // view to redraw with the new position.
                PointF point = levelView.point;
                point.x = roll;
                point.y = pitch;
                levelView.invalidate();
                binding.rollText.setText(Math.round(roll) + "°");
                binding.pitchText.setText(Math.round(pitch) + "°");


            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gradienter, container, false);
        binding = DataBindingUtil.bind(view);
        helper = new AdBannerHelper();
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new FragmentBackListener(this));

        binding.titleText.setText("水平仪");
        // The sensor manager fetched here is the one onResume registers with and onPause
        // unregisters from.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (helper != null) {
            helper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            Sensor sensorOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // The game rate gives frequent updates for smooth bubble movement. onPause removes the
            // registration.
            sensorManager.registerListener(sensorListener, sensorOrientation, SensorManager.SENSOR_DELAY_GAME);
        }
        helper.show(binding.adContainer, getActivity());
    }
}
