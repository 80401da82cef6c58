package com.cleveroad.loopbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder that binds one item of type T.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses put their binding in onBindItem; callers always go through bindItem.
     */
    public void bindItem(T item) {
        onBindItem(item);
    }

    protected abstract void onBindItem(T item);
}
