/*
 * Forwards a click to the hosting activity's back handling, for a view on the gradienter screen.
 */
package app.measure;

import android.view.View;

public final class FragmentBackListener implements View.OnClickListener {
    public final GradienterFragment fragment;
    @Override
    public final void onClick(View view) { this.fragment.getActivity().onBackPressed(); }
    public FragmentBackListener(GradienterFragment gradienterFragment){
        this.fragment=gradienterFragment;
    }
}
