/*
 * An image view that clips its drawing to a path whose top two corners are curved, so only the top
 * edge looks rounded and the bottom corners stay square. onLayout records the view size, and
 * onDraw rebuilds the path from that size and an 8 dp radius before the image is drawn.
 */
package com.hb.zr_pro.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.image.DensityUtils;

public class RoundImageView extends AppCompatImageView {
    Context context;
    Path clipPath;

    float width, height;
    /**
     * Kept in dp and converted to pixels through DensityUtils.dpToPx on each draw.
     */
    int cornerRadius = 8;

    public RoundImageView(@NonNull Context context) {
        this(context,null);
        this.context = context;
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 4.3 以下版本关闭硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // Below API 18, canvas.clipPath with a path is not supported under hardware
            // acceleration, so the view draws in software there.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (clipPath == null){
            clipPath = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped when either side is no larger than the radius, for instance when the
        // size is still 0 before the first layout; the image is then drawn unclipped.
        int radiusPx = DensityUtils.dpToPx(context, cornerRadius);
        if (width>radiusPx && height>radiusPx){
        clipPath.reset();
        // With a 16 px radius and a 200×100 view, the path runs (16,0) to (184,0), curves to
        // (200,16), goes down to (200,100), across to (0,100), up to (0,16) and curves back to
        // (16,0). The corner points act as the quadratic control points.
        clipPath.moveTo(radiusPx,0);
        clipPath.lineTo(width-radiusPx,0);
        clipPath.quadTo(width,0,width,radiusPx);
        clipPath.lineTo(width,height);
        clipPath.lineTo(0,height);
        clipPath.lineTo(0,radiusPx);
        clipPath.quadTo(0,0,radiusPx,0);
        canvas.clipPath(clipPath);}
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here so onDraw does not need to query the size on every frame.
        width = getWidth();
        height = getHeight();
    }
}
