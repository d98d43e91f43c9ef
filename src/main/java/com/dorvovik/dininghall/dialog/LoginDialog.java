/*
 * Logs a user in with a phone number and a six-character SMS code inside a centered dialog, then
 * stores the session and signals the rest of the app. The buttons send requests through netMethod;
 * replies come back via showSuccess and showError, and both hide the loading dialog. A successful
 * code request starts a 60-second countdown on the send button. A successful login saves isLogin,
 * token and name in SPUtils and posts a LoginBean on EventBus. While the stored alias flag is
 * unset, it also registers the user id as a JPush alias, retrying on timeout through mHandler. The
 * text watcher keeps the login button's enabled state in step with both inputs.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.MyApplication;
import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.WebViewActivity;
import com.dorvovik.dininghall.bean.LoginBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.InputMethodUtils;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StringUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends Dialog implements TextWatcher, IBaseView {
    private Dialog mDialog;
    private Context mcontext;
    private ImageView closeIv;
    private EditText phoneEdt,codeEdt;
    private LinearLayout codeLl;
    private TextView codeTv,loginTv,xieYiTv,yinSiTv;
    private CheckBox checkbox;
    /**
     * Used as the what field of the retry message that mHandler sends and handles.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @Prestener
    NetMethod netMethod;
    /**
     * Code 0 sets the stored "alias" flag, so later logins skip alias registration. Code 6002
     * queues a retry with the same alias after 1000 * 60 = 60000 ms. Any other code only logs an
     * empty line.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    SPUtils.put(mcontext,"alias",true);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "";
            }
            Log.e("别名","" + logs);
        }
    };
    /**
     * Handles only MSG_SET_ALIAS. It calls setAliasAndTags again with the alias held in msg.obj
     * and the same callback, so another timeout schedules another retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(mcontext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The phone field changes its own background on focus, while the code field changes the
     * background of its container codeLl. Both fields share this object as their text watcher, so
     * edits in either one reach onTextChanged.
     */
    private void listener(){
        phoneEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                phoneEdt.setBackgroundResource(R.drawable.bg_edt_login_selected);
            } else {
                phoneEdt.setBackgroundResource(R.drawable.bg_edt_login_normal);
            }
        });
        codeEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                codeLl.setBackgroundResource(R.drawable.bg_edt_login_selected);
            } else {
                codeLl.setBackgroundResource(R.drawable.bg_edt_login_normal);
            }
        });
        phoneEdt.addTextChangedListener(this);
        codeEdt.addTextChangedListener(this);
    }

    public LoginDialog(Context context) {
        super(context);
        this.mcontext = context;
        initDialog();
    }

    /**
     * Overrides Dialog.show to display the inner mDialog rather than this object. Each call makes
     * the dialog ignore the back key and outside touches, so the close icon or a successful login
     * dismisses it.
     */
    public void show() {
        if (null != mDialog) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }
    private void initDialog() {
        // Registered before the views exist, so it is in place before either button can reach
        // netMethod.
        PresenterManager.getSingleton().register(this);
        mDialog = new Dialog(mcontext, R.style.dialogNoSoft);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_login, null);
        ScreenAdapterTools.getInstance().loadView(view);
        closeIv=view.findViewById(R.id.closeIv);
        phoneEdt=view.findViewById(R.id.phoneEdt);
        codeLl=view.findViewById(R.id.codeLl);
        codeEdt=view.findViewById(R.id.codeEdt);
        codeTv=view.findViewById(R.id.codeTv);
        loginTv=view.findViewById(R.id.loginTv);
        checkbox=view.findViewById(R.id.checkbox);
        xieYiTv=view.findViewById(R.id.xieYiTv);
        yinSiTv=view.findViewById(R.id.yinSiTv);
        listener();
        closeIv.setOnClickListener(view1 -> {
            if (null != mDialog) {
                mDialog.dismiss();
            }
        });
        loginTv.setOnClickListener(view12 -> {
            // Taps within 1000 ms of the previous one are ignored. The checks run in order:
            // agreement checkbox, phone format, then a code of exactly 6 characters. The first
            // failure shows a toast and returns before any request.
            if(!ButtonUtils.isFastDoubleClick(R.id.loginTv,1000L)){
                InputMethodUtils.closeInputMethod(mcontext,codeEdt);
                if(!checkbox.isChecked()){
                    ToastUtils.showLongToast(mcontext,"需勾选协议后方可登录！");
                    return;
                }
                if(!StringUtils.isPhoneNum(phoneEdt.getText().toString())){
                    ToastUtils.showLongToast(mcontext,"请输入正确的手机号！");
                    return;
                }
                if(codeEdt.getText().toString().length()!=6){
                    ToastUtils.showLongToast(mcontext,"请输入正确的验证码！");
                    return;
                }
                UtilsDialog.showDialog(mcontext);
                // The reply is handled under PHONELOGIN in showSuccess or in showError.
                netMethod.login(phoneEdt.getText().toString(),codeEdt.getText().toString());
            }
        });
        codeTv.setOnClickListener(view13 -> {
            // Only the phone number is checked here. The countdown starts only after a SEND_CODE
            // success, so a failed request leaves the button enabled.
            if(!ButtonUtils.isFastDoubleClick(R.id.codeTv,1000L)){
                String phone = phoneEdt.getText().toString();
                if(!StringUtils.isPhoneNum(phone)){
                    ToastUtils.showLongToast(mcontext,"请输入正确的手机号！");
                    return;
                }
                UtilsDialog.showDialog(mcontext);
                netMethod.sendCode(phone);
            }
        });
        xieYiTv.setOnClickListener(v->{
            Intent intent=new Intent(mcontext, WebViewActivity.class);
            intent.putExtra("url", MyApplication.resgistStr);
            mcontext.startActivity(intent);
        });
        yinSiTv.setOnClickListener(v->{
            Intent intent=new Intent(mcontext, WebViewActivity.class);
            intent.putExtra("url", MyApplication.yinSiStr);
            mcontext.startActivity(intent);
        });
        window.setContentView(view);
    }

    /**
     * Disables codeTv and posts a runnable that reposts itself every 1000 ms. Its counter starts
     * at 60 and is decremented before each display. The first tick, after 1 s, shows "59s". The
     * 60th tick, at about 60 s, brings it to 0, sets "重新获取", re-enables the button and colors it.
     */
    private void setCodeTvEnable(){
        codeTv.setEnabled(false);
        codeTv.postDelayed(new Runnable() {
            private int time = 60;
            @Override
            public void run() {
                // If codeTv is null, the runnable neither updates the text nor reposts itself, so
                // the countdown stops.
                if(codeTv != null){
                    time--;
                    if(time<=0){
                        codeTv.setText("重新获取");
                        codeTv.setEnabled(true);
                        codeTv.setTextColor(mcontext.getResources().getColor(R.color.color_fe4c40));
                    }else {
                        codeTv.setText(time +"s");
                        codeTv.setTextColor(Color.parseColor("#b5b5b5"));
                        codeTv.postDelayed(this,1000);
                    }
                }
            }
        },1000);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when the trimmed phone text is non-empty and passes
        // isPhoneNum, and the trimmed code is exactly 6 characters long. For example, a valid
        // phone with "12345" keeps it disabled, and typing a sixth character enables it.
        if(TextUtils.isEmpty(phoneEdt.getText().toString().trim())||TextUtils.isEmpty(codeEdt.getText().toString().trim())||!StringUtils.isPhoneNum(phoneEdt.getText().toString().trim())||codeEdt.getText().toString().trim().length()!=6){
            loginTv.setBackgroundResource(R.drawable.bg_btn_login_normal);
            loginTv.setEnabled(false);
        }else {
            loginTv.setBackgroundResource(R.drawable.bg_btn_login_selected);
            loginTv.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
    @Override
    public void showSuccess(Object data, int requestCode) {
        switch (requestCode){
            case ConfigConstant.Login.SEND_CODE:
                setCodeTvEnable();
                break;
            case ConfigConstant.Login.PHONELOGIN:
                // The reply text is parsed as a LoginBean. If the bean or its data is null, the
                // dialog stays open and only the loading dialog is hidden.
                LoginBean loginBean = GsonUtil.GsonToBean(data.toString(), LoginBean.class);
                if(loginBean!=null){
                    if(loginBean.getData()!=null){
                        //设置别名
                        if(!SPUtils.get(mcontext,"alias",false)){
                            // The alias is the user id turned into a string. The call is skipped
                            // once the callback has stored the alias flag.
                            JPushInterface.setAliasAndTags(mcontext,""+loginBean.getData().getuId(), null, mAliasCallback);
                        }
                        SPUtils.put(mcontext,"isLogin",true);
                        SPUtils.put(mcontext,"token",loginBean.getData().getToken());
                        SPUtils.put(mcontext,"name",phoneEdt.getText().toString());
                        // An empty LoginBean is posted as the signal that a login happened; no
                        // fields are set on it here.
                        EventBus.getDefault().post(new LoginBean());
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                    }
                }
                break;
        }
        // Runs for every request code, so the loading dialog from either button is hidden.
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String error, int tag) {
        // A failed code or login request hides the loading dialog and shows the error text. The
        // dialog stays open and no countdown starts.
        UtilsDialog.hintDialog();
        ToastUtils.showShortToast(mcontext,error);
    }
}
