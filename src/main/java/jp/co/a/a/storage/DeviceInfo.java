/*
 * Collects device and app details as strings and checks keys and values for ULT parameters. The
 * device getters read the context held by the SensorConfig singleton and return "" when that
 * context or the needed system service is null. The validators log a USAGE message under
 * PRMCONTEXT when they reject input, then return false. isValidKey and isValidVariable both use
 * containsControlChars to screen characters.
 */
package jp.co.a.a.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 端末情報の取得およびULTパラメータ検証のユーティリティクラス。
 */
final class DeviceInfo {

    /** ULTの予約語リスト */
    protected static final String[] RESERVED_KEYS = {"ltarget", "_p", "viewtime", "scrnpos"};

    /**
     * パッケージマネージャを利用して現在のアプリのバージョン番号を取得する。
     * @return      アプリのバージョン番号を返す
     */
    static String getAppVersion() {
        // Starts as "" so every early return and the catch yield the empty string rather than
        // null.
        String strVersion = "";
        if (SensorConfig.getInstance().context == null) {
            return strVersion;
        }
        try {
            PackageManager pm = SensorConfig.getInstance().context.getPackageManager();
            if (pm == null) {
                return strVersion;
            }
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo pi = pm.getPackageInfo(SensorConfig.getInstance().context.getPackageName(), 0);
            if (pi == null) {
                return strVersion;
            }

            strVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SensorLogger.log("パッケージビルドバージョン取得に失敗しました");
            SensorLogger.log("YSSensULTUtil.getAppVersion", e);
            strVersion = "";
        }
        return strVersion;
    }

    /**
     * 引数のブール値に対しon, offの文字列を返す。
     * @param b on, offに変換したいブール値
     */
    static String toOnOff(boolean b) {
        return b ? "on" : "off";
    }

