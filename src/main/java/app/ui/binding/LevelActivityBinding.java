/*
 * Data-binding class for a level screen, built the same way as the ruler binding: viewIds assigns
 * each view id a slot, mapBindings fills the slots in one pass, and the views go to the base
 * binding by slot. dirtyFlags records a pending rebind, which here only resets the flag since no
 * variables are bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.view.LevelView;

public class LevelActivityBinding extends GradienterBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_title, 2);
        viewIds.put(R.id.mLevelView, 3);
        viewIds.put(R.id.tvHorz, 4);
        viewIds.put(R.id.tvl_vertical, 5);
        viewIds.put(R.id.tvVert, 6);
        viewIds.put(R.id.tvl_horz, 7);
        viewIds.put(R.id.adLinearLayout, 8);
        viewIds.put(R.id.tvLevelHorizontal, 9);
        viewIds.put(R.id.tvLevelVertical, 10);
    }

    public LevelActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private LevelActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, absent from viewIds, is passed as a RelativeLayout; changing the layout means
        // updating the table and these casts together, or creation fails with ClassCastException.
        super(bindingComponent, root, 0,(LinearLayout) bindings[8],(LevelView) bindings[3],(RelativeLayout) bindings[0],(Toolbar) bindings[1],(TextView) bindings[2],(TextView) bindings[4],(TextView) bindings[9],(TextView) bindings[10],(TextView) bindings[6],(TextView) bindings[7], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        rootLayout.setTag(null);
        // Links the root view back to this binding under the data-binding tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Starts with one pending change so requestRebind schedules a first pass;
            // executeBindings sets the flag back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 11 slots: index 0 plus the ten ids numbered 1 to 10.
        return ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds);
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
