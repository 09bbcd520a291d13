/*
 * Receives the WeChat open SDK's callbacks for login and share requests. onCreate hands the
 * launching intent to an IWXAPI built with the app id, and the SDK then calls onResp. onResp sorts
 * each response by error code into success, cancel or failure. Each of those branches on the
 * response type. A login passes its code or its outcome to the LoginUtils listener, a share passes
 * its outcome to ShareUtils.shareCallBack, and the activity then finishes.
 */
package cn.lanvator.client.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.selvovel.libandroidpaysocial.login.LoginUtils;
import cn.selvovel.libandroidpaysocial.share.Constant;
import cn.selvovel.libandroidpaysocial.share.ShareUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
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
		// Only ERR_OK and ERR_USER_CANCEL get their own branch; every other error code goes to
		// onFail.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			onCancel(baseResp);
			break;
		case BaseResp.ErrCode.ERR_OK:
			onSuccess(baseResp);
			break;
		default:
			onFail(baseResp);
			break;
		}
	}

	@SuppressLint("SwitchIntDef")
    void onSuccess(BaseResp baseResp) {
		switch (baseResp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			// The cast holds because this case only matches auth responses; the code is handed to
			// the login listener, and nothing is passed when no listener is set.
			String code = ((SendAuth.Resp) baseResp).code;
            if (LoginUtils.getListener() != null) {
                LoginUtils.getListener().onWx(code);
            }
			finish();
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			// With a share callback registered, the callback alone reports success; without one
			// the user still gets a success toast.
			if (ShareUtils.shareCallBack != null) {
				ShareUtils.shareCallBack.onComplete();
			} else {
				showToast("微信分享成功");
			}
			finish();
			break;
		default:
		}
	}

	@SuppressLint("SwitchIntDef")
	void onCancel(BaseResp baseResp) {
		if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
			showToast("分享取消");
			if (ShareUtils.shareCallBack != null) {
				ShareUtils.shareCallBack.onCancel();
			}
		} else if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType()) {
            // The cancel toast appears only when a listener exists and its onWxFail returns false;
            // with no listener nothing is shown. Cancel passes "1" to onWxFail.
            if (LoginUtils.getListener() != null && !LoginUtils.getListener().onWxFail("1")) {
                showToast("登录取消");
            }
		}
		// Every branch ends here, so a cancel of any response type closes the activity.
		finish();
	}

	@SuppressLint("SwitchIntDef")
	void onFail(BaseResp baseResp) {
		if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
			showToast("分享失败");
			if (ShareUtils.shareCallBack != null) {
				ShareUtils.shareCallBack.onError();
			}
		} else if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType()) {
            // As in onCancel, the toast needs a listener whose onWxFail returns false; failure
            // passes "2" instead of "1".
            if (LoginUtils.getListener() != null && !LoginUtils.getListener().onWxFail("2")) {
                showToast("登录失败");
            }
		}
		finish();
	}

	void log(String log) {
		// Logs at error level, tagged with the runtime class's simple name.
		Log.e(getClass().getSimpleName(), log);
	}

	void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
