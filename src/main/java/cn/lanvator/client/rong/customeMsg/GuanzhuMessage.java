/*
 * Defines a custom chat message holding one text, tagged "app:GuanzhuMsg" and flagged so the IM
 * library persists it and counts it as unread. encode() and the byte[] constructor carry the text
 * as a UTF-8 JSON object under "content". writeToParcel, the Parcel constructor and CREATOR carry
 * it across Android components. Each writer and its reader must keep the same key and layout.
 */
package cn.lanvator.client.rong.customeMsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:GuanzhuMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GuanzhuMessage extends MessageContent {
    private String content;

    /**
     * Reads back what encode() wrote. If "content" is absent, the field stays null, so a payload
     * of {} gives a null text.
     */
    public GuanzhuMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }

        } catch (JSONException e) {
            Log.e("TAG", "JSONException:" + e.getMessage());
        }
    }

    public GuanzhuMessage(Parcel in) {
        try {
            content = ParcelUtils.readFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }


    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Android's JSONObject.put drops the key when content is null, so encode yields {} and
            // the byte[] constructor turns that back into null.
            jsonObject.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将消息写入 Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            ParcelUtils.writeToParcel(dest, content);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

    }

    public String getContent() {
        return content;
    }

    /**
     * Parcelable looks up this field by the name CREATOR, so it has to stay public static final
     * with that exact name.
     */
    public static final Parcelable.Creator<GuanzhuMessage> CREATOR = new Parcelable.Creator<GuanzhuMessage>() {

        @Override
        public GuanzhuMessage createFromParcel(Parcel source) {
            return new GuanzhuMessage(source);
        }


        @Override
        public GuanzhuMessage[] newArray(int size) {
            return new GuanzhuMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because only one string is parcelled and there are no file descriptors.
        return 0;
    }
}
