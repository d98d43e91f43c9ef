/*
 * Feedback form. init loads the feedback types into a three-column chip grid, where tapping a chip
 * selects it alone. Submitting needs non-empty trimmed text, then sends the selected type's text,
 * the comment and the trimmed phone through netMethod. The MINE_FEEDBACK reply shows a success
 * toast and closes the screen. showSuccess hides the loading dialog whatever the code.
 */
package com.dorvovik.dininghall.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.mine.FeedBackAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.mine.FeedBackTypeBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.commentEdt)
    EditText commentEdt;
    @BindView(R.id.phoneEdt)
    EditText phoneEdt;
    @Prestener
    NetMethod netMethod;

    /**
     * Holds the type list, and each bean's selected flag records the user's choice rather than a
     * separate field.
     */
    private FeedBackAdapter feedBackAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("意见反馈");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        feedBackAdapter = new FeedBackAdapter(this, null, R.layout.item_feedback);
        recyclerView.setAdapter(feedBackAdapter);
        feedBackAdapter.setItemListener((view, i) -> selectType(i));
        UtilsDialog.showDialog(this);
        netMethod.getFeedBackType();
    }

    /**
     * Only one chip is selected at a time.
     */
    private void selectType(int pos) {
        // Example: with four types and pos 2, the flags become false, false, true, false;
        // setClickPos gets the same position and the full redraw updates every chip.
        List<FeedBackTypeBean.DataBean> datas = feedBackAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setSelected(i == pos);
        }
        feedBackAdapter.setClickPos(pos);
        feedBackAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the text of the first selected type, or an empty string when none is selected, such
     * as before the type list has arrived.
     */
    private String getSelectedType() {
        for (FeedBackTypeBean.DataBean bean : feedBackAdapter.getDatas()) {
            if (bean.isSelected()) {
                return bean.getText();
            }
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.backIv, R.id.backRl, R.id.submitTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backRl:
                finish();
                break;
            case R.id.submitTv:
                if (ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
                    return;
                }
                // Trimmed first, so text made only of spaces counts as empty and is refused with a
                // toast.
                String comment = commentEdt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShortToast(this, "请输入反馈内容");
                    return;
                }
                UtilsDialog.showDialog(this);
                // The phone field may be empty; only the comment is checked before sending.
                netMethod.feedBack(getSelectedType(), comment, phoneEdt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        switch (code) {
            case ConfigConstant.Mine.MINE_GETFEEDBACKTYPE: {
                // A reply that does not parse, or has no data, leaves the grid empty, and a later
                // submission then sends an empty type.
                FeedBackTypeBean typeBean = GsonUtil.GsonToBean(data.toString(), FeedBackTypeBean.class);
                if (typeBean != null && typeBean.getData() != null) {
                    feedBackAdapter.setDatas(typeBean.getData());
                    // The first type starts selected, so a feedback always carries a type.
                    selectType(0);
                }
            }
            break;
            case ConfigConstant.Mine.MINE_FEEDBACK:
                // Finishes right after the toast, so the same form is not sent again from this
                // screen.
                ToastUtils.showShortToast(this, "提交成功");
                finish();
                break;
        }
        // Runs for every reply code, including ones not handled above.
        UtilsDialog.hintDialog();
    }
}
