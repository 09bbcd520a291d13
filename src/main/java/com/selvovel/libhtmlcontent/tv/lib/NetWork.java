/*
 * Fetches a URL with the shared OkHttpClient and returns the response body as a stream, or null
 * when the call throws an IOException.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWork {

    public static InputStream getInputStream(String urlString) {
        Request request = new Request.Builder()
                .url(urlString)
                .build();
        OkHttpClient okHttpClient = HttpUtils.getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        try {
            // execute blocks, so this must run off the main thread. The stream stays tied to the
            // response until the caller closes it. The status code is not checked, so the body of
            // an error response is returned too.
            response = call.execute();
            return response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("NetWork", "getInputStream() called with: urlString = [" + urlString + "]");
        }
        return null;
    }
}
