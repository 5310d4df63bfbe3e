/*
 * Holds the compass screen's views for ActivityRulerBinding and passes the rest on to
 * ViewDataBinding. The fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravetix.rulernew.view.CompassView;

/**
 * The compass screen's views, as ActivityRulerBinding hands them in. The right-hand toolbar text
 * is both the lock button and its label.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final CompassView compassView;
    public final TextView lockButton;
    public final TextView lockText;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView addressText;
    public final TextView pressureText;
    public final TextView altitudeText;
    public final TextView directionText;
    public final TextView latitudeText;
    public final TextView longitudeText;

    /**
     * The guideline argument is accepted to fit the caller's argument list; no field keeps it.
     */
    protected BaseBinding(DataBindingComponent component, View root, int localFieldCount,
                          LinearLayout adContainer, Guideline guideline, CompassView compassView,
                          TextView rightContainer, Toolbar toolbar, TextView titleText, TextView addressText,
                          TextView pressureText, TextView altitudeText, TextView directionText,
                          TextView latitudeText, TextView longitudeText) {
        super(component, root, localFieldCount);
        this.adContainer = adContainer;
        this.compassView = compassView;
        // lockButton and lockText are the same TextView, so a click listener on one and a text on
        // the other act on one view.
        this.lockButton = rightContainer;
        this.lockText = rightContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.addressText = addressText;
        this.pressureText = pressureText;
        this.altitudeText = altitudeText;
        this.directionText = directionText;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
    }
}
