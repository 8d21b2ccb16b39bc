/*
 * Builds a crash report in one string: memory figures, a timestamp with an optional app version,
 * and the stack trace. The report is kept under a single key in the private ERROR_INFO preferences
 * file for later retrieval. Each recordError call overwrites the previous report, so only the
 * latest one survives.
 */
package apps.android.pape.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorReportStore {
    private final String prefsName = "ERROR_INFO";
    private final String detailKey = "err_detail";
    private final String emptyDefault = "";

    private SharedPreferences prefs;
    private Context context;

    public ErrorReportStore(Context context) {
        this.context = context;
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Integer division truncates. For example, 1536 gives "1KB". For 5000000, 5000000/1024 = 4882,
     * which is at least 1024, so the result is 4882/1024 = "4MB".
     */
    private String formatBytes(long bytes) {
        String formatedBytes;
        if (bytes < 1024) {
            formatedBytes = bytes + "B";
        } else if ((bytes/1024) < 1024) {
            formatedBytes = (bytes/1024) + "KB";
        } else {
            formatedBytes = (bytes/1024/1024) + "MB";
        }
        return formatedBytes;
    }

    /**
     * 例外情報とデバイスのメモリ情報を保存します。
     * @param pi パッケージ情報（nullの場合はバージョン名を付けない）
     * @param e 補足した例外
     */
    public void recordError(PackageInfo pi, Throwable e) {
        // Memoryのヒープに関する情報を取得
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long systemAvailMem = mi.availMem;
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long nativeHeapSize = Debug.getNativeHeapSize();
        Runtime runtime = Runtime.getRuntime();
        // Used Java heap is total minus free. totalMemory is the heap currently reserved, and
        // maxMemory is the ceiling it may grow to.
        long jvmHeapAllocatedSize = runtime.totalMemory() - runtime.freeMemory();
        long jvmHeapSize = runtime.totalMemory();
        long jvmHeapSizeMax = runtime.maxMemory();

        // First line layout: L is available system memory plus the low-memory flag, N is native
        // allocated/size, and J is Java used/reserved(max).
        String info = "L:" + formatBytes(systemAvailMem) + " " + mi.lowMemory
                    + " N:" + formatBytes(nativeHeapAllocatedSize) + "/" + formatBytes(nativeHeapSize)
                    + " J:" + formatBytes(jvmHeapAllocatedSize) + "/" + formatBytes(jvmHeapSize) + "(" + formatBytes(jvmHeapSizeMax) + ")";

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String now = df.format(new Date(System.currentTimeMillis()));
        // Second line is the timestamp, followed by versionName only when package info was given.
        info += "\n" + ( (pi != null)? now + " " + pi.versionName : now );

        info += "\n" + Log.getStackTraceString(e);

        // commit blocks until the write finishes, so the report is persisted before recordError
        // returns.
        prefs.edit().putString(detailKey, info).commit();

    }

    /**
     * 保管されたエラー情報とデバイスのメモリ情報を取得
     * @return エラー情報とメモリ情報（NULL or 長さ0のStringの場合は情報なし）
     */
    public String getErrorDetail() {
        return prefs.getString(detailKey, emptyDefault);
    }
}
