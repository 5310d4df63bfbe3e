/*
 * Home screen that shows the app name, a VIP card and a banner, and opens each measuring tool from
 * a public handler that takes a View. Most handlers call CommonUtils.isFunctionVip first and stop
 * if it returns true. The camera-based handlers request CAMERA through RxPermissions and keep each
 * subscription in BaseActivity's compositeDisposable. onResume writes install and date markers to
 * shared preferences when the ruler is locked, and at most every three minutes compares the
 * installed version with the remote config. onBackPressed either fades out a visible ad panel or
 * shows an exit ad dialog.
 */
package com.dravetix.rulernew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cbd.sjchizi.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yingyongduoduo.ad.bean.ConfigBean;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;
import com.dravetix.net.net.util.SharePreferenceUtils;
import com.dravetix.rulernew.activity.ARActivity;
import com.dravetix.rulernew.activity.AboutActivity;
import com.dravetix.rulernew.activity.AreaMeasureActivity;
import com.dravetix.rulernew.activity.BaseActivity;
import com.dravetix.rulernew.activity.CompassActivity;
import com.dravetix.rulernew.activity.FeedbackActivity;
import com.dravetix.rulernew.activity.GradienterActivity;
import com.dravetix.rulernew.activity.LineMeasureActivity;
import com.dravetix.rulernew.activity.PayVipActivity;
import com.dravetix.rulernew.activity.ProtractorActivity;
import com.dravetix.rulernew.activity.RangeActivity;
import com.dravetix.rulernew.activity.RulerActivity;
import com.dravetix.rulernew.activity.SettingActivity;
import com.dravetix.rulernew.activity.SurLevelActivity;

