/*
 * Dialog button handler that starts downloading the given ad through the shared DownloadManager,
 * then shows a short toast saying whether the download began or was already running.
 */
package app.ads.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yingyongduoduo.ad.bean.ADBean;

import app.ads.download.DownloadManager;

public class DownloadClickListener implements DialogInterface.OnClickListener {

    /**
     * Both fields are fixed at construction; the context serves both the manager lookup and the
     * toasts.
     */
    public final Context context;
    public final ADBean adBean;

    public DownloadClickListener(Context context, ADBean adBean) {
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // false means a download of this ad is already running
        if (DownloadManager.getInstance(context).startDownload(adBean)) {
            Toast.makeText(context, "开始下载:"+adBean.getAd_name(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, adBean.getAd_name() + " 已经在下载了:", Toast.LENGTH_SHORT).show();
        }
    }
}
