package cn.selvovel.libandroidpaysocial.share;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * What to share. share_image is a URL, a file path, or a drawable resource id written as digits.
 */
public class ShareData {
    private String share_title;
    private String share_desc;
    private String share_url;
    /**
     * A digits-only value is read as a resource id and one starting with "http" as a URL. For QQ,
     * only the URL form is sent.
     */
    private String share_image;
    private String app_name;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    /**
     * This payload carries no media object of its own, so ShareUtils falls back to a web page of
     * share_url.
     */
    public WXMediaMessage.IMediaObject getMediaObject() {
        // A subclass can override this, for example with ShareUtils.getWXMiniProgramObject. A
        // non-null result replaces the web page.
        return null;
    }
}
