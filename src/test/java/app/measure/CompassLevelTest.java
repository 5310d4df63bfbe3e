/*
 * Drives the compass and level screens by pushing fake orientation and pressure events and a
 * simulated GPS fix, then reading back the dial, the texts and the bubble. setUp registers both
 * sensors and turns GPS on before any test builds a screen, because send looks sensors up through
 * getDefaultSensor and the compass checks the GPS provider as it starts. Each test builds its
 * activity with setup, so the hosted fragment is attached and listening before the first event
 * arrives. fragment then pulls that fragment out of R.id.container.
 */
package app.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.activity.CompassActivity;
import com.dravetix.rulernew.activity.GradienterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CompassLevelTest {
    private Application app;
    private SensorManager sensors;
    private LocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted before any screen is built; the GPS-off test changes only the
        // provider state, so its failure path comes from GPS alone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor has nothing to return for these two types until they are added here,
        // and send depends on that lookup to stamp its events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Delivers one event to every listener registered on the shadow sensor manager; for
     * orientation the values follow the platform order of azimuth, pitch, roll.
     */
    private void send(int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    /**
     * The cast is unchecked, so asking for the wrong fragment type fails only at the caller's
     * assignment, not inside this method.
     */
    private <T> T fragment(Activity activity) {
        @SuppressWarnings("unchecked")
        T fragment = (T) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment;
    }

    private CompassFragment openCompass() {
        return fragment(Robolectric.buildActivity(CompassActivity.class).setup().get());
    }

    @Test
    public void orientationTurnsTheDialAndNamesTheSector() {
        CompassFragment compass = openCompass();
        // The dial takes the raw azimuth, while the text pairs a sector name with the heading
        // rounded to whole degrees: 22.5 shows as 23 and counts as north, and 67.5 shows as 68 and
        // counts as north-east.
        send(Sensor.TYPE_ORIENTATION, 22.5f, 0, 0);
        assertEquals(22.5f, compass.binding.compassView.getDegree(), 0f);
        assertEquals("北23°", compass.binding.directionText.getText().toString());
        send(Sensor.TYPE_ORIENTATION, 67.5f, 0, 0);
        assertEquals("东北68°", compass.binding.directionText.getText().toString());
        // 67.6 is only 0.1 from the last accepted 67.5, so the reading is dropped and the dial
        // keeps 67.5.
        send(Sensor.TYPE_ORIENTATION, 67.6f, 0, 0);
        assertEquals("a change under half a degree is skipped", 67.5f, compass.binding.compassView.getDegree(), 0f);
        send(Sensor.TYPE_ORIENTATION, 200f, 0, 0);
        assertEquals("南200°", compass.binding.directionText.getText().toString());
        // 337.5 falls back into the north sector, the same way 22.5 stayed north on the other side
        // of it.
        send(Sensor.TYPE_ORIENTATION, 337.5f, 0, 0);
        assertEquals("北338°", compass.binding.directionText.getText().toString());
    }

    @Test
    public void pressureEventWritesThePressure() {
        CompassFragment compass = openCompass();
        // 1013.254 is written with two decimals, as 1013.25, after the pressure label.
        send(Sensor.TYPE_PRESSURE, 1013.254f);
        assertEquals("气压 1013.25hPa", compass.binding.pressureText.getText().toString());
    }

    @Test
    public void lockButtonTogglesTheLockAndItsColourAndFreezesTheText() {
        CompassFragment compass = openCompass();
        send(Sensor.TYPE_ORIENTATION, 90f, 0, 0);
        // The lock flag lives on the compass view, and the lock label's colour switches between
        // the two colour resources along with it.
        compass.binding.lockButton.performClick();
        assertTrue(compass.binding.compassView.isLock);
        assertEquals(app.getColor(R.color.compass_lock), compass.binding.lockText.getCurrentTextColor());
        // While locked, the dial still follows the sensor to 180, but the direction text keeps the
        // east 90 reading written before the click.
        send(Sensor.TYPE_ORIENTATION, 180f, 0, 0);
        assertEquals(180f, compass.binding.compassView.getDegree(), 0f);
        assertEquals("东90°", compass.binding.directionText.getText().toString());
        compass.binding.lockButton.performClick();
        assertFalse(compass.binding.compassView.isLock);
        assertEquals(app.getColor(R.color.compass_unlock), compass.binding.lockText.getCurrentTextColor());
    }

    @Test
    public void gpsOffShowsTheDialogWhoseButtonOpensLocationSettings() {
        // GPS is turned off before the activity is built, because the dialog comes from the check
        // made as the screen starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        CompassFragment compass = fragment(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // While GPS is off, no location client exists yet.
        assertNull(compass.locationClient);
        dialog.findViewById(R.id.tv_primary).performClick();
        // Idling the main looper runs any work the click posted before the dialog state and the
        // started intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The settings screen is started for a result, which is how the screen learns that the
        // user has come back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result is delivered through the activity and reaches the fragment, which, with GPS
        // now on, creates the location client.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertNotNull("back from settings with GPS on, location starts", compass.locationClient);
    }

    @Test
    public void aRestartedLocationKeepsOneClientAndARecreatedScreenOneFragment() {
        CompassFragment compass = openCompass();
        // Calling onActivityResult with request code 2002 on a compass that already has a client
        // restarts location; a single remaining listener shows that the old client was
        // unregistered.
        compass.onActivityResult(2002, Activity.RESULT_OK, null);
        assertEquals("the earlier client stops", 1, shadowOf(locations).getLocationUpdateListeners().size());
        for (Class<? extends Activity> screen : Arrays.asList(CompassActivity.class, GradienterActivity.class)) {
            // recreate destroys and rebuilds each activity while the fragment manager restores its
            // fragment, so an activity that added its fragment again on every creation would show
            // two here.
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity)
                    Robolectric.buildActivity(screen).setup().recreate().get();
            assertEquals(screen.getSimpleName(), 1, activity.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void locationFixFillsAddressCoordinatesAndAltitude() {
        CompassFragment compass = openCompass();
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区");
        // The geocoder shadow answers every reverse lookup with this one address, so the address
        // text can be compared exactly.
        shadowOf(compass.locationClient.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Worked trace: 39.9075 degrees is 39 degrees plus 0.9075 × 60 = 54.45 minutes, and 0.45 ×
        // 60 = 27 seconds. The negative longitude picks the west label, and 116.5 gives 116°30'0".
        // The altitude 43.6 rounds to 44 metres.
        fix.setLatitude(39.9075);
        fix.setLongitude(-116.5);
        fix.setAltitude(43.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Idling runs whatever the fix delivery and address lookup posted to the main looper
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区", compass.binding.addressText.getText().toString());
        assertEquals("北纬 39°54'27\"", compass.binding.latitudeText.getText().toString());
        assertEquals("西经 116°30'0\"", compass.binding.longitudeText.getText().toString());
        assertEquals("海拔 44米", compass.binding.altitudeText.getText().toString());
    }

    @Test
    public void levelOrientationMovesTheBubbleAndWritesRollAndPitch() {
        GradienterFragment level = fragment(Robolectric.buildActivity(GradienterActivity.class).setup().get());
        // The values are azimuth 0, pitch 10.4 and roll -2.6. The bubble's x is the negated roll,
        // 2.6, and its y is the pitch, 10.4, while the texts show the magnitudes rounded to 3° and
        // 10°.
        send(Sensor.TYPE_ORIENTATION, 0f, 10.4f, -2.6f);
        assertEquals(2.6f, level.binding.levelView.point.x, 0.001f);
        assertEquals(10.4f, level.binding.levelView.point.y, 0.001f);
        assertEquals("3°", ((TextView) level.binding.rollText).getText().toString());
        assertEquals("10°", level.binding.pitchText.getText().toString());
    }
}
