/*
 * Base for the app's screens. onCreate requests a full-screen window with no title, inflates
 * layoutId(), creates the RxJava disposable container, creates an AdBannerHelper for subclasses
 * that opt in, sets up the toolbar and only then calls initView, so subclasses can use their views
 * and adControl there. onDestroy disposes subscriptions, releases the ad helper and drops the
 * progress dialog.
 */
package com.dravetix.rulernew.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cbd.sjchizi.R;

import app.ads.AdBannerHelper;
import app.ui.handlers.BaseBackClickListener;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one dialog is shared by all activities: the first call to showProgress creates
     * it, and any activity's onDestroy clears it.
     */
    private static ProgressDialog loadingDialog;
    public CompositeDisposable compositeDisposable;
    public AdBannerHelper adControl;

    public abstract int layoutId();

    public abstract void initView();

    public void showProgress() {
        showProgress("", "加载中...", false);
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    public void showProgress(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        // A dialog that is already showing only gets its title, message and cancel flag updated.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because they
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        compositeDisposable = new CompositeDisposable();

        // adControl stays null unless a subclass overrides isUserADControl to return true.
        if (isUserADControl()) {
            adControl = new AdBannerHelper();
        }

        initToolbar();
        // Called last, after the layout, disposables, ad helper and toolbar exist.
        initView();
    }

    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.release();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Nulled so later calls can tell that the container was disposed.
            compositeDisposable = null;
        }
    }

    public boolean isUserADControl() {
        return false;
    }


    public void setCenterTitle(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarColor(int toolbarColor) {
        ViewGroup toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolbarColor);
        }
    }

    public void showBack() {
        showBack(R.drawable.ic_back);
    }

    public void showBack(int iconId) {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconId);
            toolbar.setNavigationOnClickListener(new BaseBackClickListener(this));
        }
    }
}
