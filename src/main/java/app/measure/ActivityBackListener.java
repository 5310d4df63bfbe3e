/*
 * Forwards a click to the hosting activity's back handling, for a view on the compass screen.
 */
package app.measure;

import android.view.View;

public final class ActivityBackListener implements View.OnClickListener {
    public final CompassFragment fragment;
    @Override
    public final void onClick(View view) { this.fragment.getActivity().onBackPressed(); }
    public ActivityBackListener(CompassFragment compassFragment){
        this.fragment=compassFragment;
    }
}
