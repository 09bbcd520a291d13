// Stand-in replacement of the app's backend: shared lists, articles, config and uploads (api/common/*).
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Upload;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static apiserver.ApiServer.*;

final class CommonApi {

    static void register() {
        route("api/common/article", r -> db().seed.getJSONObject("articles").getJSONObject(r.need("name", "name")));
        route("api/common/config", r -> {
            String v = db().seed.getJSONObject("config").getString(r.need("name", "name"));
            if (v == null) throw new ApiError("没有这项配置");
            return v.startsWith("qr:") ? QrPng.image(r.str("name") + ".png", v.substring(3)) : v;
        });
        route("api/common/upload", r -> {
            if (r.files.isEmpty()) throw new ApiError("请选择文件");
            Upload f = r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
            String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "";
            String name = db().nextId() + ext.toLowerCase();
            db().files.put(name, f.bytes);
            db().fileTypes.put(name, f.contentType);
            return reply("上传成功", new JSONObject(true).fluentPut("url", url() + "files/" + name).fluentPut("name", f.filename));
        });
        route("api/common/cities", r -> {
            JSONArray all = db().seed.getJSONArray("cities");
            return new JSONObject(true).fluentPut("total", all.size()).fluentPut("list", all).fluentPut("rows", all);
        });
        route("api/common/area", r -> {
            String pid = r.str("pid") == null ? "0" : r.str("pid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : db().seed.getJSONArray("areas").toJavaList(JSONObject.class))
                if (pid.equals(a.getString("pid"))) list.add(new JSONObject(true).fluentPut("id", a.get("id")).fluentPut("title", a.get("title")));
            return list;
        });
        route("api/common/tags", r -> db().seed.getJSONArray("tags"));
        route("api/common/interest_detail", r -> interest(r.need("id", "id")).getJSONArray("items"));
        route("api/common/create_tags", r -> {
            JSONObject tag = new JSONObject(true).fluentPut("id", String.valueOf(db().nextId())).fluentPut("title", r.need("name", "标签名称"));
            db().seed.getJSONArray("tags").add(tag);
            return reply("添加成功", tag);
        });
        route("api/common/create_interest", r -> {
            JSONObject item = new JSONObject(true).fluentPut("id", String.valueOf(db().nextId())).fluentPut("title", r.need("name", "名称"));
            interest(r.need("pid", "pid")).getJSONArray("items").add(item);
            return reply("添加成功", item);
        });
        route("api/common/qualification", r -> db().seed.getJSONArray("qualifications"));
        route("api/common/industry", r -> db().seed.getJSONArray("industries"));
        route("api/common/occupation", r -> db().seed.getJSONArray("occupations"));
        route("api/common/activityconf", r -> db().seed.getJSONObject("activityconf"));
        route("api/common/addressbook", r -> {
            JSONArray list = new JSONArray();
            for (String m : db().addressbook.getOrDefault(r.me().id, new LinkedHashSet<>()))
                list.add(new JSONObject().fluentPut("mobile", m));
            return list;
        });
        route("api/common/saveaddressbook", r -> {
            User me = r.me();
            Set<String> set = new LinkedHashSet<>();
            for (String m : String.valueOf(r.str("mobiles")).split("\\|")) if (!m.isEmpty() && !m.equals("null")) set.add(m);
            db().addressbook.put(me.id, set);
            return reply("设置成功", null);
        });
    }

    /** The interest group of this id (seed "interests"). */
    static JSONObject interest(String id) {
        for (JSONObject g : db().seed.getJSONArray("interests").toJavaList(JSONObject.class))
            if (id.equals(g.getString("id"))) return g;
        throw new ApiError("没有这个兴趣分类");
    }

    /** The title of an area id, "" if none. */
    static String areaTitle(String id) {
        if (id == null) return "";
        for (JSONObject a : db().seed.getJSONArray("areas").toJavaList(JSONObject.class))
            if (id.equals(a.getString("id"))) return a.getString("title");
        return "";
    }

    /** The title of an item of a seed list (industries, occupations, qualifications), or an error. */
    static String title(String list, String id, String what) {
        for (JSONObject a : db().seed.getJSONArray(list).toJavaList(JSONObject.class))
            if (a.getString("id").equals(id)) return a.getString("title");
        throw new ApiError("请选择" + what);
    }
}
