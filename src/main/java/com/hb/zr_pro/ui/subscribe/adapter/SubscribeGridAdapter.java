/*
 * Binds feed rows into a RecyclerView grid, with each cell showing the feed's name and loading its
 * image into the logo view. A tap on a cell hands the tapped view and that row to the
 * OnItemClickListener, if one is set.
 */
package com.hb.zr_pro.ui.subscribe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResFindMore;

import java.util.List;

/**
 * 分组内订阅源的网格: 图标和名称, 点击交给监听器。
 */
public class SubscribeGridAdapter extends RecyclerView.Adapter<SubscribeGridAdapter.GridViewHolder> {

    private List<ResFindMore.RetObjBean.RowsBean> items;
    /**
     * May stay null, in which case taps are ignored. It is read at tap time, so setting it after
     * binding still takes effect.
     */
    private OnItemClickListener listener;

    public SubscribeGridAdapter(List<ResFindMore.RetObjBean.RowsBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        ResFindMore.RetObjBean.RowsBean item = items.get(position);
        holder.nameView.setText(item.getName());
        ImageLoader.loadUrlDefaultThemed(holder.itemView.getContext(), item.getImg(), holder.logoView);
        // A new listener is set on each bind and captures this position's row, so a recycled cell
        // reports the row it shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ResFindMore.RetObjBean.RowsBean item);
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;

        GridViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every later bind.
            logoView = itemView.findViewById(R.id.isg_iv_logo);
            nameView = itemView.findViewById(R.id.isg_tv_name);
        }
    }
}