import app.ads.dialog.AdConfigUtils;
import app.ads.popup.AdPromptDialog;
import app.ads.popup.GdtAdDialog;
import app.ads.popup.UpdateDialog;
import app.common.base.utils.CommonUtils;
import app.ui.dialog.DialogWrapper;
import app.ui.util.AppInfo;
import app.ui.util.FlashlightManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity {

    public long time;
    /**
     * Time in ms of the last update check. Because it starts at 0, the first onResume is always
     * due for a check.
     */
    public long updateTime;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvAppName)).setText(AppInfo.getAppName());
        View vipCardView = findViewById(R.id.vipCardView);
        boolean needPay = CacheUtils.isNeedPay();
        // The card is evaluated once, in initView. A change in the payment status later does not
        // hide or show it until the view is set up again.
        vipCardView.setVisibility(needPay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean needPay = CacheUtils.isNeedPay();
        // The install and date bookkeeping below runs only when payment is required and the RULER
        // feature is not usable.
        if (needPay){
            FeatureEnum feature = FeatureEnum.RULER;
            boolean canUse = CacheUtils.canUse(feature);
            if (!canUse){
                //用户是否首次安装，判断缓存中是否存在这个值
                boolean isFirstInstall = false;
                // An empty default means the key has never been written, which this branch treats
                // as the first run.
                String firstInstall = (String) SharePreferenceUtils.get("firstInstall", "");
                if(TextUtils.isEmpty(firstInstall)){
                    //获取当前时间
                    String currentTime = CommonUtils.getCurrentTime("yyMMddHHmm");
                    //第一次安装,向缓存中写入当前时间
                    SharePreferenceUtils.put("firstInstall", currentTime);
                    //然后判断，赋值第一安装值
                    isFirstInstall = true;
                } else {
                    //不是第一次安装，然后判断当前时间和首次安装的时间差
                    try {
                        // Both values use the yyMMddHHmm form, so parsing them as longs and
                        // subtracting orders them in time: a later minute gives a larger number
                        // and a positive difference. Within the same minute the difference is 0,
                        // which still counts as a first install.
                        long current = Long.parseLong(CommonUtils.getCurrentTime("yyMMddHHmm"));
                        long oldTime = Long.parseLong(firstInstall);
                        if (current - oldTime > 0){
                            //当前时间晚于首次安装时间，就是不首次安装
                            isFirstInstall = false;
                        } else {
                            //否则就是首次安装
                            isFirstInstall = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A stored value that does not parse, or a failure reading the current
                        // time, is treated as a first install.
                        isFirstInstall = true;
                    }
                }
                if(!isFirstInstall){
                    //不是首次安装，比较当前日期和记录的日期
                    String currentTime = CommonUtils.getCurrentTime("yyyyMMdd");
                    //从缓存中获取记录的日期，然后和当前日期比较
                    Object showTime = SharePreferenceUtils.get("dashangDate", "");
                    // dashangDate is rewritten at most once per calendar day, only when the stored
                    // yyyyMMdd string differs from today's.
                    if(!currentTime.equals(showTime)){
                        //记录当前日期
                        SharePreferenceUtils.put("dashangDate", CommonUtils.getCurrentTime("yyyyMMdd"));
                    }
                }
            }
        }

        //显示banner
        adControl.showBanner((LinearLayout) findViewById(R.id.adLinearLayout), this);
        // 3*60*1000 = 180000 ms, so resuming within three minutes of the last check skips it.
        // updateTime is set before the check runs, so a check that throws also waits the full
        // interval.
        boolean updateCheckDue = (System.currentTimeMillis()- updateTime)>=3*60*1000;
        if (updateCheckDue){
            updateTime = System.currentTimeMillis();
            //没有配置不更新的渠道时不检查更新
            boolean isCanUpdate = false;
            //查看是否是渠道内容
            ConfigBean configBean = AdConfigUtils.configBean;
            // isCanUpdate becomes true only when noupdatechannel is non-empty and the current
            // channel is not in it. For example, list "a,b" with channel "c" gives true, and
            // channel "b" gives false. Entries are matched exactly and are not trimmed, so "a, b"
            // holds " b".
            if (configBean != null && !TextUtils.isEmpty(configBean.noupdatechannel)){
                isCanUpdate = true;
                String[] channels = configBean.noupdatechannel.split(",");
                for (String c : channels){
                    if (c.equals(AdConfigUtils.channel)){
                        //找到相同的渠道号
                        isCanUpdate = false;
                    }
                }
            }

            if (isCanUpdate){
                try {
                    //获取packagemanager的实例
                    PackageManager packageManager = getPackageManager();
                    //getPackageName()是当前应用的包名
                    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    // The dialog appears only when the installed version code is strictly lower
                    // than the configured one. Any exception here is logged and not rethrown.
                    int versionCode = packInfo.versionCode;
                    if (versionCode < AdConfigUtils.configBean.updatemsg.versioncode){
                        //版本太低要更新
                        new UpdateDialog(MainActivity.this).show();
                    }
                } catch (Exception e) {
                    Log.e("VersionInfo", "Exception", e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the flashlight singleton that shoudiantongClick toggles, so it is not left held
        // after the home screen is gone.
        FlashlightManager.getInstance().release();
    }

    public void zhinanzhenClick(View view) {
        // A true result means this feature key is gated and nothing is opened. Each handler passes
        // its own key string as it stands, with differing case.
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"COMPASS");
        if (isFunctionVip){
            return;
        }
        startActivity(new Intent(MainActivity.this, CompassActivity.class));
    }

    public void zhichiClick(View view) {
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"zhi_chi");
        if (isFunctionVip){
            return;
        }
        Intent intent = new Intent(this, RulerActivity.class);
        startActivity(intent);
    }

    public void shuipingyiClick(View view) {
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"GRADIENTER");
        if (isFunctionVip){
            return;
        }
        Intent intent = new Intent(this, GradienterActivity.class);
        startActivity(intent);
    }

    public void liangjiaoqiClick(View view) {
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"protractor");
        if (isFunctionVip){
            return;
        }
        Intent intent = new Intent(this, ProtractorActivity.class);
        startActivity(intent);
    }

    public void xianluceliangClick(View view) {
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"LINE_MEASUER");
        if (isFunctionVip){
            return;
        }
        Intent intent = new Intent(this, LineMeasureActivity.class);
        startActivity(intent);
    }

    public void celiangjuliClick(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable disposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>(){

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            boolean isFunctionVip = CommonUtils.isFunctionVip(MainActivity.this,"range");
                            if (isFunctionVip){
                                return;
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "请授予相机权限，否则无法正常使用该功能！", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent(MainActivity.this, RangeActivity.class);
                        startActivity(intent);
                    }
                });
        // The subscription is kept in BaseActivity's compositeDisposable instead of being dropped,
        // so it can be disposed along with the activity's other subscriptions.
        compositeDisposable.add(disposable);

    }

    public void shoudiantongClick(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable disposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>(){

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            // Only a granted CAMERA permission toggles the light. A denial does
                            // nothing and shows no message.
                            FlashlightManager.getInstance().toggle();
                        }

                    }
                });
        compositeDisposable.add(disposable);

    }

    public void helpClick(View view) {
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }

    public void settingClick(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }


    public void guaxiaojiaozhunClick(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable disposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>(){

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            boolean isFunctionVip = CommonUtils.isFunctionVip(MainActivity.this,"SUR_LEVEL");
                            if (isFunctionVip){
                                return;
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "请授予相机权限，否则无法正常使用该功能！", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent(MainActivity.this, SurLevelActivity.class);
                        startActivity(intent);
                    }
                });
        compositeDisposable.add(disposable);

    }

    public void arChiziClick(View view) {
        // Devices below SDK 26 get an informational dialog and return before ARActivity is
        // started.
        if (Build.VERSION.SDK_INT < 26){//AR功能要求8.0以上系统
            DialogWrapper.DialogBuilder builder = new DialogWrapper.DialogBuilder(this, "提示", "设备版本过低，不支持AR功能。", "知道了");
            builder.show(false);
            return;
        }
        startActivity(new Intent(MainActivity.this, ARActivity.class));
    }

    public void dilimianjiClick(View view) {
        boolean isFunctionVip = CommonUtils.isFunctionVip(this,"AREA_MEASUER");
        if (isFunctionVip){
            return;
        }
        Intent intent = new Intent(this, AreaMeasureActivity.class);
        startActivity(intent);
    }

    public void buyVipClick(View view) {
        //如果需要付费，就去开通vip
        boolean needPay = CacheUtils.isNeedPay();
        // When payment is not required, this button does nothing.
        if (needPay){//是否需要去支付
            Intent intent = new Intent(this, PayVipActivity.class);
            startActivity(intent);
        }
    }

    //意见反馈
    public void feedbackClick(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //先判断广告是否显示，如果显示，就是关闭广告，
        //如果没有显示广告的话，就去判断显示何种广告
        View adView = findViewById(R.id.ad_layout);
        // If the layout has no ad_layout view, adView is null and the exit dialog branch runs
        // instead.
        if(adView!=null&&adView.getVisibility()==View.VISIBLE){
            //广告可见，消失
            // 透明度动画，    起始值是完全不透明，结束值是完全透明
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            // The fade runs 800 ms from opaque to transparent. The view is set to GONE only in
            // onAnimationEnd, so during the fade it still counts as VISIBLE, and another back
            // press starts the fade again.
            alphaAnimation.setDuration(800);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //隐藏广告
                    if (adView != null){
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (adView.getVisibility() == View.VISIBLE){
                adView.startAnimation(alphaAnimation);
            }
        } else {
            //广告不可见，显示广告
            boolean hasExitAdConfig = AdConfigUtils.hasExitAdConfig();
            if (hasExitAdConfig){
                // Dialog choice: an empty adType, an empty id entry, an id entry without exactly
                // two comma-separated parts, or any type other than "self" and "gdtmb" all give
                // AdPromptDialog(this, null). "self" gives the one-argument AdPromptDialog.
                // "gdtmb" with two parts, such as "x,y", gives GdtAdDialog.
                String adType = AdConfigUtils.getExitAdType();
                String adTpId = AdConfigUtils.configBean.ad_tp_idMap.get(adType);
                if (TextUtils.isEmpty(adType)){
                    new AdPromptDialog(this, null).show();
                }else if ("self".equals(adType)){
                    //自有广告
                    new AdPromptDialog(this).show();
                }else if (TextUtils.isEmpty(adTpId)){
                    new AdPromptDialog(this, null).show();
                }else {
                    String[] idArr = adTpId.split(",");
                    if (idArr.length==2){
                        String gdtAppId = idArr[0];
                        String gdtNativeId = idArr[1];
                        if ("gdtmb".equals(adType)){
                            new GdtAdDialog(this).show();
                        }else {
                            new AdPromptDialog(this, null).show();
                        }
                    }else {
                        new AdPromptDialog(this, null).show();
                    }
                }
            } else {
                //走原有方式
                new AdPromptDialog(this, null).show();
            }
            // Runs after whichever exit dialog was shown, in every exit-dialog path, but not when
            // the back press only fades out the ad panel.
            adControl.onExitDialogShown(this, true);
        }
    }

}
