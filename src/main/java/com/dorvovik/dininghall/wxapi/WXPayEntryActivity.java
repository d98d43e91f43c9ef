/*
 * Receives the WeChat SDK's payment result. init and onNewIntent both pass the incoming intent to
 * handleIntent, which calls onResp. A successful pay response is posted as this activity on
 * EventBus, and any other response shows a failure toast. The activity finishes afterwards in
 * every case.
 */
package com.dorvovik.dininghall.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void init(Bundle savedInstanceState) {
        // PayActivity takes the app id from each pay reply and keeps no constant; handleIntent
        // reads the result from the intent WeChat sends, so no app id is given here.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest result when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed payments and responses of other types all take the failure branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // PayActivity subscribes to this type and opens the result page.
            EventBus.getDefault().post(this);
        } else {
            ToastUtils.showShortToast(this, "支付失败");
        }
        finish();
    }
}
