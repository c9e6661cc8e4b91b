/*
 * Renders text as a square QR code bitmap 240 dp wide in pixels, with an optional logo. ZXing's
 * QRCodeWriter produces a BitMatrix of modules, which is copied into an ARGB pixel array, black
 * for set modules and white otherwise. That array fills a Bitmap, and the logo is then drawn on
 * it.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtils {
    private static final int SIZE_DP = 240;

    private QrCodeUtils() {
    }

    /**
     * 生成二维码图片; logo 不为空时画在中间, 占边长的五分之一
     */
    public static Bitmap createQrCode(Context context, String content, Bitmap logo) throws WriterException {
        int size = DensityUtils.dpToPx(context, SIZE_DP);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H still reads with about 30% of the code damaged, which leaves room for a logo
        // covering the center.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Keeps the white border around the code to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && !logo.isRecycled()) {
            // Example: a 660 px code gives a 132 px logo at left 264 and top 264, exactly
            // centered.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
