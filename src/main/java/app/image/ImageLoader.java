/*
 * Loads images into Android views through Glide, with one static entry point per pairing of source
 * (URL, resource id, byte array, Uri, file path) and shape (circle, rounded corners or none). Many
 * of them call isNightMode on each load and, when it is true, append a ColorFilterTransformation
 * with ThemeTransform.NIGHT_MASK after the same shape transforms, sometimes also using dark
 * placeholder drawables. The class has no fields, so the only state read is the stored preferences
 * and the current configuration. One method instead downloads an image on a worker thread, writes
 * it as a JPEG under external storage and then gives the file path to a SubsamplingScaleImageView
 * on the view's thread.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * 图片加载类
 */
public class ImageLoader {


    /**
     * 获取当前是客户端是否设置是夜间模式
     */
    private static boolean isNightMode() {
        // The stored flag "key_is_deep_theme" defaults to true, so with no saved value the night
        // decision comes from the current configuration. When the flag is false the separately
        // stored "sys_night_mode" value is returned, defaulting to false. Both are read on every
        // call, so a changed setting takes effect on the next load without any restart.
        if (SpUtils.getBoolean(ProjectApplication.getInstance(), //app 主题
                "key_is_deep_theme", true)) {
            //使用APP内部主题
            int nightModeFlags =
                    ProjectApplication.getInstance().getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            // The mask keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO or
            // UI_MODE_NIGHT_UNDEFINED both give false. For example, uiMode with the night bits set
            // to UI_MODE_NIGHT_YES yields true no matter what the type or other bits hold.
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        } else {
            //使用系统主题
            return SpUtils.getBoolean(ProjectApplication.getInstance(), "sys_night_mode", false);
        }
    }



    /**
     * Loads a resource with a corner radius given in dp, converted to pixels by
     * DensityUtils.dpToPx before RoundedCorners takes it. No placeholder or error drawable is set,
     * so the view keeps its current content until the load finishes or fails.
     */
    public static void loadResourceSized(Context context, Integer resId, ImageView imageView, int dp) {
        // The two branches differ only in the trailing night color filter, so any other change to
        // one chain must be repeated in the other to keep day and night output the same.
        if (isNightMode()) {
            // Loads the given resource, its corners rounded by a size converted from dp to pixels.
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(context, dp)), new ColorFilterTransformation(ThemeTransform.NIGHT_MASK))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            // transform(...) replaces any earlier transformation, so the rounding here is the
            // whole pipeline; in the night branch the filter runs after rounding, on the already
            // shaped bitmap.
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .transform(new RoundedCorners(DensityUtils.dpToPx(context, dp)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }


    /**
     * The same resource id is passed to both placeholder-style calls.
     */
    public static void loadUrlSized(Context context, String url, ImageView imageView, int placeholderResId) {
        // The circle crop is applied after decoding, and thumbnail(0.1f) first shows a copy at a
        // tenth of the size until the full image is ready. No fallback drawable is set, so a null
        // url also ends on the error drawable, here the same placeholder resource.
        if (isNightMode()) {
            // CircleCrop comes before the color filter, so the tint is applied to the already
            // circular bitmap.
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(new CircleCrop(), new ColorFilterTransformation(ThemeTransform.NIGHT_MASK))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }

    /**
     * Unlike the sized loaders, this one never checks night mode and does not request RGB_565, so
     * it decodes in Glide's default format and is never tinted.
     */
    public static void loadUrlCircle(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same request as loadUrlCircle but with a resource id as the model, including the ic_place
     * placeholder and error drawable.
     */
    public static void loadResourceCircle(Context context, Integer resId, ImageView imageView) {
        Glide.with(context).load(resId)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The only transformation is a ThemeTransform built from the context; what it draws is defined
     * by that class.
     */
    public static void loadBytesCircle(Context context, byte[] bytes, ImageView imageView) {
        Glide.with(context).load(bytes)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .transform(new ThemeTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the radius is applied to the bitmap already
     * cropped to the view's size. skipMemoryCache(true) with DiskCacheStrategy.DATA means each
     * bind reads the original bytes from the disk cache and reruns the decode and transforms.
     * disallowHardwareConfig keeps the bitmap in a software config.
     */
    public static void loadUrlRoundedSized(Context context, String url, ImageView imageView, int dp) {
        // Besides the color filter, the night branch also swaps both the placeholder and the error
        // drawable for their dark variants.
        if (isNightMode()) {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(DensityUtils.dpToPx(context, dp)),
                            new ColorFilterTransformation(ThemeTransform.NIGHT_MASK)))
                    .placeholder(R.mipmap.ic_default_img_dark)
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_default_img_dark)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(DensityUtils.dpToPx(context, dp))))
                    .placeholder(R.mipmap.ic_default_img)
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_default_img)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }

    }


