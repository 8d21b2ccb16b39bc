/*
 * Layout resource ID that CpiAdDialogTask inflates as the dialog content.
 */
package com.cf.common.android;

public final class CpiLayoutIds {
	public static final int cpi_dialog_01 = 2130903054;
}
