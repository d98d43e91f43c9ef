/*
 * Screen for sharing an invite link. Tapping share shows a loading dialog and requests the link
 * through netMethod. The reply reaches showSuccess, where it is parsed into a ShareBean and opened
 * in a ShareInfoDialog, or reported with a toast when it lacks data. The loading dialog is hidden
 * after every reply, whatever its code.
 */
package com.dorvovik.dininghall.activity.free;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.ShareBean;
import com.dorvovik.dininghall.dialog.ShareInfoDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**
 * 免费吃：分享邀请链接
 */
public class FreeShareActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Filled by PresenterManager.register, which passes this activity as the IBaseView constructor
     * argument.
     */
    @Prestener
    NetMethod netMethod;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("邀请好友");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_share;
    }

    @OnClick({R.id.backIv, R.id.backRl, R.id.shareTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backRl:
                finish();
                break;
            case R.id.shareTv:
                // A click that ButtonUtils.isFastDoubleClick flags for this id within 1000 ms is
                // dropped before any dialog or request.
                if (ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
                    return;
                }
                UtilsDialog.showDialog(this);
                netMethod.getInviteLink(0, "0");
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        if (code == ConfigConstant.Mine.MINE_GETINVITElINK) {
            // A null bean or missing data goes to the toast branch instead of opening the dialog.
            ShareBean shareBean = GsonUtil.GsonToBean(data.toString(), ShareBean.class);
            if (shareBean != null && shareBean.getData() != null) {
                ShareInfoDialog shareInfoDialog = new ShareInfoDialog(this);
                // The app's launcher icon is passed as the share bitmap, together with the
                // server's title, text, link and image address.
                shareInfoDialog.setDeta(shareBean.getData().getTitle(), shareBean.getData().getContent(),
                        shareBean.getData().getJumpUrl(), shareBean.getData().getImgUrl(),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                shareInfoDialog.showDialog();
            } else {
                ToastUtils.showShortToast(this, "分享信息获取失败");
            }
        }
        // Runs for every reply code, so the dialog also closes for replies this screen does not
        // handle.
        UtilsDialog.hintDialog();
    }
}
