/*
 * Centered dialog listing HomeLocationBean entries in a two-column grid ("选择楼层"). Tapping an entry
 * passes its id and building name to OnSelectedListener and closes. show() is overridden to
 * display the inner mDialog instead of this Dialog, so callers use the ordinary show call. The
 * adapter exists from construction, so setData can be called before or after show.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.dialog.DialogSelectedAdapter;
import com.dorvovik.dininghall.bean.home.HomeLocationBean;

import java.util.List;

/**
 * @ClassName SelectDialog
 * @Description 选择楼层的dialog
 **/

public class SelectDialog extends Dialog {

    private Context mcontext;
    /**
     * The dialog actually displayed; this object itself is never shown by show().
     */
    private Dialog mDialog;
    private DialogSelectedAdapter dialogSelectedAdapter;
    private RecyclerView recyclerView;
    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public SelectDialog(Context mContext) {
        super(mContext);
        mcontext = mContext;
        initDialog();
    }

    @Override
    public void show() {
        if (mDialog != null) {
            // The flags are set on every show, so outside taps and back never dismiss; only
            // tapping an entry does.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void setData(List<HomeLocationBean.DataBean> mlist) {
        // Replaces the entries and redraws the whole grid.
        dialogSelectedAdapter.setDatas(mlist);
        dialogSelectedAdapter.notifyDataSetChanged();
    }

    private void initDialog() {
        mDialog = new Dialog(mcontext, R.style.dialogNoSoft);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_selecter, null);
        ScreenAdapterTools.getInstance().loadView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, so entries fill rows left to right in pairs.
        recyclerView.setLayoutManager(new GridLayoutManager(mcontext, 2));
        //初始化菜单适配器
        dialogSelectedAdapter = new DialogSelectedAdapter(mcontext, null, R.layout.item_dialog_selected);
        recyclerView.setAdapter(dialogSelectedAdapter);
        dialogSelectedAdapter.setItemListener((v, position) -> {
            // With 5 entries, position 4 passes and 5 is rejected.
            if (dialogSelectedAdapter != null && dialogSelectedAdapter.getDatas() != null && dialogSelectedAdapter.getDatas().size() > 0 && position < dialogSelectedAdapter.getDatas().size()) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(dialogSelectedAdapter.getItem(position).getId(), dialogSelectedAdapter.getItem(position).getBuildingName());
                }
            }
            // Dismisses after every tap, even one that failed the check or had no listener.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
        window.setContentView(view);
    }

    /**
     * Receives the tapped entry's id and building name.
     */
    public interface OnSelectedListener {
        void onSelected(int id, String name);
    }
}
