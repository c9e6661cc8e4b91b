/*
 * Renders a news feed with four layouts, chosen per row from its comma-joined image URL string: a
 * rolling image header for the first row, text only, one image, or three images. getItemViewType
 * and onBindViewHolder both split that string on ",http", so the chosen layout and the bound
 * images agree on the count. Display settings come from the constructor and setPreferences, and
 * views already on screen change only when they are bound again. Publish times are parsed with the
 * shared DateFormats.DATE_FORMAT and turned into relative text by formatRelativeTime. Taps go to
 * the OnItemClickListener, which has to be set before any item is tapped.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import app.image.DateFormats;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.StringUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.main.view.RollHeaderView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 资讯列表adapter
 */

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten on every bind. The click lambdas read only position, the holder and the
     * settings, so later binds do not change the handlers of earlier items.
     */
    private ResInformation.RetObjBean.RowsBean currentRow;
    private String title;
    /**
     * Not taken by the constructor. onCreateViewHolder sets it from the parent, which happens
     * before any holder is bound or recycled, so binding and Glide clearing can use it.
     */
    private Context context;
    /**
     * Scratch array shared across binds; each branch reassigns it or sets it to null before
     * reading it.
     */
    private String[] imageUrls = null;

    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder; the
     * code below relies only on the four values being different.
     */
    private int typeNoImage = 0X0001;
    private int typeOneImage = 0X0002;
    private int typeThreeImage = 0X0004;
    private int typeTop = 0X0003;

    private List<ResInformation.RetObjBean.RowsBean> rows;
    /**
     * When true, every row, including the first, gets the text-only type.
     */
    boolean hideImages;
    boolean highlightRead;
    boolean scrollMarkRead;
    float textSize;
    private int normalColor;
    private int highlightColor;

    public NewsListAdapter(List<ResInformation.RetObjBean.RowsBean> rows, boolean hideImages, boolean highlightRead, boolean scrollMarkRead, float textSize, int normalColor, int highlightColor) {
        this.rows = rows;
        // The time zone is set on a static shared format, so every user of DateFormats.DATE_FORMAT
        // parses in Asia/Shanghai from then on.
        DateFormats.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.hideImages = hideImages;
        this.highlightRead = highlightRead;
        this.scrollMarkRead = scrollMarkRead;
        this.textSize = textSize;
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
    }

    /**
     * Changes only these three settings; scrollMarkRead and the two colours keep their constructor
     * values.
     */
    public void setPreferences(boolean hideImages, boolean highlightRead, float textSize) {
        this.hideImages = hideImages;
        this.highlightRead = highlightRead;
        this.textSize = textSize;
    }

    /**
     * Creates a new formatter on each call, using the device's default time zone and locale,
     * whereas DATE_FORMAT parses in Asia/Shanghai. The hour shown is therefore in device time.
     */
    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    @Override
    public int getItemViewType(int position) {
        if (hideImages) {
            return typeNoImage;
        } else {
            if (position == 0) {
                String[] split = null;
                if (!TextUtils.isEmpty(rows.get(0).getImageUrls())) {
                    split = rows.get(0).getImageUrls().split(",http");
                }
                if (split != null && split.length > 0) {
                    return typeTop;
                } else {
                    return typeNoImage;
                }
            } else {
                String[] split = null;
                if (rows != null && rows.get(position) != null && !TextUtils.isEmpty(rows.get(position).getImageUrls())) {
                    split = rows.get(position).getImageUrls().split(",http");
                } else {
                    return typeNoImage;
                }
                // A string made only of separators splits into zero pieces and falls through to
                // text-only.
                if (split.length > 0 && split.length < 3) {
                    return typeOneImage;
                } else if (split.length >= 3) {
                    return typeThreeImage;
                } else {
                    return typeNoImage;
                }
            }
        }
    }

    /**
     * 把日期格式化为相对当前时间的描述
     */
    public static String formatRelativeTime(Context context, Date date, String format) {
        // Both language branches compute the same text; the wording comes from the string
        // resources.
        if (("zh").equals(Locale.getDefault().getLanguage())) {
            if (date == null) {
                return "";
            }
            // Reads the calendar fields by fixed character offsets: year 0–3, month 5–6, day 8–9,
            // hour 11–12, minute 14–15. That matches "yyyy-MM-dd HH:mm:ss"; a pattern with a
            // different layout reads the wrong characters or throws.
            String time = formatDate(date, format);
            String yearText = time.substring(0, 4);
            Long year = Long.parseLong(yearText);
            int month = Integer.parseInt(time.substring(5, 7));
            int day = Integer.parseInt(time.substring(8, 10));
            String hour = time.substring(11, 13);
            String minute = time.substring(14, 16);

            long dateMillis = date.getTime();
            long curTime = System.currentTimeMillis();
            String curTimeStr = formatDate(new Date(curTime), format);
            int curDay = Integer.parseInt(curTimeStr.substring(8, 10));

            // Splits the age into whole days and the hours, minutes and seconds left over. A diff
            // of 26 h 30 min gives days 1, hours 2, minutes 30. A future date makes diff negative,
            // so days, hours and minutes truncate to zero or below and the seconds branch returns
            // a negative count.
            long diff = (curTime - dateMillis);
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (60 * 60 * 1000) - days * 24);
            long minutes = ((diff / (60 * 1000)) - days * 24 * 60 - hours * 60);
            long second = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

            // One full day (24 to 47 hours) shows the before-yesterday label plus the clock time.
            // Two or more days show month and day, prefixed by year % 100 (the last two digits)
            // when the year differs from the current one.
            if (days > 0) {
                if (days > 0 && days < 2) {
                    return (context.getResources().getString(R.string.str_before_yesterday)) + hour + ":" + minute;
                } else {
                    String curYearText = curTimeStr.substring(0, 4);
                    if (curYearText.equals(yearText)) {
                        return month + (context.getResources().getString(R.string.str_month)) + day + (context.getResources().getString(R.string.str_day)) + hour + ":" + minute;
                    } else {
                        return year % 100 + (context.getResources().getString(R.string.str_year)) + month + (context.getResources().getString(R.string.str_month)) + day + (context.getResources().getString(R.string.str_day)) + hour + ":" + minute;
                    }
                }
            } else if (hours > 0) {
                // Compares only the day-of-month numbers. Under 24 hours old but on a different
                // calendar day, the item shows the yesterday label with its clock time instead of
                // an hour count.
                if (day == curDay) {
                    return hours + (context.getResources().getString(R.string.str_hour_before));
                } else {
                    return (context.getResources().getString(R.string.str_yesterday)) + hour + ":" + minute;
                }

            } else if (minutes > 0) {
                // 1 to 14 minutes show the right-now label and 15 to 59 show the minute count;
                // anything under a minute falls to the seconds text.
                if (minutes > 0 && minutes < 15) {
                    return context.getResources().getString(R.string.str_right_now);
                } else {
                    return minutes + (context.getResources().getString(R.string.str_minute_before));
                }
            } else {
                return second + (context.getResources().getString(R.string.str_second_before));
            }
        } else {
            // Same steps and results as the branch above, used for every language other than
            // Chinese.
            if (date == null) {
                return "";
            }
            String time = formatDate(date, format);
            String yearText = time.substring(0, 4);
            Long year = Long.parseLong(yearText);
            int month = Integer.parseInt(time.substring(5, 7));
            int day = Integer.parseInt(time.substring(8, 10));
            String hour = time.substring(11, 13);
            String minute = time.substring(14, 16);

            long dateMillis = date.getTime();
            long curTime = System.currentTimeMillis();
            String curTimeStr = formatDate(new Date(curTime), format);
            int curDay = Integer.parseInt(curTimeStr.substring(8, 10));

            long diff = (curTime - dateMillis);
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (60 * 60 * 1000) - days * 24);
            long minutes = ((diff / (60 * 1000)) - days * 24 * 60 - hours * 60);
            long second = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

            if (days > 0) {
                if (days > 0 && days < 2) {
                    return (context.getResources().getString(R.string.str_before_yesterday)) + hour + ":" + minute;
                } else {
                    String curYearText = curTimeStr.substring(0, 4);
                    if (curYearText.equals(yearText)) {
                        return month + (context.getResources().getString(R.string.str_month)) + day + (context.getResources().getString(R.string.str_day)) + hour + ":" + minute;
                    } else {
                        return year % 100 + (context.getResources().getString(R.string.str_year)) + month + (context.getResources().getString(R.string.str_month)) + day + (context.getResources().getString(R.string.str_day)) + hour + ":" + minute;
                    }
                }
            } else if (hours > 0) {
                if (day == curDay) {
                    return hours + (context.getResources().getString(R.string.str_hour_before));
                } else {
                    return (context.getResources().getString(R.string.str_yesterday)) + hour + ":" + minute;
                }
            } else if (minutes > 0) {
                if (minutes > 0 && minutes < 15) {
                    return context.getResources().getString(R.string.str_right_now);
                } else {
                    return minutes + (context.getResources().getString(R.string.str_minute_before));
                }
            } else {
                return second + (context.getResources().getString(R.string.str_second_before));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the field used by binding and by Glide clearing. A view
        // type outside the four codes returns null.
        context = parent.getContext();
        if (viewType == typeTop) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_top, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == typeNoImage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_no_image, parent, false);
            return new NoImageViewHolder(view);
        } else if (viewType == typeOneImage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_one_image, parent, false);
            return new OneImageViewHolder(view);
        } else if (viewType == typeThreeImage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_three_image, parent, false);
            return new ThreeImageViewHolder(view);
        }
        return null;
    }

    /**
     * Glide clear cancels any pending load and empties the view. Top and text-only holders have no
     * Glide-loaded ImageView here, so nothing is cleared for them.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof OneImageViewHolder) {
            //防止item复用时显示同一张图片
            ImageView image = ((OneImageViewHolder) holder).image;
            if (image != null) {
                //清空图片显示
                Glide.with(context).clear(image);
            }
        }
        if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder vh = (ThreeImageViewHolder) holder;
            //防止item复用时显示同一张图片
            ImageView image1 = vh.image1;
            ImageView image2 = vh.image2;
            ImageView image3 = vh.image3;
            if (image1 != null) {
                //清空图片显示
                Glide.with(context).clear(image1);
            }
            if (image2 != null) {
                //清空图片显示
                Glide.with(context).clear(image2);
            }
            if (image3 != null) {
                //清空图片显示
                Glide.with(context).clear(image3);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null row returns early, so the holder keeps whatever it showed for its previous row.
        currentRow = rows.get(position);
        if (currentRow == null) {
            return;
        }
        // A null title becomes an empty string; any other title is passed through
        // StringUtils.toHalfWidth first.
        title = currentRow.getTitle() != null ? StringUtils.toHalfWidth(currentRow.getTitle()) : "";
        String pubTime = "";
        try {
            // If getPubTime is null or does not parse, pubTime stays "".
            pubTime = currentRow.getPubTime() == null ? "" : formatRelativeTime(context, DateFormats.DATE_FORMAT.parse(currentRow.getPubTime()), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (holder instanceof TopViewHolder) {
            //处理滚动头部
            List<Map<String, String>> rollImages = new ArrayList<>();
            if (!TextUtils.isEmpty(currentRow.getImageUrls())) {
                imageUrls = currentRow.getImageUrls().split(",http");
            } else {
                imageUrls = null;
            }
            if (imageUrls != null && imageUrls.length > 0) {
                for (int i = 0, len = imageUrls.length; i < len; i++) {
                    if (imageUrls[i].startsWith("http")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("img", imageUrls[i]);
                        map.put("title", title);
                        map.put("size", textSize + "");
                        rollImages.add(map);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("img", "http" + imageUrls[i]);
                        map.put("title", title);
                        map.put("size", textSize + "");
                        rollImages.add(map);
                    }
                }
            }
            // Every piece adds a map, so the header is hidden only when the string is empty or
            // splits into nothing.
            if (rollImages.size() > 0) {
                ((TopViewHolder) holder).rollHeader.setVisibility(View.VISIBLE);
                ((TopViewHolder) holder).rollHeader.setImgUrlData(rollImages);
                // 点击任意一张滚动图都打开当前这条资讯
                ((TopViewHolder) holder).rollHeader.setOnHeaderViewClickListener(index -> listener.onItemClick(position));
            } else {
                ((TopViewHolder) holder).rollHeader.setVisibility(View.GONE);
            }
        } else if (holder instanceof NoImageViewHolder) {
            NoImageViewHolder vh = (NoImageViewHolder) holder;
            vh.title.setText(title);
            vh.title.setTextSize(textSize);
            vh.whereFrom.setText(currentRow.getWhereFrom());
            vh.time.setText(pubTime);

            // Both branches set a colour, so a recycled holder never keeps the previous row's read
            // state.
            if (highlightRead) {
                if (ReadRecords.isRead(currentRow.getId())) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                } else {
                    vh.title.setTextColor(normalColor);
                    vh.whereFrom.setTextColor(normalColor);
                }
            } else {
                vh.title.setTextColor(normalColor);
                vh.whereFrom.setTextColor(normalColor);
            }
            // The tap only recolours these views. Nothing here writes to ReadRecords, so a later
            // rebind shows the read colour only if ReadRecords.isRead reports it then.
            vh.layout.setOnClickListener(v -> {
                if (highlightRead) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                }
                listener.onItemClick(position);
            });
        } else if (holder instanceof OneImageViewHolder) {
            OneImageViewHolder vh = (OneImageViewHolder) holder;
            vh.title.setText(title);
            vh.title.setTextSize(textSize);
            vh.whereFrom.setText(currentRow.getWhereFrom());
            vh.time.setText(pubTime);

            if (hideImages) {
                vh.image.setVisibility(View.GONE);
            } else {
                vh.image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentRow.getImageUrls())) {
                    imageUrls = currentRow.getImageUrls().split(",http");
                } else {
                    imageUrls = null;
                }
                if (imageUrls != null && imageUrls.length > 0) {
                    // Only the first piece is shown; as the unsplit head, it still has its "http"
                    // prefix.
                    ImageLoader.loadUrlDefaultThemed(context, imageUrls[0], vh.image);
                }
            }
            vh.layout.setOnClickListener(v -> {
                if (highlightRead) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                }
                listener.onItemClick(position);
            });
            if (highlightRead) {
                if (ReadRecords.isRead(currentRow.getId())) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                } else {
                    vh.title.setTextColor(normalColor);
                    vh.whereFrom.setTextColor(normalColor);
                }
            } else {
                vh.title.setTextColor(normalColor);
                vh.whereFrom.setTextColor(normalColor);
            }
        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder vh = (ThreeImageViewHolder) holder;
            vh.title.setText(title);
            vh.title.setTextSize(textSize);
            vh.whereFrom.setText(currentRow.getWhereFrom());
            vh.time.setText(pubTime);
            if (hideImages) {
                vh.imagesLayout.setVisibility(View.GONE);
            } else {
                vh.imagesLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(currentRow.getImageUrls())) {
                    imageUrls = currentRow.getImageUrls().split(",http");
                } else {
                    imageUrls = null;
                }
                // This layout is chosen only when the split gives three or more pieces, which the
                // fixed indexes 0 to 2 rely on. Each piece is URL-decoded, and pieces 1 and 2 get
                // their "http" prefix back.
                if (imageUrls != null && imageUrls.length > 0) {
                    try {
                        String url0 = URLDecoder.decode(imageUrls[0], "utf-8");
                        String url1 = URLDecoder.decode(imageUrls[1], "utf-8");
                        String url2 = URLDecoder.decode(imageUrls[2], "utf-8");
                        ImageLoader.loadUrlDefaultThemed(context, url0, vh.image1);
                        ImageLoader.loadUrlDefaultThemed(context, "http" + url1, vh.image2);
                        ImageLoader.loadUrlDefaultThemed(context, "http" + url2, vh.image3);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            vh.layout.setOnClickListener(v -> {
                if (highlightRead) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                }
                listener.onItemClick(position);
            });
            if (highlightRead) {
                if (ReadRecords.isRead(currentRow.getId())) {
                    vh.title.setTextColor(highlightColor);
                    vh.whereFrom.setTextColor(highlightColor);
                } else {
                    vh.title.setTextColor(normalColor);
                    vh.whereFrom.setTextColor(normalColor);
                }
            } else {
                vh.title.setTextColor(normalColor);
                vh.whereFrom.setTextColor(normalColor);
            }
        }
    }


    /**
     * Called without a null check from every click handler, so it has to be set before the first
     * tap.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    /**
     * Its view ids (item_na_title, item_na_where_from, item_na_time, item_na_layout) are the same
     * as in the one- and three-image holders, so the bind code treats all three alike.
     */
    class NoImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView whereFrom;
        TextView time;
        TextView praise;
        RelativeLayout layout;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_na_title);
            whereFrom = itemView.findViewById(R.id.item_na_where_from);
            time = itemView.findViewById(R.id.item_na_time);
            praise = itemView.findViewById(R.id.item_tv_praise);
            layout = itemView.findViewById(R.id.item_na_layout);
        }
    }

    class OneImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView whereFrom;
        TextView time;
        ImageView image;
        TextView praise;
        LinearLayout layout;

        public OneImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_na_title);
            time = itemView.findViewById(R.id.item_na_time);
            whereFrom = itemView.findViewById(R.id.item_na_where_from);
            image = itemView.findViewById(R.id.item_na_img);
            praise = itemView.findViewById(R.id.item_tv_praise);
            layout = itemView.findViewById(R.id.item_na_layout);
        }
    }

    /**
     * The header row binds only the rolling view; its title and size travel inside each image map.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        RollHeaderView rollHeader;

        public TopViewHolder(View itemView) {
            super(itemView);
            rollHeader = itemView.findViewById(R.id.iit_rhv);
        }
    }

    /**
     * image1 to image3 map to item_na_img, item_na_img1 and item_na_img2; imagesLayout is their
     * container, hidden as a whole when images are off.
     */
    class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView whereFrom;
        LinearLayout imagesLayout;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView praise;
        LinearLayout layout;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_na_title);
            time = itemView.findViewById(R.id.item_na_time);
            whereFrom = itemView.findViewById(R.id.item_na_where_from);
            imagesLayout = itemView.findViewById(R.id.item_ll_images);
            image1 = itemView.findViewById(R.id.item_na_img);
            image2 = itemView.findViewById(R.id.item_na_img1);
            image3 = itemView.findViewById(R.id.item_na_img2);
            praise = itemView.findViewById(R.id.item_tv_praise);
            layout = itemView.findViewById(R.id.item_na_layout);
        }
    }
}