    /**
     * ULTのキーとして有効か否か。
     * @param  key 有効か否かを確認したいキー
     * @return     有効な場合にtrue
     */
    public static boolean isValidKey(String key) {
        // Checks run in this order: null or empty, underscore, length, control characters. Only
        // the first failing rule is logged.
        if (key == null || key.equals("")) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, "ULTキーとしてnullまたは空文字は設定できません。");
            return false;
        }

        // Underscore-prefixed keys are refused except three exact names. For example, "_p" and
        // "_err_st" pass, while "_x" is rejected.
        if (key.startsWith("_") && !key.equals("_p")
            && !key.equals("_err_mtd") && !key.equals("_err_st")) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT,
                             "ULTキーとして"
                             + "アンダーバー「_」で始まる文字列（"
                             + key
                             + "）は設定できません。");
            return false;
        }
        // Length counts UTF-16 chars: "abcdefgh" (8) passes and "abcdefghi" (9) fails.
        if (key.length() > 8) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT,
                             "ULTキーとして8文字より大きい文字列（"
                             + key
                             + "）は設定できません。");
            return false;
        }
        if (containsControlChars(key)) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, "ULTキーとして制御文字（" + key + "）は設定できません。");
            return false;
        }
        return true;
    }



    /**
     * telephony マネージャを利用して端末の電話タイプを取得する。
     * @return システム電話タイプ情報
     */
    static String getPhoneType() {
        if (SensorConfig.getInstance().context == null) {
            return "";
        }

        TelephonyManager manager = (TelephonyManager) SensorConfig.getInstance().context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }

        int phoneType = manager.getPhoneType();

        // Any type other than the three matched below, such as PHONE_TYPE_NONE, is reported as
        // "UNKNOWN".
        String phoneTypeString = "UNKNOWN";

        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            phoneTypeString = "CDMA";
        } else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
            phoneTypeString = "GSM";
        } else if (phoneType == TelephonyManager.PHONE_TYPE_SIP) {
            phoneTypeString = "SIP";
        }

        return phoneTypeString;
    }

    /**
     * Rejects null or empty keys, keys starting with "A_", and exact matches in RESERVED_KEYS,
     * logging one message per rejection. It applies no length, underscore or control-character
     * rule, so "_x" passes here although isValidKey refuses it.
     */
    static boolean isValidPageParamKey(String key) {
        if (key == null || key.equals("")) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, "ULTのページパラメータキーとしてnullまたは空文字は設定できません。");
            return false;
        }

        String errorMessage = "";
        // The prefix test is case-sensitive, so "a_x" is not caught here, and "Viewtime" does not
        // match "viewtime" below.
        if (key.startsWith("A_")) {
            errorMessage = "ULTのページパラメータキーとして「A_」で始まる文字列（" + key + "）は予約語に含まれるため、設定できません。";

        } else {
            boolean valid = true;
            for (String rKey : RESERVED_KEYS) {
                if (key.equals(rKey)) {
                    errorMessage = "ULTのページパラメータキーとして " + key + " は予約語に含まれるため、設定できません。";
                    valid = false;
                    break;
                }
            }
            // valid stays true only when no reserved name matched; every path that falls through
            // to the log below carries a set errorMessage.
            if (valid) {
                return true;
            }
        }

        SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, errorMessage);
        return false;
    }

    /**
     * Builds "WIDTHxHEIGHT" from the default display's metrics, swapping the two unless the
     * configured orientation is "0". For metrics of 1080 by 1920, it returns "1080x1920" for "0"
     * and "1920x1080" otherwise.
     */
    static String getScreenResolution() {
        if (SensorConfig.getInstance().context == null) {
            return "";
        }

        WindowManager wm = (WindowManager) SensorConfig.getInstance().context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "";
        }

        Display disp = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        // DisplayMetrics starts empty; getMetrics fills widthPixels and heightPixels in place.
        disp.getMetrics(metrics);

        StringBuilder sb = new StringBuilder();

        if (SensorConfig.getInstance().getOrientation().equals("0")) {
            sb.append(Integer.toString(metrics.widthPixels));
            sb.append('x');
            sb.append(Integer.toString(metrics.heightPixels));
        } else {
            sb.append(Integer.toString(metrics.heightPixels));
            sb.append('x');
            sb.append(Integer.toString(metrics.widthPixels));
        }
        return sb.toString();
    }


    /**
     * Accepts a non-empty value of at most 300 chars with no ISO control characters. A 301-char
     * string fails, and "a\tb" fails because tab is a control character.
     */
    public static boolean isValidVariable(String variable) {
        boolean valid = false;
        String errorMessage = "";

        if (variable != null && !variable.equals("")) {
            if (variable.length() > 300) {
                errorMessage = "ULTバリューとして300文字より大きい文字列（" + variable + "）は設定できません。";
            } else if (containsControlChars(variable)) {
                errorMessage = "ULTバリューとして制御文字（" + variable + "）は設定できません。";
            } else {
                valid = true;
            }
        } else {
            errorMessage = "ULTバリューとしてnullまたは空文字は設定できません。";
        }

        // A single message is logged, for the first rule that failed.
        if (!valid) {
            SensorLogger.log(LogLevel.USAGE, LogContext.PRMCONTEXT, errorMessage);
        }
        return valid;
    }


    /**
     * The SIM operator string is the three-digit MCC followed by the MNC, so everything after the
     * first three chars is returned. For example, "12345" gives "45" and "123456" gives "456".
     */
    static String getSimMnc() {
        if (SensorConfig.getInstance().context == null) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) SensorConfig.getInstance().context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return "";
        }

        String simOperator = tm.getSimOperator();

        // Under five chars there is no room for a three-digit MCC plus a two-digit MNC, so the
        // value counts as unavailable.
        if (simOperator == null || simOperator.equals("") || simOperator.length() < 5) {
            return "";
        }
        
        return simOperator.substring(3);
    }

    /**
     * Stops at the first char for which Character.isISOControl is true (U+0000–U+001F,
     * U+007F–U+009F). target must be non-null; both validators check for null before calling.
     */
    static boolean containsControlChars(String target) {
        boolean hasControl = false;

        char[] buf = target.toCharArray();
        for (char c : buf) {
            if (Character.isISOControl(c)) {
                hasControl = true;
                break;
            }
        }

        return hasControl;
    }


    /**
     * Uses the same guard as getSimMnc and returns the first three chars, so "12345" gives "123".
     */
    static String getSimMcc() {
        if (SensorConfig.getInstance().context == null) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) SensorConfig.getInstance().context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return "";
        }

        String simOperator = tm.getSimOperator();

        if (simOperator == null || simOperator.equals("") || simOperator.length() < 5) {
            return "";
        }
        
        return simOperator.substring(0, 3);
    }

    /**
     * 端末にインストールされているGooglePlayのバージョンを取得する。
     */
    static String getGooglePlayVersion() {
        String vs = "";
        if (SensorConfig.getInstance().context == null) {
            return vs;
        }

        try {
            PackageManager pm = SensorConfig.getInstance().context.getPackageManager();
            if (pm == null) {
                return vs;
            }

            // Looking up "com.android.vending" throws NameNotFoundException when the package is
            // not installed, and the first catch turns that into "".
            ApplicationInfo appInfo = pm.getApplicationInfo("com.android.vending", 0);
            if (appInfo != null && appInfo.packageName.equals("com.android.vending")) {
                PackageInfo pi = pm.getPackageInfo("com.android.vending", 0);
                if (pi != null) {
                    vs = pi.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // GooglePlayがインストールされていないため取得できない
            SensorLogger.log("GooglePlayのバージョン取得失敗");
            vs = "";
        } catch (Exception e) {
            SensorLogger.log("GooglePlayのバージョン取得失敗");
            SensorLogger.log("YSSensULTUtil.getGooglePlayVersion", e);
            vs = "";
        }

        return vs;
    }


    /**
     * Returns the logical density factor as text, for example "2.0"; without a context it returns
     * "".
     */
    static String getDensity() {
        return (SensorConfig.getInstance().context != null ? Float.toString(SensorConfig.getInstance().context
                .getResources().getDisplayMetrics().density) : "");
    }

}
