/*
 * Lists feed sources with a title, an abstract, a logo and a subscribed or unsubscribed icon. The
 * subscribe button reports the row to OnSubscribeClickListener. Tapping the description or the
 * logo opens a screen for that source, chosen by the boolean preference "key_show_offline_mode":
 * OfflineListActivity receives individual fields, while SubscribeDetailActivity receives the whole
 * row plus mFrom and runs a shared-element transition on the logo. The Context is taken from the
 * parent in onCreateViewHolder and is cast to Activity for that transition.
 */
package com.hb.zr_pro.ui.main.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.image.SpUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;

import java.util.List;

public class RssAdapter extends RecyclerView.Adapter<RssAdapter.RssViewHolder>
{
    private List<ResFindMore.RetObjBean.RowsBean> mRows;
    private Context mContext;
    private OnSubscribeClickListener mListener;
    /**
     * Passed through unchanged to SubscribeDetailActivity as "key_from".
     */
    String mFrom;

    public RssAdapter(List<ResFindMore.RetObjBean.RowsBean> rows,String from)
    {
        this.mRows = rows;
        mFrom = from;
    }

    public void setListener(OnSubscribeClickListener listener)
    {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RssViewHolder holder, final int position)
    {
        /*绑定对应item的事件*/
        holder.mTitle.setText(mRows.get(position).getName());
        holder.mDesc.setText(mRows.get(position).getAbstractContent());
        // A null or empty image URL shows the local placeholder instead of calling the URL loader.
        if(TextUtils.isEmpty(mRows.get(position).getImg()))
        {
            ImageLoader.loadResourceRoundedThemed(mContext, R.mipmap.ic_place, holder.mLogo);
        }else
        {
            ImageLoader.loadUrlDefaultThemed(mContext, mRows.get(position).getImg(), holder.mLogo);
        }
        // Both branches set a drawable, so a recycled holder never keeps the previous row's
        // subscribe state.
        if (!mRows.get(position).isCheck())
        {
            holder.mSubscribeButton.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_no_subscribed));
        } else
        {
            holder.mSubscribeButton.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_subscribed));
        }
        holder.mSubscribeButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The listener gets the row and the button view; it has to be set through
                // setListener before any tap.
                mListener.onSubscribeClick(mRows.get(position), v);
            }
        });
        holder.mDesContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The preference is read at tap time, so changing it takes effect without
                // rebinding.
                if (SpUtils.getBoolean(mContext, "key_show_offline_mode", false))
                {
                    // The offline list gets the link, name, id, tag flag and image as separate
                    // extras.
                    Intent subscribeIntent = new Intent(mContext, OfflineListActivity.class);
                    //传递频道ID，和频道名称
                    subscribeIntent.putExtra("key_link", mRows.get(position).getLink());
                    subscribeIntent.putExtra("key_name", mRows.get(position).getName());
                    subscribeIntent.putExtra("key_subscribe_id", mRows.get(position).getId());
                    subscribeIntent.putExtra("key_is_tag", mRows.get(position).isIsTag());
                    subscribeIntent.putExtra("key_img", mRows.get(position).getImg());
                    mContext.startActivity(subscribeIntent);
                } else
                {
                    Intent subscribeIntent = new Intent(mContext, SubscribeDetailActivity.class);
                    subscribeIntent.putExtra("key_from", mFrom);
                    // The whole row goes in as one extra; this putExtra call compiles only because
                    // RowsBean is Serializable or Parcelable.
                    subscribeIntent.putExtra("key_subscribe_bean", mRows.get(position));
                    // The logo is paired with the name "img"; the scene transition animates it
                    // only if the opened screen uses the same transition name.
                    Pair<View, String> pair = Pair.create(holder.mRootView.findViewById(R.id.ic_iv_logo), "img");
                    ActivityOptionsCompat compat = ActivityOptionsCompat.
                            makeSceneTransitionAnimation((Activity) mContext, pair);
                    mContext.startActivity(subscribeIntent, compat.toBundle());
                }
            }
        });
        // The logo uses the same navigation as the description area, so changes to one handler
        // should be made to both.
        holder.mLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SpUtils.getBoolean(mContext, "key_show_offline_mode", false))
                {
                    Intent subscribeIntent = new Intent(mContext, OfflineListActivity.class);
                    //传递频道ID，和频道名称
                    subscribeIntent.putExtra("key_link", mRows.get(position).getLink());
                    subscribeIntent.putExtra("key_name", mRows.get(position).getName());
                    subscribeIntent.putExtra("key_subscribe_id", mRows.get(position).getId());
                    subscribeIntent.putExtra("key_is_tag", mRows.get(position).isIsTag());
                    subscribeIntent.putExtra("key_img", mRows.get(position).getImg());
                    mContext.startActivity(subscribeIntent);
                } else
                {
                    Intent subscribeIntent = new Intent(mContext, SubscribeDetailActivity.class);
                    subscribeIntent.putExtra("key_from", mFrom);
                    subscribeIntent.putExtra("key_subscribe_bean", mRows.get(position));
                    Pair<View, String> pair = Pair.create(holder.mRootView.findViewById(R.id.ic_iv_logo), "img");
                    ActivityOptionsCompat compat = ActivityOptionsCompat.
                            makeSceneTransitionAnimation((Activity) mContext, pair);
                    mContext.startActivity(subscribeIntent, compat.toBundle());
                }
            }
        });
    }

    @NonNull
    @Override
    public RssViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        // Captured here so that onBindViewHolder, which always runs after at least one holder has
        // been created, has a Context.
        mContext = parent.getContext();
        return new RssViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return mRows != null ? mRows.size() : 0;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the row's child views.
     */
    static class RssViewHolder extends RecyclerView.ViewHolder
    {
        View mRootView;
        TextView mTitle, mDesc;
        ImageView mLogo, mSubscribeButton;
        LinearLayout mDesContainer;

        public RssViewHolder(View itemView)
        {
            super(itemView);
            mRootView = itemView;
            mTitle = itemView.findViewById(R.id.ic_tv_title);
            mDesc = itemView.findViewById(R.id.ic_tv_des);
            mLogo = itemView.findViewById(R.id.ic_iv_logo);
            mSubscribeButton = itemView.findViewById(R.id.ic_btn_subscribe);
            mDesContainer = itemView.findViewById(R.id.ic_ll_des);
        }
    }

    public interface OnSubscribeClickListener
    {
        void onSubscribeClick(ResFindMore.RetObjBean.RowsBean itemData, View v);
    }
}
