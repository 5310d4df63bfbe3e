/*
 * Holds the level screen's views for LevelActivityBinding and passes the rest on to
 * ViewDataBinding. The fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravetix.rulernew.view.LevelView;

/**
 * The level screen's views, as LevelActivityBinding hands them in: roll is tvHorz, pitch tvVert.
 */
public abstract class GradienterBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final LevelView levelView;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView rollText;
    public final TextView pitchText;

    /**
     * The parameters follow the layout's view ids, while the fields carry readable names.
     */
    protected GradienterBinding(DataBindingComponent component, View root, int localFieldCount,
                                LinearLayout adContainer, LevelView levelView, RelativeLayout rootLayout,
                                Toolbar toolbar, TextView titleText, TextView tvHorz,
                                TextView tvLevelHorizontal, TextView tvLevelVertical, TextView tvVert,
                                TextView tvlHorz, TextView tvlVertical) {
        super(component, root, localFieldCount);
        this.adContainer = adContainer;
        this.levelView = levelView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        // tvHorz shows the roll and tvVert the pitch; the other text views in the argument list
        // are not kept in fields.
        this.rollText = tvHorz;
        this.pitchText = tvVert;
    }
}
