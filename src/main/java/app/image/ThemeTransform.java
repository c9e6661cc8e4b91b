/*
 * A Glide transformation that crops to a circle with TransformationUtils.circleCrop, then works on
 * that same bitmap. It darkens it with a translucent black disc when night mode is on and strokes
 * a border ring when borderWidth is positive. Night mode and the border width in pixels are fixed
 * when the object is built. equals, hashCode and updateDiskCacheKey all include the three
 * settings, so Glide keeps day, night and bordered results apart in its caches.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆形图标: 裁成圆形, 可加一圈 borderWidth (dp) 宽的 borderColor 描边; 夜间模式下整体压暗
 */
public class ThemeTransform extends BitmapTransformation {
    private static final String ID = "app.image.ThemeTransform";
    /**
     * ARGB with alpha 0x66, which is black at 102/255, about 40% opacity.
     */
    static final int NIGHT_MASK = 0x66000000;

    private final float borderWidth;
    private final int borderColor;
    private final boolean night;

    public ThemeTransform(Context context) {
        this(context, 0, 0);
    }

    public ThemeTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
        // Read once here, so a transform built before night mode changes keeps the old setting.
        this.night = SpUtils.getBoolean(context, "sys_night_mode", false);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderWidth <= 0 && !night) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        float cx = result.getWidth() / 2f;
        float cy = result.getHeight() / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The mask is painted before the border so the border color is not darkened.
        if (night) {
            paint.setColor(NIGHT_MASK);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so the radius is pulled in by half the width to
            // keep the ring inside: radius 50 with width 4 draws at 48, covering 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThemeTransform)) {
            return false;
        }
        ThemeTransform other = (ThemeTransform) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor && night == other.night;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(borderWidth) * 31 + borderColor + (night ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 9 bytes: 4 for the float, 4 for the int and 1 for the night flag.
        messageDigest.update(ByteBuffer.allocate(9).putFloat(borderWidth).putInt(borderColor).put((byte) (night ? 1 : 0)).array());
    }
}
