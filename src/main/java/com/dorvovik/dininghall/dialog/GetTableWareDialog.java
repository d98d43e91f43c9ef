/*
 * Shows a bottom sheet with a fixed vertical list of six tableware choices and reports the chosen
 * position and label through OnSelectedListener when OK is pressed. initShareDialog builds the
 * list itself, so callers only register a listener and call showDialog, which displays the inner
 * Dialog created there. clickPos is shared between the item listener and the OK handler and
 * carries the current choice.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.dialog.DialogGetTableWareAdapter;
import com.dorvovik.dininghall.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class GetTableWareDialog extends Dialog {
    Context mcontext;
    public Dialog dialog;
    private RecyclerView recyclerView;
    private DialogGetTableWareAdapter dialogGetTableWareAdapter;
    public OnSelectedListener onSelectedListener;
    /**
     * Defaults to 0, which is the "无需餐具" entry, if OK is pressed without a tap.
     */
    private int clickPos=0;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    public GetTableWareDialog(Context context) {
        super(context);
        this.mcontext = context;
        initShareDialog();
    }

    public void showDialog() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void initShareDialog() {
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and the back key both leave the sheet open; only cancel and OK close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_gettableware, null);
        ScreenAdapterTools.getInstance().loadView(view);

        recyclerView=view.findViewById(R.id.recyclerView);
        //创建布局管理
        List<String> datas=new ArrayList<>();
        // Index 0 gets the fixed "无需餐具" label and indices 1 to 5 get the number plus "人". For
        // example, position 3 becomes "3人", and choosing it makes the listener receive (3, "3人").
        for (int i = 0; i <6 ; i++) {
            if(i==0){
                datas.add("无需餐具");
            }else {
                datas.add(i+"人");
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        dialogGetTableWareAdapter=new DialogGetTableWareAdapter(mcontext,null,R.layout.item_dialog_gettabelware);
        // The list is handed to the adapter before it is attached, so the six rows are there on
        // first layout.
        dialogGetTableWareAdapter.setDatas(datas);
        recyclerView.setAdapter(dialogGetTableWareAdapter);
        // Stores the tapped position, passes it to the adapter and redraws all rows so only that
        // row is highlighted.
        dialogGetTableWareAdapter.setItemListener((view1, position) -> {
            clickPos=position;
            dialogGetTableWareAdapter.setClickPos(clickPos);
            dialogGetTableWareAdapter.notifyDataSetChanged();
        });
        // Cancel dismisses without calling the listener.
        view.findViewById(R.id.cancelTv).setOnClickListener(view1 -> {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.OkTv).setOnClickListener(view1 -> {
            // OK taps within 5000 ms of the previous one are ignored.
            if (!ButtonUtils.isFastDoubleClick(R.id.OkTv,5000L)) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(null!=onSelectedListener){
                    // Runs after the dismiss and reports clickPos with its label from the adapter.
                    onSelectedListener.onSelected(clickPos,dialogGetTableWareAdapter.getItem(clickPos));
                }
            }
        });
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSelectedListener {
        void onSelected(int position,String obj);
    }
}
