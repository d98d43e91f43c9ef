/*
 * Shows a bottom sheet with a three-column grid of string options, lets the user highlight one,
 * and reports it through OnSelectedListener when OK is pressed. The constructor builds a separate
 * inner Dialog that does all the displaying. setData fills the grid and showDialog shows that
 * inner dialog. The tapped position lives in clickPos: the item listener writes it and the OK
 * handler reads it.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.dialog.DialogGetFoodTimeAdapter;
import com.dorvovik.dininghall.utils.ButtonUtils;

import java.util.List;

public class GetFoodTimeDialog extends Dialog {

    Context mcontext;
    public Dialog dialog;
    private RecyclerView recyclerView;
    private DialogGetFoodTimeAdapter dialogGetFoodTimeAdapter;
    public OnSelectedListener onSelectedListener;
    /**
     * Starts at 0, so pressing OK without tapping any item reports the first entry.
     */
    private int clickPos=0;
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public GetFoodTimeDialog(Context context) {
        super(context);
        this.mcontext = context;
        initShareDialog();
    }
    /**
     * The adapter is created with null data, so this is how the options arrive; it replaces the
     * list and redraws the grid. It needs the constructor to have run first, because
     * initShareDialog creates the adapter.
     */
    public void setData(List<String> datas){
        dialogGetFoodTimeAdapter.setDatas(datas);
        dialogGetFoodTimeAdapter.notifyDataSetChanged();
    }
    public void showDialog() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void initShareDialog() {
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        // Outside touches and the back key both leave the sheet open, so only the cancel and OK
        // buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_getfoodtime, null);
        ScreenAdapterTools.getInstance().loadView(view);

        recyclerView=view.findViewById(R.id.recyclerView);
        //创建布局管理
        recyclerView.setLayoutManager(new GridLayoutManager(mcontext,3));
        dialogGetFoodTimeAdapter=new DialogGetFoodTimeAdapter(mcontext,null,R.layout.item_dialog_getfoodtime);
        recyclerView.setAdapter(dialogGetFoodTimeAdapter);
        // Stores the position, then pushes it into the adapter and redraws every row so the
        // highlight moves to the tapped item.
        dialogGetFoodTimeAdapter.setItemListener((view1, position) -> {
            clickPos=position;
            dialogGetFoodTimeAdapter.setClickPos(clickPos);
            dialogGetFoodTimeAdapter.notifyDataSetChanged();
        });
        // Cancel only dismisses; the listener is not called.
        view.findViewById(R.id.cancelTv).setOnClickListener(view1 -> {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.OkTv).setOnClickListener(view1 -> {
            // A second OK tap within 5000 ms is ignored, so repeated taps do not call the listener
            // again.
            if (!ButtonUtils.isFastDoubleClick(R.id.OkTv,5000L)) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(null!=onSelectedListener){
                    // The sheet is dismissed first, then the listener gets clickPos and the
                    // adapter item at that position.
                    onSelectedListener.onSelected(clickPos,dialogGetFoodTimeAdapter.getItem(clickPos));
                }
            }
        });
        window.setContentView(view);
        // Full width, height fits the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSelectedListener {
        void onSelected(int position,String obj);
    }
}
