// Stand-in replacement of the app's backend: coffee coupon cards and the wallet (api/card/*). Recharge
// only creates an unpaid order; Db.payOrder (the payment provider's notice, called by tests) settles it.
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.CardLog;
import apiserver.ApiServer.Order;
import apiserver.ApiServer.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static apiserver.ApiServer.*;

final class CardApi {

    static void register() {
        route("api/card/cards", r -> {
            JSONArray all = db().seed.getJSONArray("cards");
            return new JSONObject(true).fluentPut("total", all.size()).fluentPut("list", all).fluentPut("rows", all);
        });
        route("api/card/recharge", r -> {
            User me = r.me();
            JSONObject card = null;
            for (JSONObject c : db().seed.getJSONArray("cards").toJavaList(JSONObject.class))
                if (c.getString("id").equals(r.str("card_id"))) card = c;
            if (card == null) throw new ApiError("请选择咖啡券");
            String type = r.need("type", "支付方式");
            if (!type.equals("alipay") && !type.equals("wechat")) throw new ApiError("不支持的支付方式");
            Order o = new Order();
            o.order_sn = "CO" + now() + db().nextId();
            o.uid = me.id;
            o.card_id = card.getIntValue("id");
            o.amount = card.getIntValue("amount");
            o.num = card.getIntValue("num");
            o.type = type;
            o.createtime = now();
            db().orders.add(o);
            // Unlike a real payment provider's order, which the provider issues and signs, the
            // WeChat fields here carry fixed appid and partnerid values and the sign "unsigned",
            // and the Alipay string has no sign field at all.
            String data = type.equals("alipay")
                    ? "out_trade_no=" + o.order_sn + "&total_amount=" + o.amount + ".00&subject=" + o.num + "张咖啡券"
                    : new JSONObject(true).fluentPut("appid", "wx-standin").fluentPut("partnerid", "standin")
                    .fluentPut("prepayid", o.order_sn).fluentPut("package", "Sign=WXPay")
                    .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("timestamp", String.valueOf(now())).fluentPut("sign", "unsigned").toJSONString();
            return new JSONObject(true).fluentPut("order_sn", o.order_sn).fluentPut("data", data);
        });
        route("api/card/logs", r -> {
            User me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (int i = db().cardLogs.size() - 1; i >= 0; i--) {
                CardLog l = db().cardLogs.get(i);
                if (l.uid == me.id) list.add(new JSONObject(true).fluentPut("id", l.id).fluentPut("type", l.type)
                        .fluentPut("coupon", l.coupon).fluentPut("memo", l.memo).fluentPut("createtime", date(l.createtime)));
            }
            return page(list, r);
        });
    }
}
