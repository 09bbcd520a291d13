/*
 * Defines a custom chat message tagged "app:YaoyueMsg" carrying a text, an integer yaoyueId, a
 * nickname, an avatar string and an integer uid, flagged so the IM library persists it and counts
 * it as unread. encode() writes all five into UTF-8 JSON under named keys, and the byte[]
 * constructor reads them back by name. writeToParcel and the Parcel constructor copy them
 * positionally in the fixed order content, yaoyueId, nickname, avatar, uid. The provider relies on
 * these getters to build its detail-screen extra.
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

@MessageTag(value = "app:YaoyueMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class YaoyueMessage extends MessageContent {

    /**
     * Strings start as "" and ints as 0. These are the values left when a JSON key is missing.
     */
    private String content = "";
	private int yaoyueId;
	private String nickname = "";
	private String avatar = "";
	private int uid;
    /**
     * Reads in the same order writeToParcel writes. Each read has its own try block, so one
     * failure doesn't skip the fields after it.
     */
    public YaoyueMessage(Parcel in) {
        try {
            this.content = ParcelUtils.readFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            this.yaoyueId = ParcelUtils.readIntFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            this.nickname = ParcelUtils.readFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            this.avatar = ParcelUtils.readFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            this.uid = ParcelUtils.readIntFromParcel(in);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Looks each key up by name, so fields may arrive in any order and absent ones keep their
     * defaults.
     */
    public YaoyueMessage(byte[] data) {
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
                // optInt accepts numeric strings, so {"id":"15"} gives 15. A value that isn't a
                // number gives 0, which the provider treats as invalid.
                this.yaoyueId = jsonObject.optInt("id");
            }
			if (jsonObject.has("nickname")) {
                this.nickname = jsonObject.optString("nickname");
            }
			if (jsonObject.has("avatar")) {
                this.avatar = jsonObject.optString("avatar");
            }
			if (jsonObject.has("uid")) {
                // Coerced the same way: {"uid":"7"} gives 7, and a non-numeric value gives 0.
                this.uid = jsonObject.optInt("uid");
            }
        } catch (JSONException e) {
            Log.e("TAG", "JSONException:" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            // JSON object keys carry no order, so uid may be written before nickname. Only the key
            // names have to match those the byte[] constructor looks for.
            jsonObject.put("content", content);
			jsonObject.put("id", yaoyueId);
			jsonObject.put("uid", uid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("avatar", avatar);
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
        // Parcel writes are positional and must follow the order content, yaoyueId, nickname,
        // avatar, uid that the Parcel constructor reads.
        try {
            ParcelUtils.writeToParcel(dest, content);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            ParcelUtils.writeToParcel(dest, yaoyueId);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            ParcelUtils.writeToParcel(dest, nickname);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            ParcelUtils.writeToParcel(dest, avatar);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
		try {
            // Written last because readIntFromParcel for uid is the final read. Each write's own
            // try block keeps one failure from skipping the rest.
            ParcelUtils.writeToParcel(dest, uid);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }
	public int getYaoyueId() {
		return yaoyueId;
	}
	public int getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
    public String getAvatar() {
		return avatar;
	}
	
    /**
     * Parcelable finds this field by the name CREATOR, so it must remain public static final with
     * that name.
     */
    public static final Parcelable.Creator<YaoyueMessage> CREATOR = new Parcelable.Creator<YaoyueMessage>() {
        @Override
        public YaoyueMessage createFromParcel(Parcel source) {
            return new YaoyueMessage(source);
        }

        @Override
        public YaoyueMessage[] newArray(int size) {
            return new YaoyueMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are parcelled, with no file descriptors.
        return 0;
    }
}
