/*
 * Receives WeChat pay results. The IWXAPI built in onCreate dispatches the launch intent to
 * onResp, and onNewIntent does the same for an intent delivered to a running instance. onResp
 * turns a pay response into a PayEventBusData, posts it on the default EventBus and finishes the
 * activity.
 */
package cn.lanvator.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.selvovel.libandroidpaysocial.pay.PayEventBusData;
import cn.selvovel.libandroidpaysocial.share.Constant;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI iwxapi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WX_AppID);
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Responses of any other type are ignored and leave the activity open.
		if (baseResp.getType() == 5) { // 微信支付回调结果
			PayEventBusData payResult = new PayEventBusData(1);
			// Error codes other than 0, -2 and -1 still post the event, but with no message set
			// here.
			if (baseResp.errCode == 0) {//成功
				payResult.setState(0);
				payResult.setMsg("支付成功");
			} else if (baseResp.errCode == -2) {
				payResult.setMsg("用户中途取消");
			} else if (baseResp.errCode == -1) {
				payResult.setMsg("网络连接出错");
			}
			EventBus.getDefault().post(payResult);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery before the SDK parses it.
		setIntent(intent);
		iwxapi.handleIntent(intent, this);
	}

	void log(String logger) {
		Log.e(getClass().getSimpleName(), logger);
	}

	void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
