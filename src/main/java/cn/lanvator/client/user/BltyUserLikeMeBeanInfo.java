/*
 * Holds one user entry with the same fields and display helpers as the like-list class above
 * except vip and is_apply, and moves it between Android components through Parcel. Reading and
 * writing follow one fixed order of eleven values, and CREATOR lets the framework rebuild
 * instances from a parcel. Text helpers return an empty string instead of null for missing values.
 */
package cn.lanvator.client.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class BltyUserLikeMeBeanInfo implements Parcelable {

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

    public BltyUserLikeMeBeanInfo() {
    }

    /**
     * Reads id, age, avatar, bio, friend_category, level, gender, nickname, status, uid,
     * occupation_txt in that order; because vip and is_apply are absent, a parcel written by the
     * other class cannot be read here.
     */
    protected BltyUserLikeMeBeanInfo(Parcel in) {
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
        // occupation_txt stays last in both methods; adding a field means inserting it at the same
        // position in the reader and the writer.
        dest.writeString(occupation_txt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the framework under this exact name; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<BltyUserLikeMeBeanInfo> CREATOR = new Creator<BltyUserLikeMeBeanInfo>() {
        @Override
        public BltyUserLikeMeBeanInfo createFromParcel(Parcel in) {
            return new BltyUserLikeMeBeanInfo(in);
        }

        @Override
        public BltyUserLikeMeBeanInfo[] newArray(int size) {
            return new BltyUserLikeMeBeanInfo[size];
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
        // Level 12 yields "V12"; the value is not range-checked.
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

    public String getGenderStr() {
        // Any value other than 1, including the default 0, yields 女.
        return gender == 1 ? "男" : "女";
    }

    public String getFriend_categoryStr() {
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
            // Whitespace characters anywhere in the bio are removed, not just collapsed, so "a b"
            // with a tab before "c" becomes "签名: abc"; trim then strips any remaining leading or
            // trailing control characters.
            return "签名: " + Pattern.compile("[\n\r\t ]").matcher(bio).replaceAll("").trim();
        }
    }

    private String occupation_txt;

    public String getOccupation_txt() {
        // Returns "" for both null and empty, so callers never receive null.
        if (TextUtils.isEmpty(occupation_txt)) {
            return "";
        }
        return occupation_txt;
    }

    public void setOccupation_txt(String occupation_txt) {
        this.occupation_txt = occupation_txt;
    }

}
