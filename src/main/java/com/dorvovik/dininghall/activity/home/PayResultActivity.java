/*
 * Shows the outcome of a payment started from PayActivity. The "result" extra picks the branch.
 * When it equals the failure literal that PayActivity also sets, the page shows the failure image
 * and texts, the "info" extra and a help text with a tappable phone number. Any other value,
 * including a missing extra, shows the success text with the same tappable number. After a
 * success, submit closes the shop detail screen and posts an event; after a failure, it only
 * closes this page.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.fragment.order.OredrChildenFragment;
import com.dorvovik.dininghall.utils.AppManager;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.click.CircleMovementMethod;
import com.dorvovik.dininghall.utils.click.SpannableClickable;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果页
 */
public class PayResultActivity extends BaseActivity {
    @BindView(R.id.resultIv)
    ImageView resultIv;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.payDesTv)
    TextView payDesTv;
    @BindView(R.id.payQuestionTv)
    TextView payQuestionTv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    /**
     * Compared in init and again on submit, so it fixes the page's mode for its whole life.
     */
    private String result;
    /**
     * Shown unchanged on failure. It is null when the caller sets no "info" extra, as on the
     * Alipay failure path, which leaves payDesTv empty.
     */
    private String info;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Posts a new OredrChildenFragment instance on EventBus each time the page opens, as
        // PayActivity does when it opens.
        EventBus.getDefault().post(new OredrChildenFragment());
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        result = getIntent().getStringExtra("result");
        info = getIntent().getStringExtra("info");
        // Only the failure case changes the image and the button text; the success branch keeps
        // the layout's defaults and writes only payDesTv.
        if ("\u5931\u8d25".equals(result)) {
            resultIv.setImageResource(R.drawable.img_pay_fail);
            resultTv.setText("\u652f\u4ed8\u5931\u8d25");
            submitTv.setText("\u7ee7\u7eed\u652f\u4ed8");

            payDesTv.setText(info);
            payQuestionTv.setVisibility(View.VISIBLE);
            CircleMovementMethod clickable = new CircleMovementMethod(0, 0);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("\u652f\u4ed8\u9047\u5230\u95ee\u9898\uff1f\n");
            spannable.append("\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u552e\u540e\uff1a");
            spannable.append(setClickableSpan("010-12345678"));

            payQuestionTv.setText(spannable);
            // The movement method is set together with the spannable text so that taps on the
            // number reach the span's onClick.
            payQuestionTv.setMovementMethod(clickable);
        } else {
            CircleMovementMethod clickable = new CircleMovementMethod(0, 0);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("\u8bf7\u5728\u9884\u5b9a\u65f6\u95f4\u53ca\u65f6\u53d6\u9910\n");
            spannable.append("\u5982\u6709\u95ee\u9898\u8bf7\u8054\u7cfb\u552e\u540e\uff1a");
            spannable.append(setClickableSpan("010-12345678"));
            payDesTv.setText(spannable);
            payDesTv.setMovementMethod(clickable);
        }

    }

    /**
     * Wraps the whole number in a click span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later
     * from joining the span. A tap opens the dialer with the number filled in through ACTION_DIAL,
     * which does not place the call.
     */
    private SpannableString setClickableSpan(String phoneNum) {
        SpannableString spanableInfo = new SpannableString(phoneNum);
        spanableInfo.setSpan(new SpannableClickable() {  //直接在点击回调的方法中处理点击事件
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }
        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @OnClick({R.id.backRl, R.id.submitTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.submitTv:
                // After a success, AppManager closes the shop detail screen and a
                // PayResultActivity instance is posted on EventBus. After a failure only this page
                // closes, and because PayActivity's failure paths do not finish it, the user lands
                // back on the pay screen.
                if (!"\u5931\u8d25".equals(result)) {
                    AppManager.finishSingleActivityByClass(ShopDetailActivity.class);
                    EventBus.getDefault().post(new PayResultActivity());
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payresult;
    }
}
