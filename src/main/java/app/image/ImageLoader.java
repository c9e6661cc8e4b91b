package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hb.rssai.R;
import com.hb.zr_pro.base.ProjectApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.prefs.PrefUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.q.c.j_2;
import com.bumptech.glide.load.q.c.l;
import com.bumptech.glide.load.q.c.y;

/**
 * 图片加载类
 */
public class ImageLoader {


    /**
     * 获取当前是客户端是否设置是夜间模式
     */
    private static boolean isNightMode() {
        // When key_is_deep_theme is true (the default when the key is unset), the system
        // configuration decides night mode; otherwise the stored sys_night_mode flag decides,
        // defaulting to day.
        if (PrefUtils.getBoolean(ProjectApplication.getInstance(), //app 主题
                "key_is_deep_theme", true)) {
            //使用APP内部主题
            int nightModeFlags =
                    ProjectApplication.getInstance().getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            // Masking uiMode with UI_MODE_NIGHT_MASK leaves only the night bits, so other mode
            // flags in uiMode do not affect the comparison.
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        } else {
            //使用系统主题
            return PrefUtils.getBoolean(ProjectApplication.getInstance(), "sys_night_mode", false);
        }
    }



    public static void loadResourceSized(Context context, Integer url, ImageView imageView, int dp) {
        // The night branch passes an extra transformation argument that the day branch lacks; both
        // branches otherwise share the same options, so changes must be made in both.
        if (isNightMode()) {
            // The url parameter is not used; this always loads the ic_banner_bg resource, scaled
            // by a size converted from dp to pixels.
            c.b.a.d_2.f(context).a(R.mipmap.ic_banner_bg)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .a(new y(DensityUtils.dpToPx(context, dp)), new d.a.a.a.d_2(0x66000000))
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(R.mipmap.ic_banner_bg)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(new y(DensityUtils.dpToPx(context, dp)))
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }

    }


