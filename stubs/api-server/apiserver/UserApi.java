// Stand-in replacement of the app's backend: accounts, profiles and relations between users (api/user/*).
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Db;
import apiserver.ApiServer.Rel;
import apiserver.ApiServer.Req;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static apiserver.ApiServer.*;

final class UserApi {

    /** Profile params the app sends -> User fields. */
    private static final Map<String, String> PROFILE = new LinkedHashMap<>();

    static {
        for (String f : new String[]{"nickname", "bio", "birthday", "age", "height", "weight", "stature", "marriage",
                "friend_category", "native_province", "native_city", "work_province", "work_city", "work_district",
                "avatar", "tags"}) PROFILE.put(f, f);
        PROFILE.put("interest", "interests");
        PROFILE.put("image", "images");
    }

    static void register() {
        route("api/user/login", r -> {
            User u = db().userByMobile(r.need("account", "手机号"));
            if (u == null || !u.password.equals(r.need("password", "密码"))) throw new ApiError("账号或密码错误");
            return reply("登录成功", session(u));
        });
        route("api/user/register", r -> {
            String mobile = r.need("mobile", "手机号"), password = r.need("password", "密码");
            if (db().userByMobile(mobile) != null) throw new ApiError("该手机号已注册");
            SmsApi.use(mobile, "register", r.str("code"));
            User u = new User();
            u.id = db().nextId();
            u.mobile = mobile;
            u.password = password;
            u.openid = r.str("openid");
            u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            u.createtime = now();
            db().users.put(u.id, u);
            return reply("注册成功", session(u));
        });
        route("api/user/resetpwd", r -> {
            String mobile = r.need("mobile", "手机号"), password = r.need("newpassword", "新密码");
            User u = db().userByMobile(mobile);
            if (u == null) throw new ApiError("该手机号未注册");
            SmsApi.use(mobile, "resetpwd", r.str("code"));
            u.password = password;
            return reply("密码已重置", null);
        });
        route("api/user/third", r -> {
            String code = r.need("code", "code");
            // In a real WeChat login the code is exchanged with WeChat's server for an openid.
            // Here the code is looked up in db().wechat, and an unknown code becomes "openid-" +
            // code, so any code logs in a user whose openid matches it.
            String openid = db().wechat.getOrDefault(code, "openid-" + code);
            for (User u : db().users.values()) if (openid.equals(u.openid)) return reply("登录成功", session(u));
            throw new ApiError(10000, "请先绑定手机号", new JSONObject().fluentPut("openid", openid));
        });
        route("api/user/index", r -> profile(r.me(), r.me(), r));
        route("api/user/info", r -> {
            User u = db().user(r.pathId("id"));
            if (u == null) throw new ApiError("用户不存在");
            return profile(u, r.user(), r);
        });
        route("api/user/profile", UserApi::saveProfile);
        route("api/user/follow", r -> {
            User me = r.me(), to = other(r, me);
            if (!db().has(db().follows, me.id, to.id)) {
                db().add(db().follows, me.id, to.id);
                notice(to, "新的关注", "<p>" + me.nickname + " 关注了你，去看看ta的主页吧。</p>");
            }
            return reply("关注成功", null);
        });
        route("api/user/unfollow", r -> {
            db().remove(db().follows, r.me().id, r.pathId("uid"));
            return reply("已取消关注", null);
        });
        route("api/user/followlist", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Rel f : newest(db().follows)) if (f.from == me.id && db().user(f.to) != null) list.add(profile(db().user(f.to), me, r));
            return page(list, r);
        });
        route("api/user/friendlist", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Rel f : newest(db().follows))
                if (f.from == me.id && db().has(db().follows, f.to, me.id) && db().user(f.to) != null) list.add(profile(db().user(f.to), me, r));
            return page(list, r);
        });
        route("api/user/apply", r -> {
            User me = r.me(), to = other(r, me);
            db().add(db().applies, me.id, to.id);
            notice(to, "新的邀约", "<p>" + me.nickname + " 邀请你一起喝咖啡。</p>");
            return reply("邀约成功", null);
        });
        route("api/user/applylist", r -> { // the invitations sent ("已邀约"), each with the user invited
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Rel a : newest(db().applies)) {
                User to = db().user(a.to);
                if (a.from != me.id || to == null) continue;
                list.add(new JSONObject(true).fluentPut("id", a.id).fluentPut("uid", to.id).fluentPut("nickname", to.nickname)
                        .fluentPut("avatar", to.avatar).fluentPut("time_txt", ago(a.time)));
            }
            return page(list, r);
        });
        route("api/user/report", r -> {
            User me = r.me(), to = other(r, me);
            db().add(db().reports, me.id, to.id);
            return reply("举报成功", null);
        });
        route("api/user/addblack", r -> {
            User me = r.me(), to = other(r, me);
            if (!db().has(db().blacks, me.id, to.id)) db().add(db().blacks, me.id, to.id);
            return reply("已加入黑名单", null);
        });
        route("api/user/delblack", r -> {
            db().remove(db().blacks, r.me().id, r.pathId("uid"));
            return reply("已解除", null);
        });
        route("api/user/blacklist", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Rel b : newest(db().blacks)) {
                User u = db().user(b.to);
                if (b.from != me.id || u == null) continue;
                list.add(new JSONObject(true).fluentPut("id", u.id).fluentPut("nickname", u.nickname)
                        .fluentPut("avatar", u.avatar).fluentPut("time_txt", date(b.time)));
            }
            return page(list, r);
        });
        route("api/user/feedback", r -> {
            ApiServer.Feedback f = new ApiServer.Feedback();
            f.uid = r.me().id;
            f.content = r.need("content", "内容");
            f.image = r.str("image");
            f.contact = r.str("contact");
            f.createtime = now();
            db().feedbacks.add(f);
            return reply("提交成功", null);
        });
        route("api/user/setpwd", r -> {
            r.me().password = r.need("password", "密码");
            return reply("修改成功", null);
        });
        route("api/user/changemobile", r -> {
            User me = r.me();
            String mobile = r.need("mobile", "手机号");
            if (db().userByMobile(mobile) != null) throw new ApiError("该手机号已被使用");
            SmsApi.use(mobile, "changemobile", r.str("captcha"));
            me.mobile = mobile;
            return reply("更换成功", null);
        });
        route("api/user/messagelist", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            List<ApiServer.Notice> notices = new ArrayList<>(db().notices);
            notices.sort((a, b) -> a.created_at != b.created_at ? Long.compare(b.created_at, a.created_at) : b.id - a.id);
            for (ApiServer.Notice n : notices) {
                if (n.uid != 0 && n.uid != me.id) continue;
                list.add(new JSONObject(true).fluentPut("id", n.id).fluentPut("title", n.title)
                        .fluentPut("content", n.content.replaceAll("<[^>]*>", ""))
                        .fluentPut("created_at", n.created_at)
                        .fluentPut("read_status", db().noticeReads.contains(me.id + "|" + n.id) ? "1" : "0"));
            }
            return page(list, r);
        });
        route("api/user/messageinfo", r -> {
            User me = r.me();
            int id = r.pathId("id");
            for (ApiServer.Notice n : db().notices)
                if (n.id == id && (n.uid == 0 || n.uid == me.id)) {
                    db().noticeReads.add(me.id + "|" + id);
                    return new JSONObject(true).fluentPut("id", id).fluentPut("title", n.title)
                            .fluentPut("content", n.content).fluentPut("updated_at", n.created_at);
                }
            return null;
        });
        route("api/user/storecard", r -> {
            User me = r.me();
            List<ApiServer.StoreCard> list = new ArrayList<>();
            for (ApiServer.StoreCard c : db().storeCards) if (c.uid == me.id) list.add(c);
            return list;
        });
    }

    /**
     * What login, register and WeChat login answer: the account with a new token. The chat token is
     * the user id: the io.rong stand-in connects with the token as the user's chat id.
     */
    static JSONObject session(User u) {
        String token = db().login(u);
        JSONObject info = new JSONObject(true).fluentPut("id", u.id).fluentPut("user_id", String.valueOf(u.id))
                .fluentPut("token", token).fluentPut("nickname", u.nickname).fluentPut("mobile", u.mobile)
                .fluentPut("gender", u.gender).fluentPut("avatar", u.avatar);
        return new JSONObject(true).fluentPut("userinfo", info).fluentPut("rongtoken", String.valueOf(u.id));
    }

    /** Adds a notice to user u. */
    private static void notice(User u, String title, String content) {
        ApiServer.Notice n = new ApiServer.Notice();
        n.id = db().nextId();
        n.uid = u.id;
        n.title = title;
        n.content = content;
        n.created_at = now();
        db().notices.add(n);
    }

    /** The user named by the uid param: must exist and not be the caller. */
    private static User other(Req r, User me) {
        User u = db().user(r.pathId("uid"));
        if (u == null) throw new ApiError("用户不存在");
        if (u.id == me.id) throw new ApiError("不能对自己操作");
        return u;
    }

    static List<Rel> newest(List<Rel> list) {
        List<Rel> l = new ArrayList<>(list);
        java.util.Collections.reverse(l);
        return l;
    }

    private static Object saveProfile(Req r) throws Exception {
        User me = r.me();
        if (sent(r, "nickname") != null && sent(r, "nickname").toString().trim().isEmpty()) throw new ApiError("昵称不能为空");
        for (Map.Entry<String, String> e : PROFILE.entrySet()) {
            Object v = sent(r, e.getKey());
            Field f = User.class.getField(e.getValue());
            if (v == null || (v.equals("") && f.getType() != String.class)) continue;
            if (List.class.isAssignableFrom(f.getType()) && v instanceof String) v = JSON.parseArray((String) v);
            f.set(me, TypeUtils.cast(v, f.getGenericType(), ParserConfig.getGlobalInstance()));
        }
        me.pinyin = me.nickname.matches("^[A-Za-z].*") ? me.nickname.substring(0, 1).toUpperCase() : me.pinyin;
        LocalDate birth = birthday(me.birthday);
        if (birth != null && sent(r, "birthday") != null && sent(r, "age") == null)
            me.age = birth.until(LocalDate.now()).getYears();
        return reply("保存成功", null);
    }

    private static Object sent(Req r, String key) {
        return r.json != null && r.json.containsKey(key) ? r.json.get(key) : r.params.get(key);
    }

    private static LocalDate birthday(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(s == null ? "" : s);
        return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    private static String xingzuo(LocalDate d) {
        if (d == null) return "";
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = d.getMonthValue();
        return d.getDayOfMonth() < starts[m - 1] ? signs[m - 1] : signs[m];
    }

    /** The short form of a user that list rows read. */
    static JSONObject brief(User u) {
        return new JSONObject(true).fluentPut("id", u.id).fluentPut("uid", u.id).fluentPut("nickname", u.nickname)
                .fluentPut("avatar", u.avatar).fluentPut("gender", u.gender).fluentPut("age", u.age)
                .fluentPut("level", u.level).fluentPut("vip", u.vip).fluentPut("bio", u.bio)
                .fluentPut("friend_category", u.friend_category)
                .fluentPut("occupation_txt", u.basic_cert == 1 ? u.basic.getString("occupation_txt") : "");
    }

    /** The full profile (UserBeanInfo2) of u as the viewer sees it. */
    static JSONObject profile(User u, User viewer, Req r) {
        Db db = db();
        Double lat = r == null ? null : r.dbl("lat"), lng = r == null ? null : r.dbl("lng");
        if (viewer != null && lat != null && lng != null) {
            viewer.lat = lat;
            viewer.lng = lng;
        }
        if (lat == null && viewer != null) {
            lat = viewer.lat;
            lng = viewer.lng;
        }
        LocalDate birth = birthday(u.birthday);
        JSONArray interests = new JSONArray();
        for (JSONObject g : db.seed.getJSONArray("interests").toJavaList(JSONObject.class)) {
            JSONArray items = new JSONArray();
            for (JSONObject c : g.getJSONArray("items").toJavaList(JSONObject.class))
                if (u.interests.contains(c.getString("id"))) items.add(c);
            interests.add(new JSONObject(true).fluentPut("id", g.get("id")).fluentPut("name", g.get("name"))
                    .fluentPut("logo", g.get("logo")).fluentPut("colour", g.get("colour")).fluentPut("items", items));
        }
        JSONArray tags = new JSONArray();
        for (JSONObject t : db.seed.getJSONArray("tags").toJavaList(JSONObject.class))
            if (u.tags.contains(t.getString("id"))) tags.add(t);
        ApiServer.Entry entry = db.entryOf(u.id);
        JSONObject o = brief(u);
        o.fluentPut("user_id", String.valueOf(u.id)).fluentPut("birthday", u.birthday).fluentPut("xingzuo", xingzuo(birth))
                .fluentPut("height", u.height == 0 ? "" : String.valueOf(u.height)).fluentPut("weight", u.weight)
                .fluentPut("stature", u.stature).fluentPut("marriage", u.marriage)
                .fluentPut("real_cert", u.real_cert).fluentPut("basic_cert", u.basic_cert).fluentPut("basic", u.basic)
                .fluentPut("moth_income", u.moth_income)
                .fluentPut("native_province_txt", CommonApi.areaTitle(u.native_province))
                .fluentPut("native_city_txt", CommonApi.areaTitle(u.native_city))
                .fluentPut("work_province_txt", CommonApi.areaTitle(u.work_province))
                .fluentPut("work_city_txt", CommonApi.areaTitle(u.work_city))
                .fluentPut("work_district_txt", CommonApi.areaTitle(u.work_district))
                .fluentPut("friend_category_txt", u.friend_category)
                .fluentPut("interests", interests).fluentPut("tags", tags)
                .fluentPut("image", u.images).fluentPut("photograph", u.images)
                .fluentPut("is_like", viewer != null && db.has(db.follows, viewer.id, u.id) ? 1 : 0)
                .fluentPut("activity_status", entry == null ? 0 : entry.status)
                .fluentPut("coupon", u.coupon).fluentPut("qrcode", "")
                .fluentPut("distance", viewer == null || viewer.id == u.id ? "" : distance(lat, lng, u.lat, u.lng))
                .fluentPut("logintime", ago(u.logintime)).fluentPut("pinyin", u.pinyin);
        if (viewer != null && viewer.id == u.id)
            o.fluentPut("mobile", u.mobile).fluentPut("qrcode", QrPng.image("qrcode-" + u.id + ".png", "lanvator:coupon:" + u.id));
        return o;
    }
}
