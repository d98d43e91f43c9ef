/*
 * Caches the child views of one item by id in a SparseArray, so each findViewById runs once per
 * holder. The typed getters cast the cached view to the type the caller asks for.
 */
package com.dorvovik.dininghall.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null lookup result is stored too, but get returns null for it again, so the search
            // repeats on the next call for that id.
            views.put(id, view);
        }
        return view;
    }

    public TextView getText(int id) {
        return (TextView) getView(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageView> T getImageView(int id) {
        return (T) getView(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return (RecyclerView) getView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) getView(id);
    }
}
