/*
 * Lets a logged-in user open FreeShareActivity from the shareTv button once storage read and write
 * permissions are held, and shows LoginDialog otherwise. onViewClicked ignores rapid repeat taps,
 * reads the login flag saved through SPUtils, and asks PermissionUtils to check the permissions
 * under request code 16. When that check does not pass, the activity opens only from
 * onRequestPermissionsResult with the same code. The context saved in onAttach serves the intents,
 * preferences and toasts.
 */
package com.dorvovik.dininghall.fragment.free;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.free.FreeShareActivity;
import com.dorvovik.dininghall.base.BaseFragment;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.PermissionUtils;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;

public class FreeFragment extends BaseFragment {
    /**
     * Set in onAttach; it is cast to Activity in the permission callback, so the host must be an
     * Activity.
     */
    private Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_free;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(getActivity(),false,Color.TRANSPARENT,false);

    }

    @OnClick(R.id.shareTv)
    public void onViewClicked() {
        if (ButtonUtils.isFastDoubleClick1000())
            return;
        // A missing key counts as logged out.
        boolean isLogin=SPUtils.get(context,"isLogin",false);
        if (isLogin){
            //进入分享页面前先检查存储权限
            if (PermissionUtils.checkPermissionArray(this,permissionArray, 16)){
                Intent intent=new Intent(context,FreeShareActivity.class);
                startActivity(intent);
            }
        }else {
            LoginDialog loginDialog=new LoginDialog(context);
            loginDialog.show();
        }
    }

    private String [] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 16 must match the code passed to checkPermissionArray; any other code goes to the
        // default handling.
        if (requestCode != 16) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // An empty result array, as when the request is interrupted, does nothing; only the
            // first result is examined.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //成功授权
                    Intent intent=new Intent(context,FreeShareActivity.class);
                    startActivity(intent);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Rationale being false for both permissions after a denial means the system
                    // will no longer prompt, so the user is pointed to settings instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 用户勾选了不再询问的情况：提示前往设置手动打开
                        ToastUtils.showShortToast(context,"请前往设置界面打开相应权限");
                    }else{
                        // 用户拒绝了权限
                        ToastUtils.showShortToast(context,"权限被拒绝");
                    }
                }
            }
        }
    }
}
