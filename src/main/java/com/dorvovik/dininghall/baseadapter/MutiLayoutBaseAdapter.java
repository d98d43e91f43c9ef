/*
 * Extends BaseAdapter to choose a layout per item. getItemType supplies the view type, which
 * indexes layouts when holders are created and is passed again to onBinds.
 */
package com.dorvovik.dininghall.baseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局：item 类型 k 使用 layouts[k]
 */
public abstract class MutiLayoutBaseAdapter<T> extends BaseAdapter<T> {

    private int[] layouts;

    public MutiLayoutBaseAdapter(Context context, List<T> datas, int[] layouts) {
        // layouts must be non-empty; its first entry becomes the base class's single-layout
        // fallback.
        super(context, datas, layouts[0]);
        this.layouts = layouts;
    }

    public int getItemType(int position) {
        // Defaults every item to type 0. An override must return a value from 0 to layouts.length
        // - 1, for example 2 with three layouts, or layouts[viewType] throws.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false));
    }

    @Override
    protected void onBindData(BaseViewHolder holder, T bean, int position) {
        onBinds(holder, bean, position, getItemType(position));
    }

    protected abstract void onBinds(BaseViewHolder holder, T data, int position, int itemType);
}
