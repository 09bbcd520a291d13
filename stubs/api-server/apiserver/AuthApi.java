// Stand-in replacement of the app's backend: certification (api/auth/*). Submissions wait in review
// (state 2); a reviewer's verdict is set on the user (real_cert / basic_cert: 1 passed, 3 refused).
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import static apiserver.ApiServer.*;

final class AuthApi {

    static void register() {
        route("api/auth/index", r -> {
            User me = r.me();
            return new JSONObject(true).fluentPut("basic_cert", me.basic_cert).fluentPut("real_cert", me.real_cert)
                    .fluentPut("basic", me.basic).fluentPut("identity", me.identity);
        });
        route("api/auth/basic", r -> {
            User me = r.me();
            String industry = r.str("industry_id"), occupation = r.str("occupation_id"), qualifications = r.str("qualifications_id");
            me.basic = new JSONObject(true)
                    .fluentPut("industry_id", industry).fluentPut("industry_txt", CommonApi.title("industries", industry, "行业"))
                    .fluentPut("occupation_id", occupation).fluentPut("occupation_txt", CommonApi.title("occupations", occupation, "职业"))
                    .fluentPut("qualifications_id", qualifications)
                    .fluentPut("qualifications_txt", CommonApi.title("qualifications", qualifications, "学历"))
                    .fluentPut("province", r.str("province")).fluentPut("province_txt", CommonApi.areaTitle(r.str("province")))
                    .fluentPut("city", r.str("city")).fluentPut("city_txt", CommonApi.areaTitle(r.str("city")))
                    .fluentPut("district", r.str("district")).fluentPut("district_txt", CommonApi.areaTitle(r.str("district")))
                    .fluentPut("mobile", r.need("mobile", "手机号")).fluentPut("weixin", r.need("weixin", "微信号"))
                    .fluentPut("status", "2").fluentPut("note", "");
            me.basic_cert = 2;
            return reply("提交成功，请等待审核", null);
        });
        route("api/auth/saveidentity", r -> {
            User me = r.me();
            String realname = r.need("realname", "真实姓名"), number = r.need("number", "身份证号");
            if (!number.matches("\\d{17}[\\dXx]")) throw new ApiError("身份证号格式不正确");
            String photo = "";
            if (r.str("image") != null) {
                String name = db().nextId() + ".jpg";
                try {
                    db().files.put(name, Base64.getMimeDecoder().decode(r.str("image").replaceFirst("^data:[^,]*,", "")));
                } catch (IllegalArgumentException e) {
                    throw new ApiError("照片无效");
                }
                db().fileTypes.put(name, "image/jpeg");
                photo = url() + "files/" + name;
            }
            me.identity = new JSONObject(true).fluentPut("realname", realname).fluentPut("number", number)
                    .fluentPut("card_front", photo).fluentPut("card_back", "").fluentPut("status", "2").fluentPut("note", "");
            me.real_cert = 2;
            return reply("提交成功，请等待审核", null);
        });
    }
}
