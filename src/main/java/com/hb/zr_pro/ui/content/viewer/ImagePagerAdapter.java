/*
 * Pages through a list of image URLs with one zoomable view per page. instantiateItem builds a
 * SubsamplingScaleImageView, hands it to loadImage, adds it to the container and returns the view
 * itself as the page key; that is why isViewFromObject compares by identity and destroyItem casts
 * the key back to the view to remove it. loadImage fetches the picture with Glide as a bitmap,
 * re-encodes it as JPEG and gives the decoded copy to the view.
 */
package com.hb.zr_pro.ui.content.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hb.zr_pro.base.ProjectApplication;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * A null list gives zero pages; page positions index straight into this list.
     */
    private List<String> imageUrls;

    public ImagePagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both the view and the Glide request use the application context rather than the
        // container's, so the load is tied to the application's lifetime.
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(ProjectApplication.getContext());
        loadImage(ProjectApplication.getContext(), imageUrls.get(position), view);
        container.addView(view);
        return view;
    }

    public void loadImage(Context context, String imageUrl, final SubsamplingScaleImageView view) {


        // With the custom scale type the view keeps to the min and max scales set next, so zooming
        // is bounded only by 0 and 3.
        view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        view.setMinScale(0);//最小缩放比例为0
        view.setMaxScale(3);//图片最大放大3倍

        //以位图方式加载图片
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //图片质量压缩
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encoding at JPEG quality 80 and decoding the bytes gives a new bitmap
                        // that carries the lossy compression; its pixel size is unchanged.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] bytes = baos.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // The view opens at scale 0.5, centred on point (0,0), with no rotation,
                        // instead of fitting the image to the view.
                        view.setImage(ImageSource.bitmap(bitmap),
                                new ImageViewState(0.5f, new PointF(0, 0), 0));
                    }

                });


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((SubsamplingScaleImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
