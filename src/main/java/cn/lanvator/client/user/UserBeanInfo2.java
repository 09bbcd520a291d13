/*
 * Profile bean filled by fastjson through its setters. To cross a Parcel it is written out as its
 * own JSON text and parsed back by CREATOR, so a field survives the trip only if it has both a
 * getter and a setter. Three helpers turn bio, gender and level into display text. The nested
 * BasicCertBean, InterestsBean and InterChildBean carry the certification texts, interest groups
 * and tags. RongUtils.addUserInfo reads id, nickname and avatar from it to cache the names and
 * portraits shown in chats.
 */
package cn.lanvator.client.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.selvovel.common.keep.bean.SelectBean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * A user's full profile as api/user/index and api/user/info/id/ send it (the own profile and other
 * users'), also used for the rows of the follow and friend lists. Fastjson fills it through the
 * setters.
 */
public class UserBeanInfo2 implements Parcelable {
    /**
     * Text, unlike UserBeanInfo's int id. RongUtils uses it as the chat user id as it stands and
     * skips caching when it is null or empty.
     */
    private String id;
    private String nickname;
    /**
     * RongUtils parses this into the chat portrait Uri; an empty avatar caches the user without a
     * portrait.
     */
    private String avatar;
    /**
     * Read by getGenderStr, where only 1 counts as a man.
     */
    private int gender;
    private int age;
    /**
     * Read by getBioStr, which substitutes a placeholder when this is empty.
     */
    private String bio;
    private String birthday;
    private String xingzuo;
    /**
     * Read by getLevelStr.
     */
    private int level;
    private int vip;
    private int real_cert;
    private int basic_cert;
    /**
     * Stays null when the response carries no "basic" object.
     */
    private BasicCertBean basic;
    private int activity_status;
    private int is_like;
    private String distance;
    private String logintime;
    private String friend_category_txt;
    private String occupation_txt;
    private String moth_income;
    private String height;
    private String weight;
    private int marriage;
    private int stature;
    private String work_province_txt;
    private String work_city_txt;
    private String work_district_txt;
    private String native_province_txt;
    private String native_city_txt;
    /**
     * After a Parcel round trip these come back from fastjson parsing the JSON text, not from any
     * Parcel constructor.
     */
    private List<InterestsBean> interests;
    /**
     * Likewise rebuilt by fastjson after a Parcel round trip, so InterChildBean's own CREATOR is
     * not used here.
     */
    private List<InterChildBean> tags;
    private List<String> image;
    private List<String> photograph;
    private String pinyin;
    private int coupon;
    private String qrcode;

    /**
     * The no-argument constructor lets fastjson create the bean, both for responses and in
     * CREATOR.
     */
    public UserBeanInfo2() {
    }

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getReal_cert() {
        return real_cert;
    }

    public void setReal_cert(int real_cert) {
        this.real_cert = real_cert;
    }

    public int getBasic_cert() {
        return basic_cert;
    }

    public void setBasic_cert(int basic_cert) {
        this.basic_cert = basic_cert;
    }

    public BasicCertBean getBasic() {
        return basic;
    }

