/*
 * Static helpers that load an image URL into an ImageView through Glide. Every request trims the
 * URL, center-crops, keeps the memory cache on and caches all disk variants. Each overload then
 * adds its extras: a placeholder Drawable, an error resource id, rounded corners, caller options,
 * or bitmap decoding. A null URL throws NullPointerException at trim before Glide is reached.
 */
package com.dranerio.gamesdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * 1.加载一般图片，含有默认图和错误图情况
     */
    public static void intoImg(Context context, String imgUrl, ImageView imageView){
        // skipMemoryCache(false) keeps memory caching on, and DiskCacheStrategy.ALL stores both
        // the downloaded data and the decoded result.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }
    public static void intoImg(Context context, String imgUrl, Drawable placeId, ImageView imageView){
        // The placeholder is taken as a Drawable and shown until the load finishes.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .placeholder(placeId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }    public static void intoImg(Context context, String imgUrl, int errorId, ImageView imageView){
        // errorId is a drawable resource id shown if the load fails.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .error(errorId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }    public static void intoImg(Context context, String imgUrl, Drawable placeId, int error, ImageView imageView){
        // Sets both fallbacks: the Drawable while loading and the resource id on failure.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .placeholder(placeId)
                .error(error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }

    /**
     * 2.加载一般圆角图片，含有默认图和错误图情况
     */
    public static void intoRadiusImg(Context context, String imgUrl, int radius, ImageView imageView){
        // RoundedCorners takes the radius in pixels, and the transform is applied through a
        // separate RequestOptions.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }
    public static void intoRadiusImg(Context context, String imgUrl, Drawable placeId, int radius, ImageView imageView){
        // Same as the radius overload above, with a placeholder Drawable shown during loading.
        Glide.with(context).load(imgUrl.trim())
                .placeholder(placeId)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }    public static void intoRadiusImg(Context context, String imgUrl, int radius, int errorId, ImageView imageView){
        // radius and errorId are both ints and radius comes first, so swapping them still compiles
        // but changes the result.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .error(errorId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 3.以 Bitmap 方式加载图片
     */
    public static void intoBgImg(Context context, String imgUrl, ImageView imageView){
        // asBitmap decodes to a Bitmap, so an animated GIF shows only its first frame.
        Glide.with(context).asBitmap().load(imgUrl.trim()).centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }

    public static void intoBgImg(Context context, String imgUrl, Drawable placeId, ImageView imageView){
        // Bitmap load with a placeholder Drawable shown until it finishes.
        Glide.with(context).asBitmap().load(imgUrl.trim())
                .placeholder(placeId)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }    public static void intoBgImg(Context context, String imgUrl, int errorId, ImageView imageView){
        // Bitmap load with an error resource shown if the load fails.
        Glide.with(context).asBitmap().load(imgUrl.trim()).centerCrop()
                .error(errorId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .into(imageView);
    }

    /**
     * 4.加载一般图片，含有自定义图片处理选项情况
     */
    public static void intoImg(Context context, String imgUrl, BaseRequestOptions<?> requestOptions, ImageView imageView){
        // requestOptions is applied last, so any option it sets overrides the defaults chained
        // before it. A literal null third argument matches both this overload and the Drawable
        // one, so it does not compile.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(requestOptions)
                .into(imageView);
    }
    public static void intoImg(Context context, String imgUrl, Drawable placeResId, BaseRequestOptions<?> requestOptions, ImageView imageView){
        // A placeholder set inside requestOptions likewise replaces the one set here.
        Glide.with(context).load(imgUrl.trim())
                .placeholder(placeResId)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(requestOptions)
                .into(imageView);
    }
    public static void intoImg(Context context, String imgUrl, int resId, BaseRequestOptions<?> requestOptions, ImageView imageView){
        // resId is used as the error resource shown if the load fails, and it is set before the
        // caller's options are applied.
        Glide.with(context).load(imgUrl.trim()).centerCrop()
                .error(resId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//自动处理本地缓存
                .apply(requestOptions)
                .into(imageView);
    }
}
