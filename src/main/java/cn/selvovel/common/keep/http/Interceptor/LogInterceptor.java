/*
 * Logs each OkHttp exchange between begin and end markers: request URL, request body, response
 * code, content type and, for text types, the response body. If proceeding throws an IOException,
 * the message is logged and a synthetic JSON error response from NetInterceptor.getResponse
 * replaces it. The chain then carries on with a response rather than an exception. isText decides
 * which bodies may be read. logForResponse consumes the body of the response it receives, so
 * intercept hands it a separate copy.
 */
package cn.selvovel.common.keep.http.Interceptor;

import cn.selvovel.common.keep.http.JsonUtils;
import cn.selvovel.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 默认日志输出拦截器
 */

public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response original;
        try {
            original = chain.proceed(request);
        } catch (IOException e) {
            log(e.getLocalizedMessage());
            e.printStackTrace();
            // The fallback has HTTP status 200 and puts the 500 only inside its JSON body, so
            // callbacks parse it like an error sent by the server.
            original = NetInterceptor.getResponse(chain, JsonUtils.getError(500, "网络请求出错"));
        }


        log("========Http Begin=======");

        MediaType contentType = original.body().contentType();
        if (contentType == null || !isText(contentType)) {
            // Non-text bodies such as file downloads pass through unread so they keep streaming.
            logForResponse(original);
            log("========Http End=======");
            return original;
        }

        // A response body can be read only once, so a text body is buffered here and copied into
        // two fresh responses: one for logging and one returned to the caller.
        byte[] responseBodyBytes = original.body().bytes();
        Response res = original.newBuilder()
                .body(ResponseBody.create(original.body().contentType(), responseBodyBytes))
                .build();

        // logForResponse calls string() on this copy, which drains only its own body and leaves
        // res readable.
        logForResponse(original.newBuilder()
                .body(ResponseBody.create(original.body().contentType(), responseBodyBytes))
                .build());

        log("========Http End=======");
        return res;
    }

    /**
     * 打印响应结果
     */
    private Response logForResponse(Response response) {
        Request request = response.request();
        log("request url : " + request.url());
        try {//有的请求没有传参 没有request body
            RequestBody body = request.body();
            if (body != null) {
                // contentLength is -1 when the size is not known in advance.
                log("request contentLength : " + body.contentLength());
                Buffer buffer = new Buffer();
                // writeTo serialises the body into an in-memory buffer, and the text is always
                // decoded as UTF-8 whatever charset is declared.
                body.writeTo(buffer);
                log("request body : " + buffer.readByteString().utf8());
            }
        } catch (Exception e) {
            // Failures here are printed and swallowed so that logging never aborts the request.
            e.printStackTrace();
        }
        log("response code : " + response.code());
        ResponseBody body = response.body();
        if (body != null) {
            if (body.contentType() != null) {
                log("response contentType : " + body.contentType().toString());
                if (isText(body.contentType())) {
                    try {
                        // string() reads the whole body to its end, after which this response's
                        // body cannot be read again.
                        log("response content : " + body.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the declared length is logged, so a streaming body passed through
                    // unread stays intact.
                    log("response content size: " + body.contentLength() + " : maybe [file part] , too large too print , ignored!");
                }
            }
        }
        return response;
    }

    private void log(String msg) {
        LogUtils.log(this, msg);
    }

    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null && (mediaType.subtype().equals("json")
                || mediaType.subtype().equals("xml")
                || mediaType.subtype().equals("html")
                || mediaType.subtype().equals("webviewhtml")
        )
                )
            return true;
        return false;
    }
}
