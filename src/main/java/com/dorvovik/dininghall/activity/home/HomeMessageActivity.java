/*
 * Paged message list. init requests page 1, and each load-more gesture raises page and requests
 * the next one. showSuccess replaces the list for page 1 and appends later pages. Load-more stays
 * on only while fewer rows are held than the server's total. A failed request rolls page back, and
 * pull-to-refresh is turned off.
 */
package com.dorvovik.dininghall.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.HomeMessageAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.MessageBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**
 * 消息列表
 */
public class HomeMessageActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @Prestener
    NetMethod netMethod;

    /**
     * The page most recently requested; it starts at 1 and is raised before each load-more
     * request.
     */
    private int page = 1;
    private HomeMessageAdapter homeMessageAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("消息");
        refresh.setOnLoadMoreListener(this);
        refresh.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeMessageAdapter = new HomeMessageAdapter(this, null, R.layout.item_home_message);
        recyclerView.setAdapter(homeMessageAdapter);
        UtilsDialog.showDialog(this);
        netMethod.getMsgRecord(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_message;
    }

    @OnClick({R.id.backIv, R.id.backRl})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        if (code == ConfigConstant.Home.HOME_GETMSGRECORD) {
            MessageBean messageBean = GsonUtil.GsonToBean(data.toString(), MessageBean.class);
            if (messageBean != null && messageBean.getData() != null && messageBean.getData().getList() != null) {
                // page already holds the number that was requested, so only the first page decides
                // between the empty view and the list.
                if (page == 1) {
                    boolean empty = messageBean.getData().getList().size() == 0;
                    noResultLl.setVisibility(empty ? View.VISIBLE : View.GONE);
                    // An empty first page hides the whole refresh layout, and its load-more footer
                    // with it.
                    refresh.setVisibility(empty ? View.GONE : View.VISIBLE);
                    homeMessageAdapter.setDatas(messageBean.getData().getList());
                } else {
                    homeMessageAdapter.setAllDatas(messageBean.getData().getList());
                }
                homeMessageAdapter.notifyDataSetChanged();
                // Example: with a total of 25 and 10 rows per page, 10 and then 20 rows stay below
                // 25, so load-more stays on; the third page reaches 25 and turns it off.
                refresh.setEnableLoadMore(homeMessageAdapter.getDatas().size() < messageBean.getData().getTotal());
            }
            // Called even when the reply did not parse, so the footer always leaves its loading
            // state.
            refresh.finishLoadMore();
        }
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String msg, int code) {
        super.showError(errorCode, msg, code);
        // The failed page is asked for again on the next load-more.
        if (page > 1) {
            // page never drops below 1, so a failed first request leaves it at 1.
            page--;
        }
        refresh.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after page 2 has loaded, this raises page to 3 and asks for page 3; no loading
        // dialog is shown for load-more.
        page++;
        netMethod.getMsgRecord(page);
    }
}