    /**
     * RoundedCorners(10) takes a radius in pixels, not dp, so the visible rounding shrinks on
     * denser screens, unlike loadResourceSized which converts its dp value first.
     */
    public static void loadResourceRoundedThemed(
            Context context, Integer resId, ImageView imageView) {

        if (isNightMode()) {
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .transform(new RoundedCorners(10), new ColorFilterTransformation(ThemeTransform.NIGHT_MASK))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .transform(new RoundedCorners(10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Same pipeline as loadUrlRoundedSized, except the corner radius is a fixed 10 pixels rather
     * than converted from a dp argument.
     */
    public static void loadUrlDefaultThemed(Context context, String url, ImageView imageView) {
        if (isNightMode()) {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(10),
                            new ColorFilterTransformation(ThemeTransform.NIGHT_MASK)))
                    .placeholder(R.mipmap.ic_default_img_dark)
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_default_img_dark)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(10)))
                    .placeholder(R.mipmap.ic_default_img)
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_default_img)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * 圆角加载图片，跳过内存缓存
     */
    public static void loadUrlRoundedCorners(Context context, String url, ImageView imageView) {

        // The inner options apply DiskCacheStrategy.DATA, and the outer chain then sets
        // DiskCacheStrategy.RESOURCE; the outer call comes later in the chain.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(
                        new CenterCrop(), new RoundedCorners(10)).diskCacheStrategy(DiskCacheStrategy.DATA))
                .placeholder(R.mipmap.ic_place)
                .skipMemoryCache(true)
                .error(R.mipmap.ic_place)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);

    }
    /**
     * dontAnimate turns off Glide's default transition, so the image replaces the placeholder at
     * once.
     */
    public static void loadResourceThemed(Context context, Integer resId, ImageView imageView) {

        // Because a transformation is set in the night branch, Glide does not add its own crop
        // based on the ImageView's scale type; the day branch sets none, so there Glide does add
        // it, and the two modes can crop differently.
        if (isNightMode()) {
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new ColorFilterTransformation(ThemeTransform.NIGHT_MASK)))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context).load(resId)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }


    /**
     * 普通加载图片，执行加载和变换
     */
    public static void loadUrlThemed(Context context, String url, ImageView imageView) {
        // As in loadResourceThemed, only the night branch sets a transformation, so only the day
        // branch gets Glide's automatic scale-type cropping from the ImageView.
        if (isNightMode()) {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new ColorFilterTransformation(ThemeTransform.NIGHT_MASK)))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }




    /**
     * The ThemeTransform border here is 2 dp wide, while loadUrlWhiteBorderCircle draws 1 dp in the
     * same white colour.
     */
    public static void loadBytesWhiteBorderCircle(Context context, byte[] bytes, ImageView imageView) {


        // The ThemeTransform receives the integer 2 and the white color resolved from
        // R.color.white; the result is decided by that class.
        Glide.with(context).load(bytes)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .transform(new ThemeTransform(context, 2, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The placeholder shown while loading (ic_no_sub) differs from the drawable shown on failure
     * (ic_place).
     */
    public static void loadUrlWhiteBorderCircle(Context context, String url, ImageView imageView) {


        Glide.with(context).load(url)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_no_sub)
                .error(R.mipmap.ic_place)
                .transform(new ThemeTransform(context, 1, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loads a resource as a rounded, center-cropped drawable and sets it as the background of any
     * View, not only an ImageView.
     */
    public static void setBackgroundFromResource(Context context, int resId, View view) {
        // A SimpleTarget built with no size asks Glide for the original size, because no view is
        // measured; CenterCrop therefore works at the resource's own dimensions.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The background changes only when the load succeeds; no placeholder or error is
                // set, so on failure the view keeps its previous background.
                view.setBackground(resource);
            }
        };
        Glide.with(context).load(resId)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10)))
                .into(target);
    }

    /**
     * This differs from loadUri only in using DiskCacheStrategy.NONE instead of DiskCacheStrategy.ALL.
     */
    public static void loadUriWithPlaceholder(Context context, Uri uri, ImageView imageView) {
        // With DiskCacheStrategy.NONE nothing is written to or read from the disk cache, so each
        // load reads the Uri again, and changed content behind the same Uri is picked up.
        Glide.with(context).load(uri)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }


    /**
     * DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so a second
     * load of the same Uri can be served without reading the Uri again.
     */
    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_place)
                .error(R.mipmap.ic_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }


    /**
     * Only an error drawable is set: no placeholder, thumbnail or disk strategy, so Glide's
     * default caching applies. A path to a missing file ends on ic_launcher.
     */
    public static void loadFile(Context context, String path, ImageView imageView) {
        Glide.with(context).load(Uri.fromFile(new File(path)))
                .error(R.mipmap.ic_launcher)
                .into(imageView);

    }

    /**
     * This takes an Activity instead of a Context and is entered through Glide.with(Activity) rather than Glide.with(Context),
     * unlike the Context-based loaders.
     */
    public static void loadBytesActivity(Activity context, byte[] bytes, ImageView imageView) {
        // Glide.with(Activity) ties the request to that activity's lifecycle, so it is paused and
        // cleared along with it. RequestOptions.bitmapTransform sets CircleCrop as the only
        // transformation.
        Glide.with(context).load(bytes)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(
                        RequestOptions.bitmapTransform(new CircleCrop())
                )
                .into(imageView);
    }

    /**
     * Same two chains as loadUrlThemed, but with the request bound to the given Activity's
     * lifecycle.
     */
    public static void loadUrlActivity(Activity context, String url, ImageView imageView) {
        if (isNightMode()) {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(new RequestOptions().transform(
                            new ColorFilterTransformation(ThemeTransform.NIGHT_MASK)))
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_place)
                    .error(R.mipmap.ic_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * The view is configured on the calling thread, which must be the view's thread; only the
     * download and file write run on the new thread.
     */
    public static void loadLargeImageToFile(final Context ctx, final String url, final SubsamplingScaleImageView imageView) {
        // SCALE_TYPE_CUSTOM makes the view use the min scale set next, here 0, so the user can
        // zoom out without a lower bound, and at most three times in.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMinScale(0f);
        imageView.setMaxScale(3);
        // 1、创建文件夹，以保存成功下载的文件
        final File storageDir = Environment.getExternalStorageDirectory();

        //子线程下载文件
        new Thread(() -> {
            // Declared outside the try so the finally block can close the stream whichever step
            // fails.
            FileOutputStream fout = null;
            try {
                // The Looper is prepared so this worker thread can run a message loop; it is
                // quit and run at the end of the lambda, so the thread ends once the image has
                // been handed to the view.
                Looper.prepare();
                //开始下载
                Future future = Glide.with(ctx)
                        .load(url)
                        .submit();

                // submit() with no size fetches the image at its original size. The first get()
                // blocks this thread until the load completes; later get() calls return the same
                // result.
                Bitmap bitmap;
                if (future.get() instanceof Bitmap){
                    bitmap=(Bitmap) future.get();
                }else if (future.get() instanceof BitmapDrawable){
                    bitmap=((BitmapDrawable)future.get()).getBitmap();
                }else {
                    // Any result that is neither a Bitmap nor a BitmapDrawable leaves the method
                    // here, with nothing saved and nothing shown.
                    return;
                }
                //判断两个File类型的变量storageDir对应的文件是否存在，若存在，不必再次创建
                File fileDir = new File(storageDir + "/zr/download/");
                // The folder is created on the first call; later calls find it already there.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The name is everything after the last slash, so "a/b/pic.png" becomes "pic.png";
                // a url with no slash gives index -1 + 1 = 0 and the whole url is used as the
                // name.
                File file = new File(storageDir, "/zr/download/" + url.substring(url.lastIndexOf("/") + 1));
                //存放到sd目录下面的文件夹“zr/download”下面，文件名不变
                if (!file.exists()) {
                    try {
                        // A failure here is only logged; the FileOutputStream below opens the file
                        // itself, truncating any existing file of the same name.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                //创建往文件写数据的流
                fout = new FileOutputStream(file);

                // Always written as JPEG at quality 100 whatever the extension in the name, so any
                // transparency in the source is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                // The saved state gives a scale of 0.5 centred on the top-left point (0, 0), with
                // orientation 0. The view takes it on its own (main) thread.
                imageView.post(() -> imageView.setImage(ImageSource.uri(file.getAbsolutePath()),
                        new ImageViewState(0.5F,
                                new PointF(0, 0), 0)));
            } catch (InterruptedException | ExecutionException | FileNotFoundException e) {
                // Errors are only logged, so a failed download or write leaves the view showing
                // whatever it had before.
                e.printStackTrace();
            } finally {
                //如果fout不为空的话，就关闭fout流
                if (fout != null) {
                    try {
                        // A failure while closing is only logged, and the message loop below still
                        // runs.
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Looper.myLooper().quitSafely();
            Looper.loop();
        }).start();

    }
}
