// Working replacement of the Banner library 1.4 (com.youth.banner), written from its callers in this app.
package com.youth.banner.listener;

/** Told which slide (0-based position in the images list) was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
