/*
 * Holds one user entry as plain fields, moves it between Android components through Parcel, and
 * builds display strings from the raw values. The Parcel constructor and writeToParcel handle the
 * same thirteen values in one order that differs from the declaration order, and CREATOR lets the
 * framework rebuild instances. Text helpers return an empty string rather than null for missing
 * text.
 */
package cn.lanvator.client.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class BltyUserLikeBeanInfo implements Parcelable {

    private String id;
    private String nickname;
    private String avatar;
    private int level;
    private int gender;
    private String bio;
    private String friend_category;
    private int age;
    private int status;
    private String uid;
    private int vip;
    private int is_apply;

    public BltyUserLikeBeanInfo() {
    }

    /**
     * Reads id, age, avatar, bio, friend_category, level, gender, nickname, status, uid, vip,
     * is_apply, occupation_txt in that order; reading out of step would shift every later value
     * into the wrong field.
     */
    protected BltyUserLikeBeanInfo(Parcel in) {
        id = in.readString();
        age = in.readInt();
        avatar = in.readString();
        bio = in.readString();
        friend_category = in.readString();
        level = in.readInt();
        gender = in.readInt();
        nickname = in.readString();
        status = in.readInt();
        uid = in.readString();
        vip = in.readInt();
        is_apply = in.readInt();
        occupation_txt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeString(id);
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeString(bio);
        dest.writeString(friend_category);
        dest.writeInt(level);
        dest.writeInt(gender);
        dest.writeString(nickname);
        dest.writeInt(status);
        dest.writeString(uid);
        dest.writeInt(vip);
        dest.writeInt(is_apply);
        // Last in both methods; a new field must go at the same position in the reader and the
        // writer.
        dest.writeString(occupation_txt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by its exact name when unparceling; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an empty typed array.
     */
    public static final Creator<BltyUserLikeBeanInfo> CREATOR = new Creator<BltyUserLikeBeanInfo>() {
        @Override
        public BltyUserLikeBeanInfo createFromParcel(Parcel in) {
            return new BltyUserLikeBeanInfo(in);
        }

        @Override
        public BltyUserLikeBeanInfo[] newArray(int size) {
            return new BltyUserLikeBeanInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getFriend_category() {
        return friend_category;
    }

    public void setFriend_category(String friend_category) {
        this.friend_category = friend_category;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLevelStr() {
        // Level 3 gives "V3"; there is no range check, so 0 gives "V0".
        return "V" + level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public String getGenderStr() {
        // Only gender 1 maps to 男; every other value, including the default 0, maps to 女.
        return gender == 1 ? "男" : "女";
    }

    public String getFriend_categoryStr() {
        // TextUtils.isEmpty treats null and "" alike, so an unset category yields "" rather than a
        // bare prefix.
        if (TextUtils.isEmpty(friend_category)) {
            return "";
        } else {
            return "LB:" + friend_category;
        }
    }

    public String getBioStr() {
        if (TextUtils.isEmpty(bio)) {
            return "";
        } else {
            // Removes every newline, carriage return, tab and space, inside the text too, then
            // trims; bio "hi there" plus a trailing newline gives "签名: hithere".
            return "签名: " + Pattern.compile("[\n\r\t ]").matcher(bio).replaceAll("").trim();
        }
    }

    private String occupation_txt;

    public String getOccupation_txt() {
        // Null and empty both become "", so this getter never returns null.
        if (TextUtils.isEmpty(occupation_txt)) {
            return "";
        }
        return occupation_txt;
    }

    public void setOccupation_txt(String occupation_txt) {
        this.occupation_txt = occupation_txt;
    }

}
