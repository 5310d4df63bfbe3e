// Stand-in for the RxPermissions library (not served by any registry): request(perms...) emits
// true only when every permission is granted. Missing ones are asked of the system through a
// headless fragment, and its answer is emitted once it arrives.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        AsyncSubject<Boolean> result = AsyncSubject.create();
        fragment.subject = result;
        // Asks as soon as request() is called, while the RxPermissions library waits until the
        // observable is subscribed.
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the system's answer to the permission request. */
    public static class RequestFragment extends Fragment {
        AsyncSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int grant : grantResults) {
                all &= grant == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                AsyncSubject<Boolean> done = subject;
                subject = null;
                done.onNext(all);
                done.onComplete();
            }
        }
    }
}
