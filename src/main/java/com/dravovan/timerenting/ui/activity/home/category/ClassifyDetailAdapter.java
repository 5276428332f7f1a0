/*
 * Renders a flat list of CategoryBean rows in which isTitle marks section headers. getItemViewType
 * maps the flag to one of two layouts, and onBindViewHolder fills either the title text or the
 * category name and its Glide-loaded image. Clicks on category cells go to the RvListener with the
 * clicked view's id and the holder's current position; title rows get no click listener. The list
 * is held by reference, so its owner must notify the adapter after changing it.
 */
package com.dravovan.timerenting.ui.activity.home.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.model.home.AllCategoryInfo;

import java.util.List;

/**
 * Right side of the category screen: a title row per kind, then a cell (icon + name) per category.
 * Tapping a cell reports R.id.content and its position.
 */
public class ClassifyDetailAdapter extends RecyclerView.Adapter<ClassifyDetailAdapter.Holder> {
    /**
     * View types for onCreateViewHolder: 0 for a header row and 1 for a category cell.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private List<AllCategoryInfo.DataBean.CategoryBean> list;
    private RvListener listener;

    public ClassifyDetailAdapter(Context context, List<AllCategoryInfo.DataBean.CategoryBean> list, RvListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own flag decides the type, so title and item rows can be mixed in any order.
        return list.get(position).isTitle() ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_classify_title : R.layout.item_classify_detail;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AllCategoryInfo.DataBean.CategoryBean bean = list.get(position);
        if (bean.isTitle()) {
            holder.tvName.setText(bean.getTitleName());
            // Returns before the image load and the click listener, so header rows show text only
            // and cannot be clicked.
            return;
        }
        holder.tvName.setText(bean.getCategoryName());
        Glide.with(context).load(bean.getImgUrl()).into(holder.ivImg);
        // Set again on each bind, replacing the listener of whatever row the recycled holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays right after the list shifts; it is RecyclerView.NO_POSITION (-1) if
                // the row is being removed.
                listener.onItemClick(v.getId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivImg;

        Holder(View itemView) {
            super(itemView);
            // Both layouts are searched for both views; findViewById returns null where a layout
            // lacks the view, and only item rows use ivImg.
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
