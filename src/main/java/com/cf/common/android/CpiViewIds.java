/*
 * View IDs inside the dialog layout that CpiAdDialogTask looks up for the banner and its three
 * buttons.
 */
package com.cf.common.android;

public final class CpiViewIds {
    public static final int cpiad_main_banner = 2131361837;
    public static final int cpiad_install_btn = 2131361838;
    public static final int cpiad_cancell_btn = 2131361840;
    public static final int cpiad_close_btn = 2131361839;
    public static final int cpiad_root = 2131361836;
}
