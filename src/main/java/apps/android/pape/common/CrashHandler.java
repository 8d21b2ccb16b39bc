/*
 * Records crashes for the whole process. install puts this handler in front of whatever default
 * handler was already set. Each uncaught exception is written through ErrorReportStore together
 * with the package info, then passed on to that earlier handler.
 */
package apps.android.pape.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apps.android.pape.prefs.ErrorReportStore;

/**
 * 未捕捉例外をErrorReportStoreに記録してから、元のハンドラに渡す.
 * The stored report is sent with the next inquiry (InquiryActivity).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	public static void install(Context context) {
		// The application context is stored, so the handler does not keep the calling component
		// alive.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// pi stays null when the package lookup fails, and the error is still recorded.
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		new ErrorReportStore(context).recordError(pi, e);
		// Recording comes first because control may not return from the earlier handler.
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
