/*
 * Shows a full-width, dialog-styled activity announcing a meal ("开饭啦"), with the "address" string
 * from the launching intent as its body text. onCreate sizes the window, inflates the layout,
 * binds the four text views, runs screen adaptation and then calls initEvent to fill in the texts.
 * Binding has to come before initEvent, because initEvent dereferences the bound fields. The OK
 * button is the only exit, since back presses are swallowed.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.utils.StatusBarUtil;

/**
 * @ClassName NoticeDialog
 * @Description 开饭的dialog
 **/

public class NoticeDialog extends FragmentActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.OkTv)
    TextView OkTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int height = getScreenHeight(this);

        int statusHeight = StatusBarUtil.getStatusBarHeight(NoticeDialog.this);
        // Subtracting the status bar keeps the window clear of it; a 1920-pixel screen with a
        // 72-pixel status bar gives 1848.
        height = height - statusHeight;
        // A zero height falls back to MATCH_PARENT, so the window never gets a zero-height layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        // 适配布局
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        initEvent();
    }

    private static int getScreenHeight(Activity activity) {
        // 得到屏幕信息对象
        DisplayMetrics metric = new DisplayMetrics();
        // 通过Activity获取最大的屏幕尺寸
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Back is overridden with an empty body, so it does not close the activity; only OK does.
     */
    @Override
    public void onBackPressed() {
    }

    public void initEvent() {
        StatusBarUtil.setStatusBar(NoticeDialog.this, false,
                Color.TRANSPARENT, false);
        // The layout is used as a single-button notice, so cancel is removed from the layout.
        cancelTv.setVisibility(View.GONE);
        titleTv.setText("开饭啦");
        OkTv.setText("知道啦");
        // getStringExtra returns null when the intent lacks "address", which leaves the
        // description blank.
        desTv.setText(getIntent().getStringExtra("address"));
    }


    @OnClick({R.id.OkTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.OkTv:
                finish();
                break;
        }
    }
}