    /**
     * The same value w is passed to both placeholder-style calls, so callers supply a resource id
     * here despite the name.
     */
    public static void loadUrlSized(Context context, String url, ImageView imageView, int w) {
        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(w)
                    .e(w)
                    .a(new l(), new d.a.a.a.d_2(0x66000000))
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(w)
                    .e(w)
                    .b(new l())
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }

    }

    public static void loadUrlCircle(Context context, String url, ImageView imageView) {

        c.b.a.d_2.f(context).a(url)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .b(new l())
                .a(DiskCacheStrategy.a)
                .a(imageView);
    }

    public static void loadResourceCircle(Context context, Integer url, ImageView imageView) {
        c.b.a.d_2.f(context).a(url)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .b(new l())
                .a(DiskCacheStrategy.a)
                .a(imageView);
    }

    public static void loadBytesCircle(Context context, byte[] bytes, ImageView imageView) {
        c.b.a.d_2.f(context).a(bytes)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .b(new ThemeTransform(context))
                .a(DiskCacheStrategy.a)
                .a(imageView);
    }

    /**
     * The corner size comes from dp converted to pixels, while loadUrlDefaultThemed uses a fixed
     * 10 in the same position.
     */
    public static void loadUrlRoundedSized(Context context, String url, ImageView imageView, int dp) {
        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().a(
                            new j_2(),
                            new y(DensityUtils.dpToPx(context, dp)),
                            new d.a.a.a.d_2(0x66000000)))
                    .b(R.mipmap.ic_default_img_dark)
                    .b(true)
                    .e(R.mipmap.ic_default_img_dark)
                    .e()
                    .a(DiskCacheStrategy.c)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().a(
                            new j_2(),
                            new y(DensityUtils.dpToPx(context, dp))))
                    .b(R.mipmap.ic_default_img)
                    .b(true)
                    .e(R.mipmap.ic_default_img)
                    .e()
                    .a(DiskCacheStrategy.c)
                    .a(imageView);
        }

    }


    public static void loadResourceRoundedThemed(
            Context context, Integer url, ImageView imageView) {

        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .a(new y(10), new d.a.a.a.d_2(0x66000000))
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .b(new y(10))
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }
    }

    public static void loadUrlDefaultThemed(Context context, String url, ImageView imageView) {
        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().a(
                            new j_2(),
                            new y(10),
                            new d.a.a.a.d_2(0x66000000)))
                    .b(R.mipmap.ic_default_img_dark)
                    .b(true)
                    .e(R.mipmap.ic_default_img_dark)
                    .e()
                    .a(DiskCacheStrategy.c)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().a(
                            new j_2(),
                            new y(10)))
                    .b(R.mipmap.ic_default_img)
                    .b(true)
                    .e(R.mipmap.ic_default_img)
                    .e()
                    .a(DiskCacheStrategy.c)
                    .a(imageView);
        }
    }

    /**
     * 圆角加载图片，跳过内存缓存
     */
    public static void loadUrlRoundedCorners(Context context, String url, ImageView imageView) {

        // The inner options apply DiskCacheStrategy.c, and the outer chain then sets
        // DiskCacheStrategy.d; the outer call comes later in the chain.
        c.b.a.d_2.f(context).a(url)
                .a(new c.b.a.v.h_2().a(
                        new j_2(), new y(10)).a(DiskCacheStrategy.c))
                .b(R.mipmap.ic_place)
                .b(true)
                .e(R.mipmap.ic_place)
                .f()
                .a(DiskCacheStrategy.d)
                .a(imageView);

    }
    public static void loadResourceThemed(Context context, Integer url, ImageView imageView) {

        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().b(
                            new d.a.a.a.d_2(0x66000000)))
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .f()
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .f()
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }
    }


    /**
     * 普通加载图片，执行加载和变换
     */
    public static void loadUrlThemed(Context context, String url, ImageView imageView) {
        if (isNightMode()) {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().b(
                            new d.a.a.a.d_2(0x66000000)))
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.f(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }
    }




    /**
     * The ThemeTransform mode here is 2, while loadUrlWithColorFallback passes 1 with the same
     * white colour.
     */
    public static void loadBytesWithColorFallback(Context context, byte[] picByteArr, ImageView imageView) {


        c.b.a.d_2.f(context).a(picByteArr)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .b(new ThemeTransform(context, 2, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.a)
                .a(imageView);
    }

    public static void loadUrlWithColorFallback(Context context, String url, ImageView imageView) {


        // The first placeholder-style call uses ic_no_sub and the second uses ic_place, unlike the
        // other loaders, which use one image for both.
        c.b.a.d_2.f(context).a(url)
                .b(0.1f)
                .b(R.mipmap.ic_no_sub)
                .e(R.mipmap.ic_place)
                .b(new ThemeTransform(context, 1, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.a)
                .a(imageView);
    }

    /**
     * The target is anonymous and held only by this request, so the drawable is applied as the
     * view background instead of being shown in an ImageView.
     */
    public static void setBackgroundFromResource(Context context, int resId, View view) {
        c.b.a.v.l.n<Drawable> target = new c.b.a.v.l.n<Drawable>() {
            @Override
            public void a(Drawable resource, c.b.a.v.m.f_2<? super Drawable> transition) {
                view.setBackground(resource);
            }
        };
        c.b.a.d_2.f(context).a(resId)
                .a(new c.b.a.v.h_2().a(new j_2(), new y(10)))
                .b(target);
    }

    /**
     * This differs from loadUri only in using DiskCacheStrategy.b instead of DiskCacheStrategy.a.
     */
    public static void loadUriWithPlaceholder(Context context, Uri uri, ImageView imageView) {
        c.b.a.d_2.f(context).a(uri)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .a(DiskCacheStrategy.b)
                .a(imageView);
    }


    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        c.b.a.d_2.f(context).a(uri)
                .b(0.1f)
                .b(R.mipmap.ic_place)
                .e(R.mipmap.ic_place)
                .a(DiskCacheStrategy.a)
                .a(imageView);

    }


    /**
     * The path is wrapped as a file Uri; only ic_launcher is configured, with no other options.
     */
    public static void loadFile(Context context, String path, ImageView imageView) {
        c.b.a.d_2.f(context).a(Uri.fromFile(new File(path)))
                .e(R.mipmap.ic_launcher)
                .a(imageView);

    }

    /**
     * This takes an Activity instead of a Context and is entered through d_2.a rather than d_2.f,
     * unlike the Context-based loaders.
     */
    public static void loadBytesActivity(Activity context, byte[] picByteArr, ImageView imageView) {
        c.b.a.d_2.a(context).a(picByteArr)
                .a(DecodeFormat.PREFER_RGB_565)
                .a(
                        c.b.a.v.h_2.c(new l())
                )
                .a(imageView);
    }

    /**
     * This has the same options as loadUrlThemed, but the request is entered through the Activity
     * overload.
     */
    public static void loadUrlActivity(Activity context, String url, ImageView imageView) {
        if (isNightMode()) {
            c.b.a.d_2.a(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .a(new c.b.a.v.h_2().b(
                            new d.a.a.a.d_2(0x66000000)))
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        } else {
            c.b.a.d_2.a(context).a(url)
                    .a(DecodeFormat.PREFER_RGB_565)
                    .b(0.1f)
                    .b(R.mipmap.ic_place)
                    .e(R.mipmap.ic_place)
                    .a(DiskCacheStrategy.a)
                    .a(imageView);
        }
    }

    public static void loadLargeImageToFile(final Context ctx, final String url, final SubsamplingScaleImageView imageView) {
        // A custom minimum scale type together with a minimum of 0 lets the view zoom out freely;
        // zooming in stops at 3x.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMinScale(0f);
        imageView.setMaxScale(3);
        // 1、创建文件夹，以保存成功下载的文件
        final File file1 = Environment.getExternalStorageDirectory();

        //子线程下载文件
        new Thread(() -> {
            FileOutputStream fout = null;
            try {
                // The Looper is prepared so this worker thread can run a message loop; it is
                // started at the end of the lambda and keeps the thread alive after the image has
                // been handed to the view.
                Looper.prepare();
                //开始下载
                Future future = c.b.a.d_2.f(ctx)
                        .a(url)
                        .T();

                Bitmap get1;
                // Each get() on the future blocks until the load finishes or fails; a failure
                // surfaces as ExecutionException and is caught below, so no file is written.
                if (future.get() instanceof Bitmap){
                    get1=(Bitmap) future.get();
                }else if (future.get() instanceof BitmapDrawable){
                    get1=((BitmapDrawable)future.get()).getBitmap();
                }else {
                    // Leaving here skips both the file write and Looper.loop, so the thread ends
                    // without setting an image when the result is neither a Bitmap nor a
                    // BitmapDrawable.
                    return;
                }
                //判断两个File类型的变量file1对应的文件是否存在，若存在，不必再次创建
                File fileDir = new File(file1 + "/zr/download/");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file name is the part of the URL after its last slash, so two URLs ending in
                // the same name share one file and the later download overwrites the earlier. A
                // URL with no slash gives lastIndexOf of -1, so the whole URL becomes the name.
                File file = new File(file1, "/zr/download/" + url.substring(url.lastIndexOf("/") + 1));
                //存放到sd目录下面的文件夹“zr/download”下面，文件名不变
                if (!file.exists()) {
                    try {
                        // A failure here is only logged; opening the stream below then raises
                        // FileNotFoundException, which the outer handler catches.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                //创建往文件写数据的流
                fout = new FileOutputStream(file);

                // Quality 100 is the highest JPEG setting; the viewer then reads the image back
                // from this file path instead of from the in-memory bitmap.
                get1.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                // The saved state gives a scale of 0.5 centred on the top-left point (0, 0), with
                // orientation 0.
                imageView.setImage(ImageSource.b(file.getAbsolutePath()),
                        new ImageViewState(0.5F,
                                new PointF(0, 0), 0));
            } catch (InterruptedException | ExecutionException | FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                //如果fout不为空的话，就关闭fout流
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Looper.loop();
        }).start();

    }
}
