/*
 * Renders found groups as list rows, each with a name, a last-update time and a logo. Unlike the
 * card adapter, the Context and LayoutInflater come from the constructor rather than from the
 * parent view. Only taps on the menu area are reported, through OnGroupItemClickListener together
 * with the row object.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateFormats;
import app.image.TimeUtils;
import app.image.ImageLoader;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResFindMore;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupListViewHolder>
{
    List<ResFindMore.RetObjBean.RowsBean> mRows;
    private LayoutInflater mInflater;
    private Context mContext;
    public GroupListAdapter.OnGroupItemClickListener mListener;

    /**
     * The context given here is used both to inflate rows and to load or format their content, so
     * it must outlive the adapter's use.
     */
    public GroupListAdapter(Context context, List<ResFindMore.RetObjBean.RowsBean> rows)
    {
        this.mContext = context;
        this.mRows = rows;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(GroupListAdapter.OnGroupItemClickListener l)
    {
        mListener = l;
    }

    public GroupListAdapter.OnGroupItemClickListener getListener()
    {
        return mListener;
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.GroupListViewHolder holder,
                                 final int position)
    {
        /*绑定对应item的事件*/
        holder.mNameText.setText(mRows.get(position).getName());
        // A null or empty time clears the text, so a recycled row does not keep the previous row's
        // date.
        if(TextUtils.isEmpty(mRows.get(position).getLastTime()))
        {
            holder.mDateText.setText("");
        }else
        {
            try
            {
                // The raw string is parsed with DateFormats.DATE_PARSER and then rendered by
                // TimeUtils.format with the given pattern. On a ParseException the stack trace is
                // printed and mDateText keeps whatever it showed before.
                Date date = DateFormats.DATE_PARSER.parse(mRows.get(position).getLastTime());
                holder.mDateText.setText(TimeUtils.format(mContext,date, "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        //更新logo
        ImageLoader.loadUrlDefaultThemed(mContext,mRows.get(position).getImg(), holder.mLogo);
        // Only the menu layout gets a handler; taps elsewhere on the row are not forwarded by this
        // adapter, and mListener must be set before a tap.
        holder.mMenuLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.onItemClick(v,mRows.get(position));
            }
        });
    }

    @Override
    public GroupListAdapter.GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new GroupListAdapter.GroupListViewHolder(mInflater
                        .inflate(R.layout.item_group, parent, false));
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero rows instead of failing.
        return (mRows == null ? 0 : mRows.size());
    }

    public class GroupListViewHolder extends RecyclerView.ViewHolder
    {
        TextView mNameText, mDateText;
        ImageView mMenuIcon,mLogo;
        LinearLayout mMenuLayout;
        public View mRootView;
        public GroupListViewHolder(View itemView)
        {
            super(itemView);
            mRootView = itemView;
            mNameText = itemView.findViewById(R.id.item_sla_tv_name);
            mDateText = itemView.findViewById(R.id.item_sla_tv_date);
            mMenuIcon = itemView.findViewById(R.id.item_sla_iv_menu);
            mLogo = itemView.findViewById(R.id.isl_iv_logo);
            mMenuLayout = itemView.findViewById(R.id.item_ll_menu);
        }
    }

    public interface OnGroupItemClickListener
    {
        void onItemClick(View v,ResFindMore.RetObjBean.RowsBean itemData);
    }
}
