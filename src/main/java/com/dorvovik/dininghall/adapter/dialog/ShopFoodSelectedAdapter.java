/*
 * Binds each food spec as a titled section holding a three-column grid of its options, creating a
 * new DialogFoodSelectedAdapter on each bind. A spec with a nonzero id shows its pick limit in the
 * title and uses that number as the grid's limit. A spec with id 0 shows only its name and is
 * single choice. Taps are resolved by a listener set on the inner adapter, which sets the selected
 * flag on the option beans that adapter holds. getSelectedNum counts the current picks plus the
 * one being added, for comparison with the limit.
 */
package com.dorvovik.dininghall.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;
import com.dorvovik.dininghall.utils.ToastUtils;

import java.util.List;

public class ShopFoodSelectedAdapter extends BaseAdapter<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean> {

    public ShopFoodSelectedAdapter(Context context, List<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public interface OnResultListener{
        void setOnResult(int code, String msg);
    }
    public OnResultListener onResultListener;

    @Override
    protected void onBindData(BaseViewHolder holder, ShopFoodDetailBean.DataBean.ProductBean.SpecsBean bean, int position) {
        if (bean!=null)
        {
            TextView tableTv = holder.getText(R.id.tableTv);
            // Title example: a spec named Sides with a limit of 2 reads "Sides （可选数量:2）".
            if (bean.getId()!=0)
            {
                tableTv.setText(bean.getSpecName()+" （可选数量:"+bean.getSelectNum()+"）");

            }else {
                tableTv.setText(bean.getSpecName());
            }


            RecyclerView recyclerView = holder.getRecyclerView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context,3));

            // Because the inner adapter is new on every bind, each grid's highlight comes only
            // from the selected flags of its option beans.
            DialogFoodSelectedAdapter dialogFoodSelectedAdapter = new DialogFoodSelectedAdapter(context,null,R.layout.item_dialog_getfoodtime);
            dialogFoodSelectedAdapter.setDatas(bean.getChildren());
            if (bean.getId()!=0)
            {
                // Id 0 forces a limit of 1, which switches the listener below to single choice
                // whatever getSelectNum holds.
                dialogFoodSelectedAdapter.setSelectedNum(bean.getSelectNum());
            }else {
                dialogFoodSelectedAdapter.setSelectedNum(1);
            }
            recyclerView.setAdapter(dialogFoodSelectedAdapter);

            dialogFoodSelectedAdapter.setItemListener((view, positions) -> {
                // Positions outside the list are ignored.
                if (dialogFoodSelectedAdapter.getItemCount() > positions) {
                    for (int i = 0; i < dialogFoodSelectedAdapter.getItemCount(); i++) {
                        // With a limit of 1, the tapped option becomes the only selected one, and
                        // tapping it again keeps it selected; every option is visited so the
                        // others are cleared.
                        if (dialogFoodSelectedAdapter.getSelectedNum()==1)
                        {
                            if (i == positions) {
                                dialogFoodSelectedAdapter.getDatas().get(i).setSelected(true);
                            } else {
                                dialogFoodSelectedAdapter.getDatas().get(i).setSelected(false);
                            }
                        }else {
                            // With a larger limit, only the tapped option changes. A selected
                            // option is cleared, and an unselected one is added unless that would
                            // pass the limit, in which case a toast shows the limit.
                            if (i == positions)
                            {
                                if (dialogFoodSelectedAdapter.getDatas().get(i).isSelected())
                                {
                                    dialogFoodSelectedAdapter.getDatas().get(i).setSelected(false);
                                }else {
                                    // Example with a limit of 2: one option already picked gives a
                                    // count of 2, which is not above 2, so the tap selects. With
                                    // two picked, the count is 3 and the toast is shown instead.
                                    if (getSelectedNum(dialogFoodSelectedAdapter.getDatas())>dialogFoodSelectedAdapter.getSelectedNum())
                                    {
                                        ToastUtils.showShortToast(context,"最多可选择数量为："+dialogFoodSelectedAdapter.getSelectedNum());
                                    }else {
                                        dialogFoodSelectedAdapter.getDatas().get(i).setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                    // Redraws the whole grid, because in single-choice mode several cells can
                    // change at once.
                    dialogFoodSelectedAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 已选数量加上本次将要选择的一项
     */
    private int getSelectedNum(List<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean.ChildrenBean> datas)
    {
        // Starts at 1 to cover the option about to be picked, so three picked options return 4.
        int count = 1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected())
            {
                count++;
            }
        }
        return count;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
}
