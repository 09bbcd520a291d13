/*
 * Shared HTTP status codes that the response handlers compare against, user-facing error messages,
 * and a default page size of 10.
 */
package cn.selvovel.common.keep.http;

public class Constant {
    public static final int HttpCodeNoNet = 500;
    public static final int HttpCodeError = 404;
    public static final int HttpCodeForSuccess = 200;
    /**
     * Code placed in the synthesized result when a parallel request throws.
     */
    public static final int HttpCodeForFail = 201;
    public static final int HttpCodeForTokenError = 401;
    public static final String HttpCodeTokenError = "登录过期或失效";
    public static final String NetErrorString = "网络请求出错";
    public static final String NetErrorTimeOut = "网络请求超时";
    public static final String NetDataErrorString = "网络数据出错";
    public static final int DEFAULT_PAGE_COUNT = 10;
}
