/*
 * Toggles the compass view's lock when clicked, then colours the lock label to match the resulting
 * lock state.
 */
package app.measure;

import android.view.View;

import com.cbd.sjchizi.R;

public final class CompassLockListener implements View.OnClickListener{
    public final CompassFragment fragment;
    @Override
    public final void onClick(View view){
        boolean isLock = fragment.binding.compassView.isLock;
        fragment.binding.compassView.setLock(!isLock);
        // isLock is read again after setLock, so the colour follows the state the view actually
        // stored.
        if (fragment.binding.compassView.isLock) {
            fragment.binding.lockText.setTextColor(fragment.getResources().getColor(R.color.compass_lock));
        } else {
            fragment.binding.lockText.setTextColor(fragment.getResources().getColor(R.color.compass_unlock));
        }
    }
    public CompassLockListener(CompassFragment compassFragment){
        this.fragment=compassFragment;
    }
}
