/*
 * Inflates view_load_more for the adapter's load-more footer and hands the base class the four
 * state views inside it, which it shows one at a time.
 */
package com.obderen.component.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.component.common.R;

/**
 * The app's load-more footer: loading, loaded, no more, and a failure that retries on tap.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // only supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // Each getter looks its view up by id in the inflated layout, so view_load_more must
        // contain all four ids.
        return holder.getView(R.id.tv_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_fail);
    }
}
