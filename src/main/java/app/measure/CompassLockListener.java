package app.measure;

import android.view.View;

import com.cbd.sjchizi.R;

/**
 * Toggles the compass lock on each click. The label colour is read back from the view after
 * setLock, so it always matches the state the view now holds.
 */
public final class CompassLockListener implements View.OnClickListener{
    public final CompassFragment fragment;
    @Override
    public final void onClick(View view){
        CompassFragment compassFragment = this.fragment;
        boolean isLock = compassFragment.binding.compassView.isLock;
        compassFragment.binding.compassView.setLock(!isLock);
        if (compassFragment.binding.compassView.isLock) {
            compassFragment.binding.lockText.setTextColor(compassFragment.getResources().getColor(R.color.compass_lock));
        } else {
            compassFragment.binding.lockText.setTextColor(compassFragment.getResources().getColor(R.color.compass_unlock));
        }
    }
    public CompassLockListener(CompassFragment compassFragment){
        this.fragment=compassFragment;
    }
}
