/*
 * Defines a custom chat message tagged "app:TongzhiMsg" carrying a text and an integer tongzhiId,
 * flagged so the IM library persists it and counts it as unread. encode() writes both into UTF-8
 * JSON under "content" and "id", and the byte[] constructor reads them back by key. writeToParcel
 * and the Parcel constructor copy them positionally, text first and then id. Changing the order on
 * one side alone would misread both fields.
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

@MessageTag(value = "app:TongzhiMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TongzhiMessage extends MessageContent {

    /**
     * The defaults "" and 0 are what remain when the JSON payload lacks the matching key.
     */
    private String content = "";
	private int tongzhiId;
    public TongzhiMessage(Parcel in) {
        try {
            this.content = ParcelUtils.readFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		// This read has its own try block, so a failed text read still attempts the id read; the
		// id must come second, as in writeToParcel.
		try {
            this.tongzhiId = ParcelUtils.readIntFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Decodes a payload shaped like encode()'s output, looking each key up by name.
     */
    public TongzhiMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
			  Log.e("TAGSS", "jsonStr:" + jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
			if (jsonObject.has("id")) {
                // optInt coerces numeric strings, so {"id":"42"} gives 42. A value that can't be
                // read as a number gives 0.
                this.tongzhiId = jsonObject.optInt("id");
            }
        } catch (JSONException e) {
            Log.e("TAG", "JSONException:" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", content);
			// Stored as a JSON number, which the byte[] constructor reads back with optInt.
			jsonObject.put("id", tongzhiId);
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
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Content is written first because the Parcel constructor reads it first.
            ParcelUtils.writeToParcel(dest, content);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            // Written second to match readIntFromParcel in the Parcel constructor. Its own try
            // block keeps a failure on the text from skipping it.
            ParcelUtils.writeToParcel(dest, tongzhiId);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }
	public int getTongzhiId() {
		return tongzhiId;
	}
    /**
     * Parcelable finds this field by the name CREATOR, so it must stay public static final with
     * that name.
     */
    public static final Parcelable.Creator<TongzhiMessage> CREATOR = new Parcelable.Creator<TongzhiMessage>() {
        @Override
        public TongzhiMessage createFromParcel(Parcel source) {
            return new TongzhiMessage(source);
        }

        @Override
        public TongzhiMessage[] newArray(int size) {
            return new TongzhiMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because only a string and an int are parcelled, with no file descriptors.
        return 0;
    }
}
