// Stand-in replacement of the app's backend: the "blty" event, where users sign up with photos and
// videos, others like the entries and the owners confirm meetings (api/activity/*).
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Entry;
import apiserver.ApiServer.Like;
import apiserver.ApiServer.Req;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static apiserver.ApiServer.*;

final class ActivityApi {

    static void register() {
        route("api/activity/index", r -> {
            User me = r.me();
            String title = r.str("title"), city = r.str("city");
            List<Entry> found = new ArrayList<>();
            for (Entry e : db().entries) {
                User u = db().user(e.uid);
                if (e.status != 1 || u == null || db().has(db().blacks, me.id, u.id)) continue;
                if (city != null && !city.equals(u.work_city)) continue;
                if (title != null && !u.nickname.contains(title) && !title.equals(String.valueOf(u.id))) continue;
                found.add(e);
            }
            found.sort(Comparator.comparingLong((Entry e) -> -e.check_time));
            List<JSONObject> list = new ArrayList<>();
            for (Entry e : found) list.add(entry(e, me));
            return page(list, r);
        });
        route("api/activity/detail", r -> {
            User me = r.me();
            int id = r.pathId("id");
            Entry e = id == 0 ? db().entryOf(me.id) : find(id);
            if (e == null) throw new ApiError("还没有报名");
            return entry(e, me);
        });
        route("api/activity/apply", r -> {
            User me = r.me();
            JSONArray images = r.arr("images");
            if (images == null || images.isEmpty()) throw new ApiError("请上传照片或视频");
            Entry e = db().entryOf(me.id);
            if (e == null) {
                e = new Entry();
                e.id = db().nextId();
                e.uid = me.id;
                db().entries.add(e);
            }
            e.images = images;
            e.status = 2;
            e.createtime = now();
            return reply("报名成功，请等待审核", null);
        });
        route("api/activity/like", r -> {
            User me = r.me();
            Entry e = find(r.pathId("activity_id"));
            if (e.uid == me.id) throw new ApiError("不能喜欢自己");
            if (db().likes.removeIf(l -> l.aid == e.id && l.uid == me.id)) return reply("已取消喜欢", null);
            Like l = new Like();
            l.id = db().nextId();
            l.aid = e.id;
            l.uid = me.id;
            l.createtime = now();
            db().likes.add(l);
            return reply("喜欢成功", null);
        });
        route("api/activity/likelist", r -> likers(find(r.pathId("id")), false, r));
        route("api/activity/mylikelist", r -> {
            int uid = r.pathId("id");
            Entry e = db().entryOf(uid == 0 ? r.me().id : uid);
            return likers(e, false, r);
        });
        route("api/activity/friendlist", r -> {
            int uid = r.num("uid", 0);
            Entry e = db().entryOf(uid == 0 ? r.me().id : uid);
            return likers(e, true, r);
        });
        route("api/activity/applymeet", r -> {
            Like l = myLike(r.me(), r.pathId("id"), 0);
            l.status = 1;
            return reply("确认成功！已向TA发送确认见面通知。", null);
        });
        route("api/activity/cancelmeet", r -> {
            Like l = myLike(r.me(), 0, r.num("uid", 0));
            l.status = 0;
            return reply("已取消约见", null);
        });
    }

    private static Entry find(int id) {
        for (Entry e : db().entries) if (e.id == id) return e;
        throw new ApiError("报名不存在");
    }

    /** A like on the caller's own entry, by like id or by the liker's uid. */
    private static Like myLike(User me, int id, int uid) {
        Entry mine = db().entryOf(me.id);
        for (Like l : db().likes)
            if (mine != null && l.aid == mine.id && (id > 0 ? l.id == id : l.uid == uid)) return l;
        throw new ApiError("没有找到这条记录");
    }

    private static List<Like> likesOf(Entry e) {
        List<Like> list = new ArrayList<>();
        if (e != null) for (Like l : db().likes) if (l.aid == e.id) list.add(l);
        return list;
    }

    /** Who liked the entry (like rows), or with confirmedOnly the profiles of those meeting its owner. */
    private static JSONObject likers(Entry e, boolean confirmedOnly, Req r) {
        List<JSONObject> list = new ArrayList<>();
        User me = r.user();
        for (Like l : likesOf(e)) {
            User u = db().user(l.uid);
            if (u == null || (confirmedOnly && l.status != 1)) continue;
            list.add(confirmedOnly ? UserApi.profile(u, me, r)
                    : UserApi.brief(u).fluentPut("id", l.id).fluentPut("uid", String.valueOf(u.id))
                    .fluentPut("status", l.status).fluentPut("is_apply", l.status));
        }
        return page(list, r);
    }

    /** An entry (BltyListBean) as the viewer sees it. */
    static JSONObject entry(Entry e, User viewer) {
        User u = db().user(e.uid);
        JSONArray likeUser = new JSONArray(), applys = new JSONArray();
        boolean liked = false;
        for (Like l : likesOf(e)) {
            User x = db().user(l.uid);
            if (x == null) continue;
            JSONObject small = new JSONObject().fluentPut("id", x.id).fluentPut("avatar", x.avatar);
            likeUser.add(small);
            if (l.status == 1) applys.add(small);
            liked |= viewer != null && l.uid == viewer.id;
        }
        return UserApi.brief(u).fluentPut("id", e.id).fluentPut("activity_id", e.id).fluentPut("uid", u.id)
                .fluentPut("status", e.status).fluentPut("images", e.images)
                .fluentPut("is_like", liked ? 1 : 0).fluentPut("likeUser", likeUser)
                .fluentPut("applys", applys).fluentPut("applys_count", applys.size())
                .fluentPut("check_time_text", e.status == 1 ? date(e.check_time) : "");
    }
}
