/*
 * Holds one instance over the application context and remembers the system download id for each
 * address. startDownload refuses an address whose last download the system still reports as
 * running; otherwise it enqueues a new request and overwrites the stored id.
 */
package app.ads.download;

import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.yingyongduoduo.ad.bean.ADBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a self ad's app through the system DownloadManager, one download per address at a time.
 */
public final class DownloadManager {
    private static DownloadManager instance;
    private final android.app.DownloadManager system;
    private final Map<String, Long> downloads = new HashMap<>();

    private DownloadManager(Context context) {
        system = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The application context is kept rather than the caller's, so the singleton does not hold on
     * to an activity.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts the download; false while the same address is still downloading. */
    public synchronized boolean startDownload(ADBean ad) {
        String url = ad.getAd_downloadurl();
        Long id = downloads.get(url);
        // Any other stored id, finished or failed, is replaced by the new download below.
        if (id != null && isRunning(id)) {
            return false;
        }
        Request request = new Request(Uri.parse(url))
                .setTitle(ad.getAd_name())
                .setDescription(ad.getAd_description())
                .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloads.put(url, system.enqueue(request));
        return true;
    }

    private boolean isRunning(long id) {
        try (Cursor cursor = system.query(new Query().setFilterById(id))) {
            // An id the system no longer knows counts as not running, so a new download can start.
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
            // Pending, running and paused all count as still running; only success or failure
            // frees the address.
            return status != android.app.DownloadManager.STATUS_SUCCESSFUL
                    && status != android.app.DownloadManager.STATUS_FAILED;
        }
    }
}
