package cn.selvovel.libandroidpaysocial.share;

/**
 * App ids of the WeChat and QQ SDKs. They are set at run time (HrgApplication, ShareUtils.initQQ /
 * initWeiXin) before any login, share or payment.
 */
public class Constant {
    /**
     * These are mutable statics so the host app can set them at start-up. Nothing here checks that
     * they were set.
     */
    public static String WX_AppID = "";
    public static String QQ_AppID = "";
    public static String QQ_AppKey = "";
}
