// Stand-in replacement of the app's backend: people nearby, posts, likes and comments
// (api/index/*, api/message/*).
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Comment;
import apiserver.ApiServer.Post;
import apiserver.ApiServer.Req;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static apiserver.ApiServer.*;

final class MessageApi {

    static void register() {
        route("api/index/index", r -> {
            User me = r.user();
            Double lat = r.dbl("lat"), lng = r.dbl("lng");
            if (me != null && lat != null && lng != null) {
                me.lat = lat;
                me.lng = lng;
            } else if (me != null) {
                lat = me.lat;
                lng = me.lng;
            }
            String userid = r.str("userid"), category = r.str("friend_category");
            int gender = r.num("gender", 3), start = r.num("start", 0), end = r.num("end", 200);
            List<User> found = new ArrayList<>();
            for (User u : db().users.values()) {
                if (me != null && (u.id == me.id || db().has(db().blacks, me.id, u.id))) continue;
                if (userid != null && !userid.equals(String.valueOf(u.id))) continue;
                if ((gender == 0 || gender == 1) && u.gender != gender) continue;
                if (r.str("start") != null && (u.age < start || u.age > end)) continue;
                if (category != null && !category.equals(u.friend_category)) continue;
                found.add(u);
            }
            found.sort(Comparator.comparingLong((User u) -> -u.logintime));
            List<JSONObject> list = new ArrayList<>();
            for (User u : found)
                list.add(UserApi.brief(u).fluentPut("logintime", ago(u.logintime)).fluentPut("distance", distance(lat, lng, u.lat, u.lng)));
            return page(list, r);
        });
        route("api/index/follow", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (Post p : newest())
                if (db().has(db().follows, me.id, p.uid) && !db().has(db().blacks, me.id, p.uid)) list.add(post(p, me, r));
            return page(list, r);
        });
        route("api/message/index", r -> {
            User me = r.user();
            int uid = r.num("uid", me == null ? 0 : me.id);
            List<JSONObject> list = new ArrayList<>();
            for (Post p : newest()) if (p.uid == uid) list.add(post(p, me, r));
            return page(list, r);
        });
        route("api/message/talks", r -> {
            JSONArray all = db().seed.getJSONArray("talks");
            return new JSONObject(true).fluentPut("total", all.size()).fluentPut("list", all).fluentPut("rows", all);
        });
        route("api/message/save", r -> {
            Post p = new Post();
            p.uid = r.me().id;
            p.type = r.num("type", 0);
            p.content = r.str("content") == null ? "" : r.str("content");
            JSONArray images = r.arr("images");
            if (images != null) p.images = images.toJavaList(String.class);
            p.url = r.str("url");
            p.thumburl = r.str("thumburl");
            p.duration = r.str("duration");
            p.address = r.str("address");
            p.lat = r.dbl("lat");
            p.lng = r.dbl("lng");
            p.talks = r.arr("talks");
            if (p.content.isEmpty() && p.images.isEmpty() && p.url == null) throw new ApiError("请输入发布内容");
            if (p.type != 0 && p.url == null) throw new ApiError("请上传文件");
            p.id = db().nextId();
            p.createtime = now();
            db().posts.add(p);
            return reply("发布成功", new JSONObject().fluentPut("id", p.id));
        });
        route("api/message/like", r -> {
            User me = r.me();
            Post p = find(r.pathId("message_id"));
            if (p.likes.remove(me.id)) return reply("已取消点赞", null);
            p.likes.add(me.id);
            return reply("点赞成功", null);
        });
        route("api/message/comment", r -> {
            User me = r.me();
            Post p = find(r.pathId("message_id"));
            Comment c = new Comment();
            c.content = r.need("content", "评论内容").trim();
            int replyTo = r.num("comment_id", 0);
            if (replyTo > 0) {
                Comment to = null;
                for (Comment x : db().comments) if (x.id == replyTo && x.message_id == p.id) to = x;
                if (to == null) throw new ApiError("评论不存在");
                c.parent_id = to.parent_id == 0 ? to.id : to.parent_id;
                c.resp_uid = to.uid;
            }
            c.id = db().nextId();
            c.message_id = p.id;
            c.uid = me.id;
            c.createtime = now();
            db().comments.add(c);
            return reply("评论成功", null);
        });
        route("api/message/commentlist", r -> {
            Post p = find(r.pathId("id"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = db().comments.size() - 1; i >= 0; i--) {
                Comment c = db().comments.get(i);
                if (c.message_id != p.id || c.parent_id != 0) continue;
                JSONArray replies = new JSONArray();
                for (Comment x : db().comments) if (x.parent_id == c.id) replies.add(comment(x));
                list.add(comment(c).fluentPut("comments", replies));
            }
            return page(list, r);
        });
        route("api/message/del", r -> {
            User me = r.me();
            Post p = find(r.pathId("id"));
            if (p.uid != me.id) throw new ApiError("只能删除自己的动态");
            db().posts.remove(p);
            db().comments.removeIf(c -> c.message_id == p.id);
            return reply("删除成功", null);
        });
    }

    private static List<Post> newest() {
        List<Post> l = new ArrayList<>(db().posts);
        l.sort(Comparator.comparingLong((Post p) -> -p.createtime).thenComparingInt(p -> -p.id));
        return l;
    }

    private static Post find(int id) {
        for (Post p : db().posts) if (p.id == id) return p;
        throw new ApiError("动态不存在");
    }

    private static int commentCount(Post p) {
        int n = 0;
        for (Comment c : db().comments) if (c.message_id == p.id) n++;
        return n;
    }

    private static JSONObject comment(Comment c) {
        User u = db().user(c.uid), to = c.resp_uid == 0 ? null : db().user(c.resp_uid);
        return new JSONObject(true).fluentPut("id", c.id).fluentPut("uid", c.uid)
                .fluentPut("nickname", u == null ? "" : u.nickname).fluentPut("avatar", u == null ? "" : u.avatar)
                .fluentPut("content", c.content).fluentPut("createtime", ago(c.createtime))
                .fluentPut("resp_user", to == null ? null : to.nickname);
    }

    /** A post (UserImageBean / CareBean) as the viewer sees it. */
    static JSONObject post(Post p, User viewer, Req r) {
        User u = db().user(p.uid);
        Double lat = r.dbl("lat") != null ? r.dbl("lat") : viewer == null ? null : viewer.lat;
        Double lng = r.dbl("lng") != null ? r.dbl("lng") : viewer == null ? null : viewer.lng;
        return new JSONObject(true).fluentPut("id", p.id).fluentPut("uid", p.uid)
                .fluentPut("nickname", u.nickname).fluentPut("avatar", u.avatar).fluentPut("level", u.level)
                .fluentPut("gender", u.gender).fluentPut("age", u.age)
                .fluentPut("type", p.type).fluentPut("content", p.content).fluentPut("images", p.images)
                .fluentPut("url", p.url).fluentPut("thumburl", p.thumburl).fluentPut("duration", p.duration)
                .fluentPut("address", p.address).fluentPut("talks", p.talks)
                .fluentPut("like_count", p.likes.size()).fluentPut("comment_count", commentCount(p))
                .fluentPut("is_like", viewer != null && p.likes.contains(viewer.id) ? 1 : 0)
                .fluentPut("createtime", p.createtime).fluentPut("createtime_txt", ago(p.createtime))
                .fluentPut("time_txt", ago(p.createtime))
                .fluentPut("distance", distance(lat, lng, p.lat != null ? p.lat : u.lat, p.lng != null ? p.lng : u.lng));
    }
}
