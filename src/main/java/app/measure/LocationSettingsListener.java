/*
 * Holds the fragment that opens the location settings, so that the settings result comes back to
 * that fragment's onActivityResult with request 2002.
 */
package app.measure;

import androidx.fragment.app.Fragment;

import app.ui.dialog.DialogWrapper;

/**
 * The GPS dialog's listener: DialogWrapper starts the location settings from outer, whose
 * onActivityResult gets request 2002.
 */
public final class LocationSettingsListener implements DialogWrapper.ClickListener {
    public final Fragment outer;

    public LocationSettingsListener(Fragment outer) {
        this.outer = outer;
    }
}