    public void setBasic(BasicCertBean basic) {
        this.basic = basic;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getFriend_category_txt() {
        return friend_category_txt;
    }

    public void setFriend_category_txt(String friend_category_txt) {
        this.friend_category_txt = friend_category_txt;
    }

    public String getOccupation_txt() {
        return occupation_txt;
    }

    public void setOccupation_txt(String occupation_txt) {
        this.occupation_txt = occupation_txt;
    }

    public String getMoth_income() {
        return moth_income;
    }

    public void setMoth_income(String moth_income) {
        this.moth_income = moth_income;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public String getWork_province_txt() {
        return work_province_txt;
    }

    public void setWork_province_txt(String work_province_txt) {
        this.work_province_txt = work_province_txt;
    }

    public String getWork_city_txt() {
        return work_city_txt;
    }

    public void setWork_city_txt(String work_city_txt) {
        this.work_city_txt = work_city_txt;
    }

    public String getWork_district_txt() {
        return work_district_txt;
    }

    public void setWork_district_txt(String work_district_txt) {
        this.work_district_txt = work_district_txt;
    }

    public String getNative_province_txt() {
        return native_province_txt;
    }

    public void setNative_province_txt(String native_province_txt) {
        this.native_province_txt = native_province_txt;
    }

    public String getNative_city_txt() {
        return native_city_txt;
    }

    public void setNative_city_txt(String native_city_txt) {
        this.native_city_txt = native_city_txt;
    }

    public List<InterestsBean> getInterests() {
        return interests;
    }

    public void setInterests(List<InterestsBean> interests) {
        this.interests = interests;
    }

    public List<InterChildBean> getTags() {
        return tags;
    }

    public void setTags(List<InterChildBean> tags) {
        this.tags = tags;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getPhotograph() {
        return photograph;
    }

    public void setPhotograph(List<String> photograph) {
        this.photograph = photograph;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * The bio, or a placeholder when the user wrote none.
     */
    public CharSequence getBioStr() {
        // Both null and "" give the placeholder. A bio of only spaces is not empty for
        // TextUtils.isEmpty, so it is shown as it is.
        return TextUtils.isEmpty(bio) ? "这个人很懒，什么都没留下" : bio;
    }

    /**
     * Gender 1 is a man; anything else a woman.
     */
    public CharSequence getGenderStr() {
        // An unset gender (0) and a 2 both give "女".
        return gender == 1 ? "男" : "女";
    }

    /**
     * For example level 3 gives "V3".
     */
    public CharSequence getLevelStr() {
        // An absent level stays 0 and gives "V0".
        return "V" + level;
    }

    /**
     * The profile travels through a Parcel as its JSON text, nested groups and tags included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, and the whole object becomes a single string in the Parcel.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Nothing in the bean needs special Parcel handling, so the mask is 0.
        return 0;
    }

    public static final Creator<UserBeanInfo2> CREATOR = new Creator<UserBeanInfo2>() {
        @Override
        public UserBeanInfo2 createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote and lets fastjson rebuild the
            // bean, nested lists included.
            return JSON.parseObject(in.readString(), UserBeanInfo2.class);
        }

        @Override
        public UserBeanInfo2[] newArray(int size) {
            // The array's slots start null; the Parcel fills them with createFromParcel.
            return new UserBeanInfo2[size];
        }
    };

    /**
     * The basic certification (industry, occupation, education) as display texts.
     */
    public static class BasicCertBean {
        /**
         * The certification texts have no Parcel code of their own; they travel inside the
         * parent's JSON text.
         */
        private String industry_txt;
        private String occupation_txt;
        private String qualifications_txt;

        public String getIndustry_txt() {
            return industry_txt;
        }

        public void setIndustry_txt(String industry_txt) {
            this.industry_txt = industry_txt;
        }

        public String getOccupation_txt() {
            return occupation_txt;
        }

        public void setOccupation_txt(String occupation_txt) {
            this.occupation_txt = occupation_txt;
        }

        public String getQualifications_txt() {
            return qualifications_txt;
        }

        public void setQualifications_txt(String qualifications_txt) {
            this.qualifications_txt = qualifications_txt;
        }
    }

    /**
     * One interest or personal tag: id, title and whether it is picked. It has its own CREATOR, so
     * a parcelled list of tags comes back as InterChildBeans.
     */
    public static class InterChildBean extends SelectBean {
        /**
         * Used by fastjson, which needs an instance to fill through the inherited setters.
         */
        public InterChildBean() {
        }

        /**
         * Reads the fields in the order SelectBean's own Parcel code wrote them.
         */
        protected InterChildBean(Parcel in) {
            super(in);
        }

        public static final Creator<InterChildBean> CREATOR = new Creator<InterChildBean>() {
            @Override
            public InterChildBean createFromParcel(Parcel in) {
                // Each entry of a parcelled tag list is rebuilt through the protected constructor
                // above.
                return new InterChildBean(in);
            }

            @Override
            public InterChildBean[] newArray(int size) {
                return new InterChildBean[size];
            }
        };
    }

    /**
     * An interest group: its name, logo (a URL, or a drawable id written as digits), colour as hex
     * without '#', and the tags picked in it.
     */
    public static class InterestsBean {
        /**
         * Kept as text, like the profile's own id.
         */
        private String id;
        private String name;
        private String logo;
        private String colour;
        /**
         * Holds only the tags the user picked in this group, as parsed from the response.
         */
        private List<InterChildBean> items;

        /**
         * Used by fastjson when it parses the interests list.
         */
        public InterestsBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public List<InterChildBean> getItems() {
            return items;
        }

        public void setItems(List<InterChildBean> items) {
            this.items = items;
        }
    }
}
