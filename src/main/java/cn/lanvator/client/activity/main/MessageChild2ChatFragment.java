package cn.lanvator.client.activity.main;

import cn.selvovel.common.keep.base.BaseFragment;

import java.io.Serializable;

/**
 * Chat child of the message tab. What the rest of the app uses of it is its invitation row,
 * YaoCoffeeBean.
 */
public class MessageChild2ChatFragment extends BaseFragment {

    /**
     * A coffee invitation ("邀约"): its id, the other user's uid, nickname and avatar, and when it
     * was sent as display text. Serializable so it can go into an Intent.
     */
    public static class YaoCoffeeBean implements Serializable {
        private int id;
        /**
         * This is the other user's uid. The detail screen turns it into a String for both the
         * profile extra and the chat target.
         */
        private int uid;
        private String nickname;
        private String avatar;
        /**
         * Display text; the detail screen shows it as it is.
         */
        private String time_txt;

        /**
         * The no-argument constructor and the setters let the bean be filled field by field.
         */
        public YaoCoffeeBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public String getTime_txt() {
            return time_txt;
        }

        public void setTime_txt(String time_txt) {
            this.time_txt = time_txt;
        }
    }
}
