package cn.lanvator.client.user;

/**
 * The logged-in account: the "userinfo" of the login answer plus the chat token sent beside it. It
 * is stored as JSON by UserBeanUtils, so every field has a getter and a setter.
 */
public class UserBeanInfo {
    /**
     * The numeric form of the account id; user_id below holds the same id as text.
     */
    private int id;
    /**
     * The same account id as id, kept as text because MoreView compares it with String ids.
     */
    private String user_id;
    private String nickname;
    private String mobile;
    private int gender;
    private String token;
    /**
     * The chat token RongUtils.login falls back to when it is given none; token above is a
     * separate field and that method does not read it.
     */
    private String rongToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }
}
