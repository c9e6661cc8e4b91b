/*
 * Pages through the image URLs from the "image_bean" extra, starting at "image_pos", and keeps an
 * "n/total" label matching the page on screen.
 */
package com.hb.zr_pro.ui.content;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.content.viewer.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看文章中的图片: extras "image_bean" 为全部图片地址, "image_pos" 为点中的那张 (没有时从第一张开始)
 */
public class ShowImageActivity extends AppCompatActivity {
    private TextView indexText;
    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        imageUrls = getIntent().getStringArrayListExtra("image_bean");
        // A missing extra becomes an empty list, so the pager is empty and the label is blank.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("image_pos", 0);
        indexText = findViewById(R.id.sia_tv_index);
        ViewPager viewPager = findViewById(R.id.sia_vp);
        viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps a position outside the list to a valid page.
        viewPager.setCurrentItem(position);
        // Called directly because the listener may not fire for the first page. Reading
        // getCurrentItem shows the page actually selected rather than the requested position.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions count from 0, so position 2 of 5 images shows "3/5".
        indexText.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }
}
