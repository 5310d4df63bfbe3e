/*
 * Shows a dialog at 90% of the screen width with a buy button and a close icon; a click on either
 * dismisses it, and only the buy button then opens PayVipActivity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.activity.PayVipActivity;

import app.common.base.utils.CommonUtils;

public class BuyVipDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public BuyVipDialog(Context context) {
        super(context, R.style.dialog_translation);
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Dismissing comes before the id check, so the close icon needs no branch of its own.
        dismiss();
        if (v.getId() == R.id.tvBuy) {
            this.context.startActivity(new Intent(this.context, PayVipActivity.class));
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_vip);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            double screenWidth = CommonUtils.getScreenWidth(this.context);
            // With a 1080-pixel screen width the dialog is 972 pixels wide; the cast drops any
            // fraction.
            params.width = (int) (screenWidth * 0.9d);
            window.setAttributes(params);
        }
        findViewById(R.id.tvBuy).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }
}
