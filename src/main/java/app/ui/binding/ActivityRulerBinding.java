/*
 * Data-binding class for a ruler screen: it finds the layout's views in one pass, hands them to
 * the base binding, and tracks through dirtyFlags whether a rebind is pending. viewIds maps each
 * view id to its slot in the array mapBindings fills, and slot 0, which has no entry there, is
 * read as the root LinearLayout. No variables are bound, so a rebind only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.view.CompassView;

public class ActivityRulerBinding extends BaseBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    @NonNull
    public final LinearLayout rootLayout;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_title, 2);
        viewIds.put(R.id.rightContainer, 3);
        viewIds.put(R.id.mCompassView, 4);
        viewIds.put(R.id.tvDirection, 5);
        viewIds.put(R.id.tvAddress, 6);
        viewIds.put(R.id.tvLatitude, 7);
        viewIds.put(R.id.tvAltitude, 8);
        viewIds.put(R.id.tvLongitude, 9);
        viewIds.put(R.id.tvAirPressure, 10);
        viewIds.put(R.id.guideline2, 11);
        viewIds.put(R.id.adLinearLayout, 12);
    }

    public ActivityRulerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ActivityRulerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from a fixed slot, so these indices must stay in step with
        // viewIds; a mismatch throws ClassCastException on creation.
        super(bindingComponent, root, 0, (LinearLayout) bindings[12], (Guideline) bindings[11], (CompassView) bindings[4], (TextView) bindings[3], (Toolbar) bindings[1], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding tag, where it can be looked
        // up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // One pending change plus requestRebind schedules a pass; executeBindings resets the
            // flag to 0, which is what hasPendingBindings checks.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 13 slots: index 0 for the root plus the twelve ids numbered 1 to 12.
        return ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
