/*
 * HttpCallBack for BaseBean responses, built with a null activity, with progress display and
 * exception toasts turned off, and an onSuccess that does nothing.
 */
package cn.lanvator.client.cv;

import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

public class HttpCallBack2 extends HttpCallBack<BaseBean> {

    public HttpCallBack2() {
        super((BaseActivity) null);
        setShowProgress(false);
        setShowToastException(false);
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
    }
}
