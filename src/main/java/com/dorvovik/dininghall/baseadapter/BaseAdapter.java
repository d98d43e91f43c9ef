/*
 * Generic RecyclerView adapter over a list of T that uses one layout. onCreateViewHolder inflates
 * layoutId into a BaseViewHolder, and onBindViewHolder looks up the item and hands holder, item
 * and position to the subclass's onBindData. setDatas replaces the list while setAllDatas appends
 * a page to it; both refresh the whole view. A null list counts as empty in every method.
 */
package com.dorvovik.dininghall.baseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected OnItemClickListener itemListener;
    private List<T> datas;
    private int layoutId;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 追加一页
     */
    public void setAllDatas(List<T> datas) {
        if (datas != null)
            getDatas().addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        if (datas == null)
            datas = new ArrayList<>();
        return datas;
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int position) {
        if (datas == null || position < 0 || position >= datas.size())
            return null;
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindData(holder, getItem(position), position);
    }

    protected abstract void onBindData(BaseViewHolder holder, T bean, int position);
}
