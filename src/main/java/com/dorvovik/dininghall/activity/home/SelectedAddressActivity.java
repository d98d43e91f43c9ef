/*
 * Lets the user pick a dining-hall address from a searchable list. When opened, and again on each
 * non-empty keyboard search, it shows a loading dialog and calls NetMethod.getDHByName. The
 * response for request code HOME_GETDHBYNAME arrives in showSuccess, which either fills the
 * RecyclerView or shows the no-result panel, then hides the dialog. Tapping a listed item saves
 * its id and building name to the "spLocation" preferences, posts the item on the default EventBus
 * and closes the screen.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.SelectedAddressAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.SelectedAddressBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.InputMethodUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择餐厅地址
 */
public class SelectedAddressActivity extends BaseActivity {

    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.info_search_edt)
    EditText infoSearchEdt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not assigned in this class, yet init calls it directly, so it must be set before init runs;
     * every request in this screen goes through getDHByName.
     */
    @Prestener
    NetMethod netMethod;
    @BindView(R.id.downIv)
    ImageView downIv;
    /**
     * Created with no data in initRec; showSuccess replaces its whole list on each non-empty
     * response.
     */
    private SelectedAddressAdapter selectedAddressAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.WHITE, false);
        titleTv.setText("选择地址");
        noResultLl.setBackgroundColor(Color.WHITE);
        // Listeners and the adapter are set up before the first request, so showSuccess finds the
        // adapter in place.
        initListener();
        initRec();
        // This dialog is hidden at the end of showSuccess.
        UtilsDialog.showDialog(this);
        netMethod.getDHByName("");
    }

    private void initRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectedAddressAdapter = new SelectedAddressAdapter(this, null, R.layout.item_selected_address);
        recyclerView.setAdapter(selectedAddressAdapter);
        selectedAddressAdapter.setItemListener((view, i) -> {
            // Ignores taps whose position lies outside the current list.
            if (selectedAddressAdapter != null && selectedAddressAdapter.getDatas().size() > 0
                    && i < selectedAddressAdapter.getDatas().size()) {
                SharedPreferences sp = SelectedAddressActivity.this.getSharedPreferences("spLocation", Context.MODE_PRIVATE);
                // Two separate edits, each committed synchronously, id first and then address, so
                // both values are stored before the event below is posted.
                sp.edit().putInt("id", selectedAddressAdapter.getItem(i).getId()).commit();
                sp.edit().putString("address", selectedAddressAdapter.getItem(i).getBuildingName()).commit();
                // The clicked item itself is the event object.
                EventBus.getDefault().post(selectedAddressAdapter.getItem(i));
                finish();
            }
        });
    }

    private void initListener() {
        infoSearchEdt.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the keyboard's search action is handled; returning false for any other action
            // leaves it to default handling.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String name = infoSearchEdt.getText().toString().trim();
                // Whitespace-only input is empty after trim, so "  " shows a toast and sends no
                // request; both branches return true, so the search key is consumed either way.
                if (!TextUtils.isEmpty(name)) {
                    // The keyboard is closed before the loading dialog appears.
                    InputMethodUtils.closeInputMethod(this, infoSearchEdt);
                    UtilsDialog.showDialog(this);
                    netMethod.getDHByName(name);
                    return true;
                } else {
                    ToastUtils.showShortToast(this, "请输入查询内容");
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }


    @OnClick({R.id.backIv, R.id.backRl, R.id.cityLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backRl:
                finish();
                break;
            // The city row is bound for clicks but does nothing here.
            case R.id.cityLl:
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        // 按名称查询餐厅地址的返回结果
        if (requestCode == ConfigConstant.Home.HOME_GETDHBYNAME) {
            // The response object is turned into a string with toString and parsed as JSON into a
            // SelectedAddressBean.
            SelectedAddressBean selectedAddressBean = GsonUtil.GsonToBean(data.toString(), SelectedAddressBean.class);
            if (selectedAddressBean != null && selectedAddressBean.getData() != null) {
                // A null bean, a null list or an empty list all end in the no-result panel; on
                // those paths the adapter keeps its previous list and is only hidden.
                if (selectedAddressBean.getData().size() > 0) {
                    noResultLl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    selectedAddressAdapter.setDatas(selectedAddressBean.getData());
                    selectedAddressAdapter.notifyDataSetChanged();
                } else {
                    noResultLl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                noResultLl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Runs for every request code, not only the address query.
        UtilsDialog.hintDialog();
    }

}
