/*
 * Stops a request before it reaches the network when NetUtils reports no connection, returning a
 * locally built JSON response carrying Constant.HttpCodeNoNet. getResponse builds these synthetic
 * responses and is shared with LogInterceptor.
 */
package cn.selvovel.common.keep.http.Interceptor;

import android.content.Context;

import cn.selvovel.common.keep.http.Constant;
import cn.selvovel.common.keep.http.JsonUtils;
import cn.selvovel.common.utils.NetUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求拦截器
 */

public class NetInterceptor implements Interceptor {

    /**
     * Used only for the connectivity check.
     */
    Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //判断网络状态
        if (NetUtils.isNetworkConnected(context)) {
            return chain.proceed(chain.request());
        } else {
            return getResponse(chain, JsonUtils.getError(Constant.HttpCodeNoNet, "无网络连接"));
        }
    }

    /**
     * Status is always 200 and the JSON text doubles as the message, so the failure shows only in
     * the body's code field; the chain's request is attached so the response belongs to the
     * original call.
     */
    public static Response getResponse(Chain chain, JSONObject errorJson) {
        String content = errorJson.toJSONString();
        return new Response.Builder()
                .code(200)
                .addHeader("Content-Type", "application/json")
                .body(ResponseBody.create(MediaType.parse("application/json"), content))
                .message(content)
                .request(chain.request())
                .protocol(Protocol.HTTP_2)
                .build();
    }


}
