package cn.selvovel.common.keep.http;

import com.alibaba.fastjson.JSONObject;

/**
 * Hides the server's JSON envelope so the request code only compares getCode results against
 * Constant values.
 */
public interface HttpDataParse {
    /**
     *
     * @param bodyJson 从请求结果获取的json数据对象
     * @return 返回code值
     */
    int getCode(JSONObject bodyJson);

    /**
     *
     * @param bodyJson 从请求结果获取的json数据对象
     * @return 返回msg对应的值
     */
    String getBodyJsonMsg(JSONObject bodyJson);

    /**
     *
     * @param isResponseSuccessful 请求返回结果是否成功
     * @param bodyJson 请求返回结果bodyString
     * @return 将请求返回结果转为JSONObject，重新设置Code对应的值，不能覆盖数据
     */
    JSONObject amendBodyJson(boolean isResponseSuccessful, String bodyJson);
}
