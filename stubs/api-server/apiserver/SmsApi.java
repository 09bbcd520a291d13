// Stand-in replacement of the app's backend: verification codes (api/sms/*). The SMS gateway's part is
// played by printing each code to stdout.
package apiserver;

import apiserver.ApiServer.ApiError;

import java.util.Random;

import static apiserver.ApiServer.*;

final class SmsApi {
    private static final Random random = new Random();

    static void register() {
        route("api/sms/send", r -> {
            String mobile = r.need("mobile", "手机号"), event = r.need("event", "event");
            if (!mobile.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
            boolean known = db().userByMobile(mobile) != null;
            if (known && (event.equals("register") || event.equals("changemobile"))) throw new ApiError("该手机号已注册");
            if (!known && (event.equals("resetpwd") || event.equals("changepwd"))) throw new ApiError("该手机号未注册");
            String code = String.format("%04d", random.nextInt(10000));
            db().sms.put(mobile + "|" + event, code);
            System.out.println("[api-server sms] to " + mobile + " (" + event + "): " + code);
            return reply("发送成功", null);
        });
        route("api/sms/check", r -> {
            use(r.need("mobile", "手机号"), r.need("event", "event"), r.str("captcha"));
            return reply("验证成功", null);
        });
    }

    /** Compares the code sent for this mobile and event, and uses it up when it matches. */
    static void use(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code == null) throw new ApiError("请输入验证码");
        if (!code.equals(db().sms.get(key))) throw new ApiError("验证码错误");
        db().sms.remove(key);
    }
}
