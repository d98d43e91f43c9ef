/*
 * Search screen that loads hot keywords on start and shows saved history tags. It searches for
 * merchants from the keyboard's search action or from a tag tap. Every request shows the loading
 * dialog first, and showSuccess hides it when a response arrives. A merchant result is posted on
 * the EventBus and then this screen closes. The mid from the launching intent is sent with every
 * search.
 */
package com.dorvovik.dininghall.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.HotTagsAdapter;
import com.dorvovik.dininghall.adapter.home.SearchTagAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.FindShopBean;
import com.dorvovik.dininghall.bean.home.HotTagBean;
import com.dorvovik.dininghall.db.HisTagDao;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.InputMethodUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    @Prestener
    NetMethod netMethod;

    @BindView(R.id.hotRec)
    RecyclerView hotRec;
    @BindView(R.id.hisRec)
    RecyclerView hisRec;
    @BindView(R.id.hotLl)
    LinearLayout hotLl;
    @BindView(R.id.hisLl)
    LinearLayout hisLl;
    @BindView(R.id.info_search_edt)
    EditText infoSearchEdt;

    private HotTagsAdapter hotTagagAdapter;
    private SearchTagAdapter searchTagAdapter;
    private HisTagDao hisTagDao;
    /**
     * Stays -1 when the launching intent carries no "mid" extra, and is passed unchanged to
     * findMerchants.
     */
    private int mid = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.WHITE, false);
        mid = getIntent().getIntExtra("mid", -1);

        hisTagDao = new HisTagDao(this);
        initListener();
        initRec();

        // The dialog shown here is hidden in showSuccess once the hot words arrive.
        UtilsDialog.showDialog(this);
        netMethod.getHotWords();
    }

    private void initRec() {
        //热门标签
        hotTagagAdapter = new HotTagsAdapter(this, null, R.layout.item_search);
        // Tags flow left to right and wrap into rows. Vertical scrolling is turned off in the
        // manager, so the tag lists do not scroll on their own.
        FlexboxLayoutManager hotLayoutManager = new FlexboxLayoutManager(this,
                FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotRec.setLayoutManager(hotLayoutManager);
        hotRec.setAdapter(hotTagagAdapter);
        hotTagagAdapter.setItemListener((view, position) -> {
            // The bounds check ignores a tap on a position that the current data does not hold.
            if (hotTagagAdapter != null && hotTagagAdapter.getDatas() != null && position < hotTagagAdapter.getDatas().size()) {
                // Tapping a hot tag saves it to history, unless the DAO reports it as already
                // saved.
                if (!hisTagDao.isHisTagExit(hotTagagAdapter.getItem(position)))
                    hisTagDao.insertHisTagData(hotTagagAdapter.getItem(position));
                UtilsDialog.showDialog(this);
                netMethod.findMerchants(mid, hotTagagAdapter.getItem(position));
            }
        });

        //历史记录
        searchTagAdapter = new SearchTagAdapter(this, null, R.layout.item_search);
        FlexboxLayoutManager searchTagManager = new FlexboxLayoutManager(this,
                FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hisRec.setLayoutManager(searchTagManager);
        // History is read from the database once, when the screen is built.
        searchTagAdapter.setDatas(hisTagDao.hisTagList());
        hisRec.setAdapter(searchTagAdapter);
        // Tapping a history tag searches again without changing the stored list.
        searchTagAdapter.setItemListener((view, position) -> {
            if (searchTagAdapter != null && searchTagAdapter.getDatas() != null && position < searchTagAdapter.getDatas().size()) {
                UtilsDialog.showDialog(this);
                netMethod.findMerchants(mid, searchTagAdapter.getItem(position));
            }
        });
    }

    private void initListener() {//根据关键字搜索商家
        infoSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed text is saved only when it is non-empty, but the search is sent even
                // when it is empty.
                String info = infoSearchEdt.getText().toString().trim();
                InputMethodUtils.closeInputMethod(SearchActivity.this, infoSearchEdt);
                //保存到历史记录
                if (!TextUtils.isEmpty(info) && !hisTagDao.isHisTagExit(info))
                    hisTagDao.insertHisTagData(info);
                UtilsDialog.showDialog(this);
                netMethod.findMerchants(mid, info);
                // Returning true consumes the search action; other editor actions fall through to
                // default handling.
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.cancelRl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Home.HOME_FINDMERCHANTS:
                // The screen closes only when the response parses and has data; otherwise it stays
                // open with the dialog hidden.
                FindShopBean findShopBean = GsonUtil.GsonToBean(data.toString(), FindShopBean.class);
                if (findShopBean != null && findShopBean.getData() != null) {
                    EventBus.getDefault().post(findShopBean.getData());
                    finish();
                }
                break;
            case ConfigConstant.Home.HOME_GETHOTWORDS:
                HotTagBean hotTagBean = GsonUtil.GsonToBean(data.toString(), HotTagBean.class);
                if (hotTagBean != null && hotTagBean.getData() != null) {
                    // The hot section is hidden when parsing fails, when the data is null or when
                    // the list is empty.
                    if (hotTagBean.getData().size() > 0) {
                        hotLl.setVisibility(View.VISIBLE);
                        hotTagagAdapter.setDatas(hotTagBean.getData());
                        hotTagagAdapter.notifyDataSetChanged();
                    } else hotLl.setVisibility(View.GONE);
                } else hotLl.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch, so the dialog is hidden for every successful response, whether
        // the request code is known or not.
        UtilsDialog.hintDialog();
    }
}
