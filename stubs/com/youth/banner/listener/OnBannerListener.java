// Stand-in for youth Banner's OnBannerListener: a small working replacement with only the members this app calls.
package com.youth.banner.listener;

/** Told the position (0-based, in the image list) of a tapped page. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
