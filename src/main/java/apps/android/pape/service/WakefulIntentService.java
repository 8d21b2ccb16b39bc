/*
 * Base IntentService that holds a partial wake lock while a subclass handles each queued intent,
 * so the CPU stays awake during the work. onCreate makes one reference-counted lock per service
 * instance. onHandleIntent acquires it, calls handleWork on the worker thread, then releases it.
 */
package apps.android.pape.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * 通知受信後の Service スレッド。
 * 
 * ・WakeLock 制御するようにしています。 ・継承したサブクラス側では、
 * "handleWork()" をオーバーライドし、処理を記述します。
 * 
 */
public abstract class WakefulIntentService extends IntentService {

    /**
     * Each service instance has its own reference-counted lock, made in onCreate.
     */
    private PowerManager.WakeLock wakeLock = null;

    public WakefulIntentService() {
        super("CunpicIntentService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        createWakeLock();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Acquire and release are paired around each intent, so the reference count goes back down
        // after handleWork returns.
        acquireWakeLock();
        handleWork(intent);
        releaseWakeLock();
    }

    /**
     * 給与される要求IntentをService 開始。
     */
    public static void startWork(final Context context, final Intent intent) {
        // Starts the service directly; the wake lock is taken only once onHandleIntent runs, not
        // at this call.
        context.startService(intent);
    }
    
    /**
     * サブクラスが実装する処理
     */
    protected abstract void handleWork(final Intent intent);

    /**
     * WakeLock 作成 (for ユーザ中に端末スリープ対応)
     */
    private void createWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.privinex.cunpic.intentservice.local.wakelock");
        wakeLock.setReferenceCounted(true);
    }

    /**
     * WakeLock取得
     */
    private void acquireWakeLock() {
        wakeLock.acquire();
    }

    /**
     * WakeLock解放
     */
    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}
