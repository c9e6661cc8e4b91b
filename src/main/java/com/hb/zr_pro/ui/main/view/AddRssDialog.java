/*
 * Shows a dialog with two tabs, one to add an RSS feed and one to load OPML, each backed by a
 * fragment inside a ViewPager through TabPagerAdapter. onCreateView inflates the layout, binds the
 * views with ButterKnife and dismisses the dialog on touches above the bottom panel.
 * onActivityCreated then builds the tabs, clearing and rebuilding them when the fragment instance
 * already holds titles from an earlier view. onResume stretches the window to the screen width and
 * draws behind a transparent or translucent status bar. onAttach stores the Activity that onResume
 * needs for display metrics.
 */
package com.hb.zr_pro.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.DensityUtils;

import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.main.entity.TabPagerAdapter;
import com.hb.zr_pro.ui.subscribe.fragment.OpmlFragment;
import com.hb.zr_pro.ui.subscribe.fragment.RssFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AddRssDialog extends DialogFragment  implements TabLayout.OnTabSelectedListener
{
    private View mRootView;
    protected Activity mActivity;

    @BindView(R.id.sys_tabLayout)
    TabLayout mSysTabLayout;
    @BindView(R.id.ft_viewPager)
    ViewPager mFtViewPager;
    @BindView(R.id.hf_ll_root)
    LinearLayout mHfLlRoot;
    @BindView(R.id.ll_comm_bot)
    LinearLayout mLlCommBot;

    @BindView(R.id.share_content_layout)
    LinearLayout mShareContentLayout;

    Unbinder mUnbinder;

    private TabPagerAdapter mAdapter;

    /**
     * These lists live as long as the fragment instance, not the view, so they still hold the old
     * entries when the view is recreated; onActivityCreated checks mTitles to detect that case.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    private Fragment mRssFragment;
    private Fragment mOpmlFragment;

    /**
     * 设置Tablayout
     */
    private void initTabs()
    {
        mTitles.add(getResources().getString(R.string.str_add_rss));
        mTitles.add(getResources().getString(R.string.str_load_opml));

        mRssFragment = new RssFragment();
        mOpmlFragment = new OpmlFragment();
        mFragments.add(mRssFragment);
        mFragments.add(mOpmlFragment);

        // 给ViewPager设置适配器
        mFtViewPager.setOffscreenPageLimit(0);
        // A new adapter is built only when none exists; onActivityCreated sets it to null before a
        // rebuild so the refilled lists get a fresh adapter.
        if (mAdapter == null)
        {
            mAdapter = new TabPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
            mFtViewPager.setAdapter(mAdapter);
        }

        // The selected tab gets the tab text colours, bold text at 16 and switches the pager; an
        // unselected tab stays bold but drops to 14, so size is what marks the selection. The
        // custom view is created lazily on whichever callback reaches the tab first.
        mSysTabLayout
                .addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
                {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab)
                    {
                        if (tab.getCustomView() == null)
                        {
                            tab.setCustomView(R.layout.custom_tab_layout_text);
                        }
                        TextView title = tab.getCustomView()
                                .findViewById(android.R.id.text1);
                        //设置Tab选中颜色
                        title.setTextColor(mSysTabLayout.getTabTextColors());
                        title.setTypeface(Typeface.DEFAULT_BOLD);
                        title.setTextSize(16);
                        mFtViewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab)
                    {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab)
                    {
                        if(tab.getCustomView()==null)
                        {
                            tab.setCustomView(R.layout.custom_tab_layout_text);
                        }
                        TextView title =tab.getCustomView().findViewById(android.R.id.text1);
                        title.setTypeface(Typeface.DEFAULT_BOLD);
                        title.setTextSize(14);
                    }
                });

        for (int i = 0; i < mSysTabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = mSysTabLayout.getTabAt(i);
            tab.setText(mTitles.get(i));
        }

        // Links the tabs and the pager both ways, so swiping changes the tab and selecting a tab
        // changes the page; the tab labels then come from the adapter's page titles.
        mSysTabLayout.setupWithViewPager(mFtViewPager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.add_rss_dialog,container);
        // Any ACTION_UP above the top of the bottom panel closes the dialog. For example, with the
        // panel top at 1200px, lifting at y 300 dismisses and lifting at 1500 does nothing.
        mRootView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int panelTop = mRootView.findViewById(R.id.ll_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y < panelTop){//在编辑界面外面，就移除这个界面
                        dismiss();
                        dismissAllowingStateLoss();
                    }
                }
                // Returning true for ACTION_DOWN is what makes the root keep receiving the
                // gesture; otherwise the ACTION_UP that triggers dismissal would never arrive.
                return true;//这里要改为true
            }
        });
        // The @BindView fields stay null until this point, and initTabs uses them, which is why
        // tab setup happens in onActivityCreated after the view exists.
        mUnbinder = ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // First creation builds the tabs directly. On a recreated view, the adapter and both lists
        // are reset so the titles and fragments are not doubled, and onDestroy is called on the
        // previous fragments before new ones are made.
        if(mTitles.size() <= 0)
        {
            initTabs();
        }else
        {
            mAdapter = null;
            mTitles.clear();
            mFragments.clear();
            mRssFragment.onDestroy();
            mOpmlFragment.onDestroy();
            initTabs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields (see AddRssDialog_ViewBinding); calling it twice would
        // throw.
        mUnbinder.unbind();
    }

    //    添加全屏对话框
    @Override
    public void onResume()
    {
        super.onResume();
        // The first call sets both sizes to MATCH_PARENT. The second replaces the width with the
        // screen's pixel width and keeps the height just set, giving a full-screen-width window of
        // parent height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置DialogFragment是否为全屏
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
        // On Lollipop and later the content is laid out behind a transparent, system-drawn status
        // bar; on KitKat only the translucent-status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Applied last, after the window flags, so the dialog's colour shows behind the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dialog)));
    }

    /**
     * 将Tabs抽象为列表时，指定内容显示宽度
     *
     * @param tabLayout 列表
     * @param textView  Tabs内容
     */
    public void setTabWidths(final TabLayout tabLayout, final TextView textView)
    {
        // Posted so it runs after layout, when tab widths are known. It reads TabLayout's private
        // mTabStrip and each tab view's mTextView by reflection; if either field is missing, the
        // trace is printed and the remaining tabs are left as they are.
        tabLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    //拿到tabLayout的mTabStrip属性
                    Field tabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    tabStripField.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabLayout);
                    int margin = DensityUtils.dpToPx(tabLayout.getContext(), 10);
                    for (int i = 0; i < tabStrip.getChildCount(); i++)
                    {
                        View tabView = tabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView tabTextView;
                        // A non-null textView is used to size every tab, instead of each tab's own
                        // label.
                        if(null != textView)
                        {
                            tabTextView = textView;
                        }else
                        {
                            tabTextView = (TextView)textViewField.get(tabView);
                        }
                        tabView.setPadding(0, 0, 0, 0);
                        int width = tabTextView.getWidth();
                        // A label that has not been laid out yet reports width 0, so it is
                        // measured unconstrained to get its natural width.
                        if (width == 0)
                        {
                            tabTextView.measure(0, 0);
                            width = tabTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距,注意这里不能使用Padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes its text width plus one margin, with that margin on
                        // both sides. For example, an 80px label at 10dp = 30px gives a 110px tab
                        // with 30px left and right.
                        width = width + margin;
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e)
                {
                    e.printStackTrace();
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException unless the host context is an Activity; onResume depends on
        // this field.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // Keeps the pager in step with a tab selected through this class's own callback.
        mFtViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }
}
