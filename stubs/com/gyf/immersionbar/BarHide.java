// Stand-in for ImmersionBar's BarHide: a small working replacement with only the members this app calls.
package com.gyf.immersionbar;

/** Which system bars {@link ImmersionBar#hideBar(BarHide)} hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
