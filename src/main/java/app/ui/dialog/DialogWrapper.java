/*
 * Builds and shows a one-button alert dialog from an inflated title and content layout.
 * DialogBuilder inflates and fills the view in its constructor, show creates and displays the
 * AlertDialog and returns a DialogWrapper around the same view, and the builder itself handles
 * both button clicks. When a listener is set, the primary button opens the system location
 * settings through it before dismissing.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cbd.sjchizi.R;

import app.measure.LocationSettingsListener;

public class DialogWrapper {
    public View view;

    public DialogWrapper(DialogBuilder builder) {
        view = builder.view;
    }

    public static class DialogBuilder implements View.OnClickListener {

        public TextView contentView;
        public final String content;
        public final Context context;

        public AlertDialog dialog;
        public TextView primaryButton;
        public TextView secondaryButton;
        public final String primaryText;

        public TextView titleView;
        public ClickListener listener;
        public View view;
        public AlertDialog.Builder builder;

        public DialogBuilder(Context context, String title, String content, String primaryText) {
            this.context = context;
            this.content = content;
            this.primaryText = primaryText;

            view = LayoutInflater.from(context).inflate(R.layout.dialog_base_textview, null);
            titleView = view.findViewById(R.id.tv_title);
            titleView.setText(title);
            contentView = view.findViewById(R.id.tv_content);
            contentView.setText(content);

            primaryButton = view.findViewById(R.id.tv_primary);
            secondaryButton = view.findViewById(R.id.tv_secondary);
            primaryButton.setOnClickListener(this);
            secondaryButton.setOnClickListener(this);

            builder = new AlertDialog.Builder(context).setView(view);
            // An empty title or content hides its view with GONE; a null one throws here, so
            // callers must pass strings.
            titleView.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
            contentView.setVisibility(content.equals("") ? View.GONE : View.VISIBLE);
        }

        @SuppressLint("NewApi")
        public DialogWrapper show(boolean cancelable) {
            primaryButton.setText(primaryText);
            // The secondary button is hidden here, so its dismiss branch in onClick only runs if
            // something else makes it visible again.
            secondaryButton.setVisibility(View.GONE);
            dialog = builder.create();
            // Only a non-cancelable request changes touch-outside cancelling; passing true keeps
            // the dialog's default.
            if (!cancelable) {
                dialog.setCanceledOnTouchOutside(cancelable);
            }
            dialog.show();
            return new DialogWrapper(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_primary:
                    // dialog is assigned only in show, so clicks are expected only after the
                    // dialog has been shown.
                    if (this.listener == null) {
                        dialog.dismiss();
                    } else {
                        // Any non-null listener is cast to LocationSettingsListener; another
                        // ClickListener implementation would throw ClassCastException here.
                        LocationSettingsListener locationSettingsListener = (LocationSettingsListener) listener;
                        // open the system location settings, result handled with request code 2002
                        locationSettingsListener.outer.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2002);
                        dialog.dismiss();
                    }
                    break;

                case R.id.tv_secondary:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    public interface ClickListener {
    }
}
