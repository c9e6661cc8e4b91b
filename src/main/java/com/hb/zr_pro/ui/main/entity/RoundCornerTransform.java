/*
 * A Glide bitmap transformation that centre-crops the source to the target's aspect ratio and
 * draws the crop with rounded corners. Each corner can be kept rounded or filled back square
 * through setCorners. All four flags start false, so until setCorners is called every corner is
 * filled back square. The output bitmap is the size of the crop, not outWidth × outHeight; it
 * comes from Glide's bitmap pool when one fits and is otherwise created new.
 */
package com.hb.zr_pro.ui.main.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundCornerTransform implements Transformation<Bitmap> {
    /**
     * Taken from the Glide instance of the constructor's context; it supplies the output bitmap
     * and takes it back when the returned resource is recycled.
     */
    private BitmapPool pool;
    /**
     * The radius in output pixels; transform scales it into crop pixels without changing this
     * field.
     */
    private float radius;
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;

    public RoundCornerTransform(Context context, float radius) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * The order is top-left, top-right, bottom-left, bottom-right; true keeps that corner rounded.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomLeft = bottomLeft;
        this.cornerBottomRight = bottomRight;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap sourceBitmap = resource.get();
        int x, y, width, height;
        // Largest centred crop of the source with the target aspect ratio
        if (outWidth > outHeight) {
            // Landscape target example: 400×200 from a 1000×800 source gives a ratio of 0.5 and a
            // 1000×500 crop. From a 1000×400 source, 500 would exceed the height, so the crop is
            // 400 high and 400 * 2 = 800 wide.
            float heightWidthRate = (float) outHeight / (float) outWidth;
            width = sourceBitmap.getWidth();
            height = (int) ((float) sourceBitmap.getWidth() * heightWidthRate);
            if (height > sourceBitmap.getHeight()) {
                height = sourceBitmap.getHeight();
                width = (int) ((float) sourceBitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // The portrait case mirrors the landscape one: full source height first, then full
            // width if the first try is too wide.
            float widthHeightRate = (float) outWidth / (float) outHeight;
            height = sourceBitmap.getHeight();
            width = (int) ((float) sourceBitmap.getHeight() * widthHeightRate);

            if (width > sourceBitmap.getWidth()) {
                width = sourceBitmap.getWidth();
                height = (int) ((float) sourceBitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target takes the shorter source side for both sides, so the crop stays
            // inside the source.
            height = width = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
        // Scales the radius from output pixels to crop pixels, into a local, so that reusing the
        // instance scales the given radius each time.
        float radius = this.radius * (float) height / (float) outHeight;
        // ARGB_8888 keeps the alpha channel, so the cut corners can be transparent.
        Bitmap outBitmap = this.pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        // CLAMP repeats the edge pixels; the shader maps the source from its own origin unless a
        // local matrix moves it.
        paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Offsets of the centred crop; example: source width 1000 and crop width 800 give x = 100.
        x = (sourceBitmap.getWidth() - width) / 2;
        y = (sourceBitmap.getHeight() - height) / 2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Moves the source up and left so the crop region lands at the bitmap's origin.
            matrix.setTranslate(-x, -y);
            ((BitmapShader) paint.getShader()).setLocalMatrix(matrix);
        }
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Corners that should not be rounded are filled back in square
        if (!cornerTopLeft) {
            // The paint still carries the image shader, so each square patch is filled with the
            // matching part of the image, not a flat colour.
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (!cornerTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (!cornerBottomLeft) {
            canvas.drawRect(0, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
        }

        if (!cornerBottomRight) {
            canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with the pool lets Glide return the bitmap to the pool once the resource is
        // released.
        return BitmapResource.obtain(outBitmap, this.pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
