/*
 * Shows the checkout screen for one order and starts its payment. init loads the page info through
 * netMethod. showSuccess then fills in the amount, the balance and the deadline countdown, and it
 * stores the balance and price that later decide between an outside payment and a direct jump to
 * the result page. A submit tap turns the checkmarks that are showing into a PayType code, checks
 * that the wallet app is installed, and calls netMethod.pay. The server reply comes back to
 * showSuccess by request code, where it is parsed into WeChat or Alipay request data and handed to
 * the matching SDK. Alipay results return through mHandler and WeChat results through the EventBus
 * subscriber, and both end on PayResultActivity.
 */
package com.dorvovik.dininghall.activity.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.airpay.AirPayBean;
import com.dorvovik.dininghall.airpay.PayResult;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.PayBean;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.dialog.ShowInfoDialog;
import com.dorvovik.dininghall.fragment.order.OredrChildenFragment;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.third.wechatshare.WechatShare;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;
import com.dorvovik.dininghall.wxapi.WXPay2Bean;
import com.dorvovik.dininghall.wxapi.WXPayBean;
import com.dorvovik.dininghall.wxapi.WXPayEntryActivity;
import com.dorvovik.dininghall.wxapi.WXPayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {
    //支付宝支付结果消息标志
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult;
     * callbacks with any other code are ignored there.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    @BindView(R.id.backRl)
    RelativeLayout backRl;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.monTotalTv)
    TextView monTotalTv;
    @BindView(R.id.shopNameTv)
    TextView shopNameTv;
    @BindView(R.id.orderNumTv)
    TextView orderNumTv;
    @BindView(R.id.yuETv)
    TextView yuETv;
    @BindView(R.id.yueSelectedIv)
    ImageView yueSelectedIv;
    @BindView(R.id.wxSelectedIv)
    ImageView wxSelectedIv;
    @BindView(R.id.zfbSelectedIv)
    ImageView zfbSelectedIv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    /**
     * The network calls used here are getPayPageInfo and pay, and their replies come back in
     * showSuccess or showError tagged with the matching ConfigConstant request code.
     */
    @Prestener
    NetMethod netMethod;

    /**
     * Order id from the "orderNum" extra, 0 when the extra is absent; it is sent to the page-info
     * request and to every pay call.
     */
    private long orderNum;
    /**
     * Account balance from the page-info reply. It stays 0 until that reply arrives, so a
     * balance-only submit before then opens the failure page instead of calling pay.
     */
    private double yue;
    //支付方式 1=微信,2=支付宝,3=混合微信,4=混合支付宝
    private int PayType;
    /**
     * Coupon id from the "CouponId" extra, 0 when the extra is absent; it is passed unchanged to
     * every pay call.
     */
    private int CouponId;
    /**
     * Amount due from the page-info reply, compared with yue to decide whether a mixed payment
     * needs the wallet app at all.
     */
    private double price;
    /**
     * Deadline countdown. getCountDownTime replaces it and onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Value of the "mid" extra, 0 when the extra is absent; it is passed unchanged to pay.
     */
    private int mid;

    //请求权限，已授权时直接发起支付
    private void requestPermission() {
        // Both permissions must already be granted. If either one is missing, both are requested
        // together and no pay call is made now, so the user has to tap submit again after
        // granting. The dialog is opened before pay so that the HOME_PAY reply or the error can
        // close it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            UtilsDialog.showDialog(this);
            netMethod.pay(orderNum, PayType, CouponId, price, mid);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    //权限请求回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's permission request is handled here. An empty result array, which
        // happens when the request is interrupted, and any single denial both show the same toast;
        // when every permission is granted, nothing starts here.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                //最终用户拒绝
                ToastUtils.showLongToast(PayActivity.this, getString(R.string.permission_rejected));
                return;
            }
            for (int resutl : grantResults) {
                if (resutl == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showLongToast(PayActivity.this, getString(R.string.permission_rejected));
                    return;
                }
            }
        }
    }

    @Override
    public void showSuccess(Object o, int requestCode) {
        super.showSuccess(o, requestCode);
        // Page info fills the header, stores yue and price for the submit logic and starts the
        // countdown from the server deadline. The loading dialog closes even when the reply does
        // not parse.
        if (requestCode == ConfigConstant.Home.HOME_GETPAYPAGEINFO) {
            PayBean bean = GsonUtil.GsonToBean(o.toString(), PayBean.class);
            if (bean != null && bean.getData() != null) {
                shopNameTv.setText(bean.getData().getMerchantName());
                orderNumTv.setText("\u8ba2\u5355\u7f16\u53f7 " + bean.getData().getOrderNo());
                yue = bean.getData().getScore();
                price = bean.getData().getPayPrice();
                yuETv.setText("\u8d26\u6237\u4f59\u989d (" + bean.getData().getScore() + "\u5143)");
                monTotalTv.setText("" + bean.getData().getPayPrice());
                // A deadline 90,000 ms ahead starts the display at 01:30. A deadline already past
                // gives a duration of zero or less, which CountDownTimer turns into an immediate
                // onFinish that disables submit.
                getCountDownTime(bean.getData().getDeadline() - System.currentTimeMillis());
                if (timer != null) {
                    timer.start();
                }
            }
            UtilsDialog.hintDialog();
        } else if (requestCode == ConfigConstant.Home.HOME_PAY) {
            if (PayType == 1) {//微信支付
                WXPayBean wxPayBean = GsonUtil.GsonToBean(o.toString(), WXPayBean.class);
                // The WeChat fields arrive as a JSON string inside data, so the body is parsed
                // twice: first into WXPayBean, then its data into WXPay2Bean.
                if (wxPayBean != null && !TextUtils.isEmpty(wxPayBean.getData())) {
                    WXPay2Bean wxPay2Bean = GsonUtil.GsonToBean(wxPayBean.getData(), WXPay2Bean.class);
                    if (wxPay2Bean != null) {
                        wxPay(wxPay2Bean);
                    }
                }
                UtilsDialog.hintDialog();
            } else if (PayType == 2) {//支付宝支付
                AirPayBean airPayBean = GsonUtil.GsonToBean(o.toString(), AirPayBean.class);
                // The Alipay order string goes to payV2 unchanged. On this path the loading dialog
                // stays open until mHandler closes it after the Alipay result; only an empty reply
                // closes it here.
                if (airPayBean != null && !TextUtils.isEmpty(airPayBean.getData())) {
                    payV2(airPayBean.getData());
                } else {
                    UtilsDialog.hintDialog();
                }
            } else if (PayType == 3) {//混合微信支付---可用余额不足再走混合支付
                WXPayBean wxPayBean = GsonUtil.GsonToBean(o.toString(), WXPayBean.class);
                if (wxPayBean != null && !TextUtils.isEmpty(wxPayBean.getData())) {
                    WXPay2Bean wxPay2Bean = GsonUtil.GsonToBean(wxPayBean.getData(), WXPay2Bean.class);
                    // A balance that covers the price means the server needs no outside payment,
                    // so the result page opens directly. WeChat data that fails to parse pays
                    // nothing and opens nothing.
                    if (yue < price) {//可用余额不足再走混合支付
                        if (wxPay2Bean != null) {
                            wxPay(wxPay2Bean);
                        }
                    } else {//零元支付
                        startActivity(new Intent(this, PayResultActivity.class));
                        finish();
                    }
                }
                UtilsDialog.hintDialog();
            } else if (PayType == 4) {//混合支付宝支付
                AirPayBean airPayBean = GsonUtil.GsonToBean(o.toString(), AirPayBean.class);
                if (airPayBean != null && !TextUtils.isEmpty(airPayBean.getData())) {
                    // This uses the same balance test as mixed WeChat. For example, yue 8.0 with
                    // price 12.5 goes on to Alipay, while yue 15.0 opens the result page. An empty
                    // Alipay string closes the dialog and opens nothing, whatever the balance.
                    if (yue < price) {//可用余额不足再走混合支付
                        payV2(airPayBean.getData());
                    } else {//零元支付
                        UtilsDialog.hintDialog();
                        startActivity(new Intent(this, PayResultActivity.class));
                        finish();
                    }

                } else {
                    UtilsDialog.hintDialog();
                }
            } else {//零元支付
                UtilsDialog.hintDialog();
                startActivity(new Intent(this, PayResultActivity.class));
                finish();
            }
        }
    }

    @Override
    public void showError(int errCode, String msg, int requestCode) {
        // The dialog is closed for every error, whichever request failed.
        UtilsDialog.hintDialog();
        if (requestCode == ConfigConstant.Home.HOME_PAY) {
            // Codes -1 and -2 are read only for the pay request. -1 opens the failure result page
            // without finishing this screen, so leaving that page returns here. -2 shows an info
            // dialog whose button callback is empty.
            if (errCode == -1) {//余额不足
                Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                intent.putExtra("result", "\u5931\u8d25");
                intent.putExtra("info", "\u8d26\u6237\u4f59\u989d\u4e0d\u8db3");
                startActivity(intent);
            } else if (errCode == -2) {//商家已停止接单
                ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "\u6e29\u99a8\u63d0\u793a", view -> {
                });
                showInfoDialog.setDes("\u5546\u5bb6\u5df2\u505c\u6b62\u63a5\u5355\u4e86\n\u660e\u5929\u65e9\u70b9\u6765\u54e6~");
                showInfoDialog.setSubmitInfo("\u77e5\u9053\u5566");
                showInfoDialog.setCancelVis(false);
                showInfoDialog.show();
            } else {
                ToastUtils.showShortToast(this, msg);
            }
        }
        // A 401 opens the login dialog for any request. For the pay request it comes after the
        // toast from the else branch.
        if (errCode == 401) {
            new LoginDialog(this).show();
        }
    }

    /**
     * The handler is created along with the activity on the main thread, so Alipay results posted
     * from payV2's worker thread are handled on the UI thread, where the views and startActivity
     * can be used.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map returned by PayTask.payV2; payV2 is the only place
                    // that sends messages to this handler.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付宝支付成功
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        startActivity(intent);
                        finish();
                    } else {//支付失败
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Log.i("shibai", "\u652f\u4ed8\u5931\u8d25" + resultStatus + "---" + payResult.getMemo() + "---" + payResult.getResult());
                        // A failed payment leaves this screen open under the result page, so the
                        // user can come back here and try again.
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        intent.putExtra("result", "\u5931\u8d25");
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs for every message and closes the loading dialog that showSuccess left open on
            // the Alipay path.
            UtilsDialog.hintDialog();
        }
    };

    /**
     * PayTask.payV2 waits for the Alipay app to return, so it runs on a new thread and the result
     * map is posted to mHandler under SDK_PAY_FLAG.
     */
    public void payV2(final String mOrderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay.payV2(mOrderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers the reply's app id with the WeChat SDK, then copies the prepay fields and the sign
     * from the server into WXPayUtils and hands the request to WeChat. The outcome arrives through
     * wxPaySuccess, not here. The timestamp is turned into text by concatenation.
     */
    private void wxPay(WXPay2Bean bean) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, bean.getAppid(), false);
        wxapi.registerApp(bean.getAppid());
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(bean.getAppid())
                .setPartnerId(bean.getPartnerid())
                .setPrepayId(bean.getPrepayid())
                .setPackageValue(bean.getPackageX())
                .setNonceStr(bean.getNoncestr())
                .setTimeStamp(bean.getTimestamp() + "")
                .setSign(bean.getSign())
                .build().toWXPayNotSign(this, bean.getAppid());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        mid = getIntent().getIntExtra("mid", 0);
        titleTv.setText("\u652f\u4ed8");
        // Submit starts enabled; in this class only the countdown's onFinish disables it.
        submitTv.setEnabled(true);
        submitTv.setBackgroundResource(R.drawable.bg_home_detail_btn);
        orderNum = getIntent().getLongExtra("orderNum", 0);
        CouponId = getIntent().getIntExtra("CouponId", 0);
        // Posts a new OredrChildenFragment instance on EventBus as a signal to its subscribers
        // when this screen opens.
        EventBus.getDefault().post(new OredrChildenFragment());
        // The dialog opened here is closed by showSuccess or showError once getPayPageInfo
        // answers.
        UtilsDialog.showDialog(this);
        netMethod.getPayPageInfo(orderNum);
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @param context
     * @return 支付宝客户端是否已安装
     */
    private boolean isAliPayInstalled(Context context) {
        // Counts Alipay as installed when any app resolves an ACTION_VIEW intent for this alipays
        // URI; nothing is launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @OnClick({R.id.backRl, R.id.yueLl, R.id.wxLl, R.id.zfbLl, R.id.submitTv})
    public void onViewClicked(View view) {
        // A tap on the same view within 1000 ms, as judged by ButtonUtils, is dropped, which keeps
        // a double tap from sending two pay requests.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            // The balance checkmark toggles on its own and can be combined with either wallet.
            case R.id.yueLl://余额
                if (yueSelectedIv.getVisibility() == View.VISIBLE) {
                    yueSelectedIv.setVisibility(View.INVISIBLE);
                } else {
                    yueSelectedIv.setVisibility(View.VISIBLE);
                }
                break;
            // The WeChat and Alipay checkmarks exclude each other. Tapping one while the other is
            // showing moves the mark across, and tapping the one already showing clears it.
            case R.id.wxLl://微信
                if (zfbSelectedIv.getVisibility() == View.VISIBLE) {
                    wxSelectedIv.setVisibility(View.VISIBLE);
                    zfbSelectedIv.setVisibility(View.INVISIBLE);
                } else {
                    if (wxSelectedIv.getVisibility() == View.VISIBLE) {
                        wxSelectedIv.setVisibility(View.INVISIBLE);
                    } else {
                        wxSelectedIv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.zfbLl://支付宝
                if (wxSelectedIv.getVisibility() == View.VISIBLE) {
                    wxSelectedIv.setVisibility(View.INVISIBLE);
                    zfbSelectedIv.setVisibility(View.VISIBLE);
                } else {
                    if (zfbSelectedIv.getVisibility() == View.VISIBLE) {
                        zfbSelectedIv.setVisibility(View.INVISIBLE);
                    } else {
                        zfbSelectedIv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The checkmarks' visibility is the only selection state. Balance plus WeChat gives
            // PayType 3, balance plus Alipay gives 4, WeChat alone gives 1, Alipay alone gives 2
            // and balance alone gives 0. With nothing selected, the tap does nothing.
            case R.id.submitTv:
                if (yueSelectedIv.getVisibility() == View.VISIBLE) {//选中
                    if (wxSelectedIv.getVisibility() == View.VISIBLE) {//微信+余额
                        //判断当前手机是否安装微信客户端
                        if (new WechatShare(this).api().isWXAppInstalled()) {
                            PayType = 3;
                            //余额+微信支付
                            UtilsDialog.showDialog(this);
                            netMethod.pay(orderNum, PayType, CouponId, price, mid);
                        } else {
                            ToastUtils.showShortToast(this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                        }
                    } else {
                        if (zfbSelectedIv.getVisibility() == View.VISIBLE) {
                            //判断当前手机是否安装支付宝客户端
                            if (isAliPayInstalled(this)) {
                                PayType = 4;
                                //支付宝支付
                                requestPermission();
                            } else {
                                ToastUtils.showShortToast(this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef");
                            }
                        } else if (yue > 0) {//余额支付
                            PayType = 0;
                            netMethod.pay(orderNum, PayType, CouponId, price, mid);
                        } else {
                            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                            intent.putExtra("result", "\u5931\u8d25");
                            intent.putExtra("info", "\u8d26\u6237\u4f59\u989d\u4e0d\u8db3");
                            startActivity(intent);
                        }
                    }
                } else {
                    if (wxSelectedIv.getVisibility() == View.VISIBLE) {//微信支付
                        //判断当前手机是否安装微信客户端
                        if (new WechatShare(this).api().isWXAppInstalled()) {
                            PayType = 1;
                            //微信支付
                            UtilsDialog.showDialog(this);
                            netMethod.pay(orderNum, PayType, CouponId, price, mid);
                        } else {
                            ToastUtils.showShortToast(this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                        }
                    } else {
                        if (zfbSelectedIv.getVisibility() == View.VISIBLE) {
                            //判断当前手机是否安装支付宝客户端
                            if (isAliPayInstalled(this)) {
                                PayType = 2;
                                //支付宝支付
                                requestPermission();
                            } else {
                                ToastUtils.showShortToast(this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels and drops any earlier timer so that only one countdown updates timeTv. The new timer
     * is built but not started; the caller starts it.
     */
    private void getCountDownTime(long millisInFuture) {
        //取消正在使用的倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The duration is formatted as a date in GMT, so the epoch offset is zero and the
                // minutes and seconds read directly. For example, 125,000 ms shows 02:05. Hours
                // are dropped, so 3,725,000 ms also shows 02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                timeTv.setText(formatter.format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Once time runs out, submit is disabled and greyed, so no further payment can
                // start from this screen.
                submitTv.setEnabled(false);
                submitTv.setBackgroundResource(R.drawable.bg_default);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from writing to the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 微信支付成功获取通知
     *
     * @param wxPayEntryActivity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(WXPayEntryActivity wxPayEntryActivity) {
        // Any non-null WXPayEntryActivity posted on EventBus counts as a WeChat success, so this
        // screen opens the result page and closes itself.
        if (wxPayEntryActivity != null) {
            startActivity(new Intent(this, PayResultActivity.class));
            finish();
        }
    }
}
