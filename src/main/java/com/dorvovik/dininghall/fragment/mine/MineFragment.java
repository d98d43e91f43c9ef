/*
 * Shows the signed-in user's name, score and usable-coupon count, and routes taps on its rows to
 * the coupon, share-record and feedback screens or, when signed out, to a login dialog. setName is
 * the one refresh path, and three places call it: onResume while the fragment is shown,
 * onHiddenChanged when it is shown again, and a LoginBean event. When the stored login flag is
 * set, setName fills the name from preferences and requests personal info. That reply lands in
 * showSuccess, which fills the score and coupon text. When the flag is not set, setName resets the
 * three fields.
 */
package com.dorvovik.dininghall.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.mine.FeedBackActivity;
import com.dorvovik.dininghall.activity.mine.QuanActivity;
import com.dorvovik.dininghall.activity.mine.ShareFriendActivity;
import com.dorvovik.dininghall.base.BaseFragment;
import com.dorvovik.dininghall.bean.LoginBean;
import com.dorvovik.dininghall.bean.mine.MineBean;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @Prestener
    NetMethod netMethod;

    private Context context;

    @BindView(R.id.headIv)
    ScaleRoundedImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.quanNumTv)
    TextView quanNumTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that preferences, dialogs and intents can use the host context.
        this.context = context;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(getActivity(), false, Color.TRANSPARENT, false);


    }

    /**
     * Starts true so the first onResume loads data. onHiddenChanged clears it while the fragment
     * is hidden, so resuming the host does not fetch data for a hidden tab.
     */
    private boolean isVis = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isVis) {
            setName();
        }
    }

    private void setName() {
        //登录成功后,获取用户名
        if (SPUtils.get(context, "isLogin", false)) {
            nameTv.setText(SPUtils.get(context, "name", ""));
            // The user id comes from a separate preferences file, not from SPUtils, and a missing
            // id is sent as 0.
            SharedPreferences spLocation = context.getSharedPreferences("spLocation", Context.MODE_PRIVATE);
            netMethod.getPersonalInfo(spLocation.getInt("id", 0));
        } else {
            // When signed out the fields are reset, otherwise the last user's score and coupon
            // count would stay on screen.
            nameTv.setText("登录");
            priceTv.setText("0");
            quanNumTv.setText("");
        }
    }

    @OnClick({R.id.headIv, R.id.nameTv, R.id.shareRecordRl, R.id.quanLl, R.id.feedBackRl})
    public void onViewClicked(View view) {

        // Taps on the same view within 1000 ms are dropped. headIv and nameTv have no case below,
        // so for a signed-in user they do nothing, while for a signed-out user every bound view
        // opens the login dialog.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            return;
        }
        //登录成功后
        if (SPUtils.get(context, "isLogin", false)) {
            switch (view.getId()) {
                case R.id.quanLl://我的券
                    // Clears the coupon badge on entry. It reappears only when a later
                    // personal-info reply reports a count above zero.
                    quanNumTv.setText("");
                    startActivity(new Intent(context, QuanActivity.class));
                    break;
                // 分享记录
                case R.id.shareRecordRl:
                    startActivity(new Intent(context, ShareFriendActivity.class));
                    break;
                case R.id.feedBackRl:
                    startActivity(new Intent(context, FeedBackActivity.class));
                    break;
            }
        } else {//未登录
            new LoginDialog(context).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginBean loginBean) {
        // Any non-null LoginBean counts as a login, and its contents are not read.
        if (loginBean != null) {
            setName();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVis = true;
            setName();
        } else {
            isVis = false;
        }
    }

    @Override
    public void showSuccess(Object object, int tag) {
        super.showSuccess(object, tag);
        if (tag == ConfigConstant.Mine.MINE_GETPERSONALINFO) {
            // Replies with other tags are handled only by the base class.
            MineBean mineBean = GsonUtil.GsonToBean(object.toString(), MineBean.class);
            if (mineBean != null && mineBean.getData() != null) {
                // Concatenation passes a String, which keeps setText off its int overload that
                // expects a resource id.
                priceTv.setText("" + mineBean.getData().getScore());
                if (mineBean.getData().getCount() > 0) {
                    // For example, a count of 3 shows "3张可用", while zero or less leaves the badge
                    // empty.
                    quanNumTv.setText(mineBean.getData().getCount() + "张可用");
                } else {
                    quanNumTv.setText("");
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


}
