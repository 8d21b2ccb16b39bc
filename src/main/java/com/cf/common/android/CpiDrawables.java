/*
 * Integer drawable resource IDs. CpiAdDialogTask picks one by the client's service name and
 * decodes it as the banner image. The service "kentei" maps to keitei.
 */
package com.cf.common.android;

public final class CpiDrawables {
	public static final int decopic = 2130837575;
	public static final int icoron = 2130837675;
	public static final int kakeibo = 2130837678;
	public static final int kasegunyan = 2130837679;
	public static final int keitei = 2130837680;
	public static final int kokoro = 2130837681;
	public static final int memora = 2130837708;
	public static final int mirror = 2130837709;
	public static final int nyancoin = 2130837718;
	public static final int petacal = 2130837719;
	public static final int petapic = 2130837720;
	public static final int piqup = 2130837721;
	public static final int ic_action_search = 2130837654;
	public static final int widgely = 2130837853;
	public static final int coletto = 2130837518;
	public static final int homee = 2130837653;
	
	public CpiDrawables(){}
}
