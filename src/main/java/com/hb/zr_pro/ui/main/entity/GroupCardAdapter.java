/*
 * Binds user groups to grid cards. A row whose name is exactly the empty string becomes an "add"
 * card. Any other row shows its name, a strip of overlapping circular icons (one per item in the
 * group), a badge with the summed find counts, and a blurred, rounded background made from the
 * first item that has an image. The Context is captured in onCreateViewHolder, so binding depends
 * on at least one holder having been created. Clicks and long clicks on the whole card pass the
 * row object to the listener given through setListener.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DensityUtils;
import app.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResUserGroupMul;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

public class GroupCardAdapter extends RecyclerView.Adapter<GroupCardAdapter.GroupCardViewHolder>
{
    /**
     * Stored by reference, so changes the caller makes to this list are shown once the adapter is
     * notified; getItemCount treats null as empty.
     */
    List<ResUserGroupMul.RetObjBean.RowsBean> mRows;
    /**
     * Null until onCreateViewHolder runs; image loading and icon creation in onBindViewHolder use
     * it.
     */
    private Context mContext;
    public GroupCardAdapter.OnGroupClickListener mListener;

    public GroupCardAdapter(List<ResUserGroupMul.RetObjBean.RowsBean> rows)
    {
        mRows = rows;
    }

    public void setListener(GroupCardAdapter.OnGroupClickListener l)
    {
        mListener = l;
    }

    @Override
    public void onBindViewHolder(GroupCardAdapter.GroupCardViewHolder holder,
                                 final int position)
    {
        /*绑定对应item的事件*/
        if("".equals(mRows.get(position).getName()))
        {
            /*未分组*/
            holder.mGroupLayout.setVisibility(View.GONE);
            // Only an exact empty name selects this branch; a null name goes to the else branch.
            // Only visibility changes here, so content left from a recycled card stays in the
            // hidden group layout.
            holder.mAddIcon.setVisibility(View.VISIBLE);
        }else
        {
            holder.mNameText.setText(mRows.get(position).getName());
            // Holders are recycled, so icons from the previous binding must go first; without this
            // the strip would keep growing on every rebind.
            holder.mIconContainer.removeAllViews();
            // count accumulates find counts for the badge, and iconIndex sets each icon's
            // horizontal offset.
            int count = 0;
            int iconIndex = 0;
            String firstImg = null;
            // Cleared first, so that a group without images shows no blurred image of a recycled cell.
            Glide.with(mContext).clear(holder.mBgImage);
            // getList() must not be null. An empty list gives no icons, a count of 0 (badge
            // hidden) and the cleared background.
            for(ResUserGroupMul.RetObjBean.RowsBean.ListBean itemData:mRows.get(position).getList())
            {
                count += itemData.getFindCount();
                ImageView img = new ImageView(mContext);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(mContext,25),
                        DensityUtils.dpToPx(mContext,25));
                // Icons are 25dp wide and shifted by 20dp per index, so neighbours overlap by 5dp:
                // index 0 sits at 0dp, 1 at 20dp, 2 at 40dp.
                lp.setMargins(DensityUtils.dpToPx(mContext,20*iconIndex),0,0,0);
                img.setLayoutParams(lp);
                iconIndex++;
                ImageLoader.loadUrlWhiteBorderCircle(mContext, itemData.getImg(), img);
                // Only the first item with a non-empty image sets the blurred, rounded background;
                // if none has one, mBgImage stays cleared.
                if(firstImg == null && !TextUtils.isEmpty(itemData.getImg()))
                {
                    //第一个有效
                    firstImg = itemData.getImg();
                    RoundCornerTransform roundCornerTransform = new RoundCornerTransform(mContext,
                            DensityUtils.dpToPx(mContext,8));
                    roundCornerTransform.setCorners(true,true,true,true);
                    // The rounded-corner transform (8dp on all four corners) comes first in the
                    // chain, and the blur is applied to its result.
                    MultiTransformation blurRoundTransform = new MultiTransformation(roundCornerTransform,new BlurTransformation(100,2));
                    Glide.with(mContext).load(firstImg).transform(blurRoundTransform).into(holder.mBgImage);
                }
                holder.mIconContainer.addView(img);
            }
            // The badge shows only a positive total; for example, find counts 3, 0 and 2 give "5",
            // while all zeros hide it.
            if(count > 0)
            {
                holder.mCountText.setText(""+count);
                holder.mCountText.setVisibility(View.VISIBLE);
            }else
            {
                holder.mCountText.setVisibility(View.GONE);
            }
            // Set again on every named bind, because a recycled holder may last have been shown as
            // the add card.
            holder.mGroupLayout.setVisibility(View.VISIBLE);
            holder.mAddIcon.setVisibility(View.GONE);
        }
        // The handlers are reattached on each bind and read the row at the captured position.
        // mListener has to be set before the first click.
        holder.mRootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.onItemClick(v, mRows.get(position));
            }
        });
        holder.mRootView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                mListener.onItemLongClick(v,mRows.get(position));
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
    }

    @Override
    public GroupCardAdapter.GroupCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_grid_group, parent, false);
        return new GroupCardAdapter.GroupCardViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return mRows == null ? 0 : mRows.size();
    }

    public class GroupCardViewHolder extends RecyclerView.ViewHolder
    {
        TextView mNameText,mCountText;
        RelativeLayout mIconContainer;
        ImageView mBgImage,mAddIcon;
        LinearLayout mGroupLayout;
        public View mRootView;
        public GroupCardViewHolder(View itemView)
        {
            super(itemView);
            mRootView = itemView;
            mNameText = itemView.findViewById(R.id.item_ggi_tv_name);
            mCountText = itemView.findViewById(R.id.item_ggi_tv_count);
            mIconContainer = itemView.findViewById(R.id.item_ggi_ll_add);
            mBgImage = itemView.findViewById(R.id.item_ggi_iv_bg);
            mGroupLayout = itemView.findViewById(R.id.item_ggi_ll);
            mAddIcon = itemView.findViewById(R.id.item_ggi_iv_add);
        }
    }

    public interface OnGroupClickListener
    {
        void onItemClick(View v, ResUserGroupMul.RetObjBean.RowsBean itemData);

        void onItemLongClick(View v,ResUserGroupMul.RetObjBean.RowsBean itemData);
    }
}
