/*
 * About screen that shows the app name, the version name with a V prefix, and a customer-service
 * QQ number read from the KEFU_QQ metadata; the QQ row is hidden when that value is null or blank.
 * A banner is shown on every resume, and the feedback row opens FeedbackActivity.
 */
package com.dravetix.rulernew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.util.PublicUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVersion, tvAppName, tvCustomerServiceQQ;

    @Override
    public int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Works because isUserADControl returns true, which makes BaseActivity create adControl
        // before onResume.
        adControl.showBanner((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }


    @Override
    public void initView() {
        showBack();
        setTitle("");
        setCenterTitle("关于");
        findViewById(R.id.feedbackContainer).setOnClickListener(this);
        tvVersion = findViewById(R.id.tvVersion);
        tvAppName = findViewById(R.id.tvAppName);
        tvCustomerServiceQQ = findViewById(R.id.tvCustomerServiceQQ);
        tvVersion.setText(String.format("V%s", PublicUtil.getVersionName(this)));
        tvAppName.setText(PublicUtil.getAppName(this));
        String qq = PublicUtil.metadata(this, "KEFU_QQ");
        tvCustomerServiceQQ.setText("QQ：" + qq);
        // Covers a missing key (null) as well as a blank value.
        findViewById(R.id.clCustomerService).setVisibility((qq == null || qq.trim().equals("")) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedbackContainer:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

}
