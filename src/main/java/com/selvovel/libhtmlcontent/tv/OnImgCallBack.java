/*
 * Receives the image URL list and the tapped image's index.
 */
package com.selvovel.libhtmlcontent.tv;

import java.util.List;

public interface OnImgCallBack {
    void onImgClick(List<String> imgList, int position);
}
