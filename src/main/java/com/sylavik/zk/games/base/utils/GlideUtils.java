/*
 * Static helpers that load an image URL into an ImageView with Glide, varying by placeholder,
 * error resource, corner radius, bitmap decoding or caller-supplied options. Each helper first
 * clears the view, then builds a request from getVersionCompatibleOptions plus center cropping and
 * a disk cache strategy. The placeholder overloads fall back to their simpler sibling when the
 * placeholder is null. loadPicsFitWidth instead resizes the view to the loaded image's width
 * through a listener. The URL is trimmed, so a null url throws NullPointerException in every
 * helper except loadPicsFitWidth.
 */
package com.sylavik.zk.games.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {

    /**
     * Builds fresh options on each call so callers never share one mutable instance. On Android P
     * and above, hardware bitmaps are explicitly allowed; below it they are disabled, so older
     * devices decode ordinary software bitmaps.
     */
    private static RequestOptions getVersionCompatibleOptions() {
        RequestOptions baseOptions = new RequestOptions();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            baseOptions.set(Downsampler.ALLOW_HARDWARE_CONFIG, true);
        } else {
            baseOptions.disallowHardwareConfig();
        }
        return baseOptions;
    }

    public static void intoImg(Context context, String url, ImageView imageView) {
        // Clearing first cancels any request still bound to this view, so a reused view, such as
        // in a list, can't show the late result of an older URL.
        Glide.with(context).clear(imageView);
        // thumbnail(0.25f) first shows a quarter-size load of the same URL, for example 75x75 for
        // a 300x300 view. ALL stores both the source data and the cropped result on disk.
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .skipMemoryCache(false)
                .thumbnail(0.25f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void intoImg(Context context, String url, Drawable placeHolder, ImageView imageView) {
        Glide.with(context).clear(imageView);
        // A null placeholder routes to the basic overload, which also adds the quarter-size
        // thumbnail that this branch lacks.
        if (placeHolder != null) {
            Glide.with(context).load(url.trim())
                    .apply(getVersionCompatibleOptions())
                    .centerCrop()
                    .placeholder(placeHolder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            intoImg(context, url, imageView);
        }

    }

    /**
     * failId is the drawable resource shown when the load fails; this variant caches with ALL,
     * unlike the radius and background error variants.
     */
    public static void intoImg(Context context, String url, int failId, ImageView imageView) {

        Glide.with(context).clear(imageView);
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .error(failId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void intoImg(Context context, String url, Drawable placeHolder, int errorId, ImageView imageView) {

        Glide.with(context).clear(imageView);
        // With no placeholder it delegates to the error-only overload, so errorId is kept on both
        // paths.
        if (placeHolder != null) {
            Glide.with(context).load(url.trim())
                    .apply(getVersionCompatibleOptions())
                    .centerCrop()
                    .placeholder(placeHolder)
                    .error(errorId)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            intoImg(context, url, errorId, imageView);
        }
    }


    /**
     * The bitmap transformation applied last supersedes the earlier centerCrop. Its CenterCrop
     * runs before RoundedCorners, so the corners are cut from the already cropped image, with
     * radius in bitmap pixels.
     */
    public static void intoRadiusImg(Context context, String url, int radius, ImageView imageView) {
        Glide.with(context).clear(imageView);
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))))
                .into(imageView);

    }

    public static void intoRadiusImg(Context context, String url, Drawable placeHolder, int radius, ImageView imageView) {
        Glide.with(context).clear(imageView);
        if (placeHolder != null) {
            // This branch caches with AUTOMATIC, which Glide chooses by source, while the
            // null-placeholder route caches with ALL.
            Glide.with(context).load(url.trim())
                    .apply(getVersionCompatibleOptions())
                    .placeholder(placeHolder)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))))
                    .into(imageView);
        } else {
            intoRadiusImg(context, url, radius, imageView);
        }
    }

    public static void intoRadiusImg(Context context, String url, int radius, int errorId, ImageView imageView) {
        Glide.with(context).clear(imageView);
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .error(errorId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))))
                .into(imageView);
    }

    public static void intoBgImg(Context context, String url, ImageView imageView) {
        Glide.with(context).clear(imageView);
        // asBitmap decodes to a Bitmap, so an animated source shows a single still frame.
        Glide.with(context).asBitmap()
                .load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void intoBgImg(Context context, String url, Drawable placeHolder, ImageView imageView) {
        Glide.with(context).clear(imageView);
        if (placeHolder != null) {
            Glide.with(context).asBitmap()
                    .load(url.trim())
                    .apply(getVersionCompatibleOptions())
                    .placeholder(placeHolder)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            intoBgImg(context, url, imageView);
        }

    }

    public static void intoBgImg(Context context, String url, int failId, ImageView imageView) {
        Glide.with(context).clear(imageView);
        // Unlike the other helpers, this one does not apply getVersionCompatibleOptions, so
        // Glide's own hardware bitmap default holds here.
        Glide.with(context).asBitmap()
                .load(url.trim())
                .centerCrop()
                .error(failId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * Caller options are applied last, so any value they set, such as a different transformation
     * or cache strategy, overrides the defaults built before them.
     */
    public static void intoImg(Context context, String url, BaseRequestOptions<?> options, ImageView imageView) {

        Glide.with(context).clear(imageView);
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(imageView);
    }

    public static void intoImg(Context context, String url, Drawable placeHolder, BaseRequestOptions<?> options, ImageView imageView) {

        Glide.with(context).clear(imageView);
        if (placeHolder != null) {
            Glide.with(context).load(url.trim())
                    .apply(getVersionCompatibleOptions())
                    .placeholder(placeHolder)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .into(imageView);
        } else {
            intoImg(context, url, options, imageView);
        }

    }

    public static void intoImg(Context context, String url, int errorId, BaseRequestOptions<?> options, ImageView imageView) {

        Glide.with(context).clear(imageView);
        Glide.with(context).load(url.trim())
                .apply(getVersionCompatibleOptions())
                .centerCrop()
                .error(errorId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(options)
                .into(imageView);
    }

    /**
     * 内容宽度自适应
     * 图片加载
     * ImageView 填充模式
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadPicsFitWidth(Context context, String url, final ImageView imageView) {
        Glide.with(context).clear(imageView);
        // Unlike the other helpers, this one does not trim the URL or add the version options.
        // skipMemoryCache(true) makes each call read from disk or the network.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//以填满的方式展现图片
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // The drawable's intrinsic width goes through DensityUtils.sp2dp and is
                        // truncated to int to become the view width; only the width changes, and
                        // the height keeps its layout value.
                        float sp2dp = DensityUtils.sp2dp(context, resource.getIntrinsicWidth());
                        params.width = (int) sp2dp;
                        imageView.setLayoutParams(params);
                        // Returning false still lets Glide set the drawable on the view, so the
                        // resize and the image arrive together.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

}
