/*
 * Feedback form: on submit it requires a phone number that matches PhoneValidator.PHONE_PATTERN
 * and non-empty feedback text, and shows a Snackbar for the first check that fails. commitInfo
 * then shows a progress dialog for two seconds, shows a thank-you toast and finishes; the entered
 * text is not passed anywhere in this class.
 */
package com.dravetix.rulernew.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.cbd.sjchizi.R;
import com.classichu.lineseditview.LinesEditView;
import com.google.android.material.snackbar.Snackbar;

import app.tools.ruler.util.PhoneValidator;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatEditText etPhone;
    private LinesEditView linesEditView;

    @Override
    public int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adControl exists because isUserADControl returns true.
        adControl.showBanner((LinearLayout) findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void initView() {
        showBack();
        setTitle("");
        setCenterTitle("意见反馈");
        findViewById(R.id.btCommit).setOnClickListener(this);
        etPhone = findViewById(R.id.etPhone);
        linesEditView = findViewById(R.id.etRemark);
        linesEditView.setHintText("请输你的反馈内容");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCommit:
                // An empty field is checked first so it gets its own message before the pattern
                // check; setError("") marks the field with the error icon and no text.
                if (TextUtils.isEmpty(etPhone.getEditableText().toString().trim())) {
                    etPhone.setError("");
                    Snackbar.make(etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                String phone = etPhone.getEditableText().toString().trim();
                // The number is matched in full after trimming; a partial match fails.
                if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
                    etPhone.setError("");
                    Snackbar.make(etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(linesEditView.getContentText().trim())) {
                    Snackbar.make(linesEditView, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                commitInfo();
                break;
        }
    }

    private void commitInfo() {
        showProgress("提示", "提交中...", false);
        // Counts down 2000 ms with 1000 ms ticks; the ticks are ignored and onFinish closes the
        // dialog and the screen.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }.start();


    }

}
