/*
 * Defines a custom chat message with one text field, tagged "app:BltyYueMsg" and flagged so the IM
 * library stores it and counts it as unread. The text moves in two ways. encode() and the byte[]
 * constructor turn it into and out of a UTF-8 JSON object with a "content" key. writeToParcel, the
 * Parcel constructor and CREATOR pass it between Android components. In each pair, the reading
 * side must match what the writing side produces.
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

@MessageTag(value = "app:BltyYueMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BltyYueMessage extends MessageContent {
    private String content;

    /**
     * Decodes a payload shaped like encode()'s output. If the JSON has no "content" key, content
     * keeps its null default, so {} decodes to a null text.
     */
    public BltyYueMessage(byte[] data) {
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

    public BltyYueMessage(Parcel in) {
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
            // When content is null, Android's JSONObject.put removes the key, so the payload
            // becomes {} and decoding it restores null.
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
     * The Parcelable machinery finds this field by the name CREATOR, so it must stay public,
     * static and keep that name.
     */
    public static final Parcelable.Creator<BltyYueMessage> CREATOR = new Parcelable.Creator<BltyYueMessage>() {

        @Override
        public BltyYueMessage createFromParcel(Parcel source) {
            return new BltyYueMessage(source);
        }


        @Override
        public BltyYueMessage[] newArray(int size) {
            return new BltyYueMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }
}
