/*
 * Holds the msg key name and builds an error JSON object with the given code and msg fields.
 */
package cn.selvovel.common.keep.http;

import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    public static String MSG = "msg";

    public static JSONObject getError(int code, String msg) {
        final JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }
}
