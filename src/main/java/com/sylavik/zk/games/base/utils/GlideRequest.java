/*
 * Keeps Glide's fluent request chain typed as GlideRequest. Each override calls the same
 * RequestBuilder method and casts the result back, so a chain such as
 * load(url).centerCrop().into(view) never drops to the plain RequestBuilder type. The casts hold
 * because the parent's option methods return either this builder or a copy made by clone(), and
 * Object.clone keeps the runtime class. GlideRequests.as creates requests through the
 * four-argument constructor. getDownloadOnlyRequest derives a File request from an existing one
 * through the copy constructor. No state is added here; every setting lives in the parent builder.
 */
package com.sylavik.zk.games.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the type the target finally receives, such as Drawable from asDrawable or File
 * from downloadOnly.
 */
public class GlideRequest<TranscodeType>
        extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy constructor that takes the model, options and listeners of another builder but retypes
     * it to transcodeClass. getDownloadOnlyRequest uses it to turn, for example, a
     * GlideRequest<Drawable> for a URL into a GlideRequest<File> for the same URL.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * GlideRequests.as uses this to start a fresh request bound to that manager, so the request is
     * paused, resumed and cleared along with the manager's lifecycle.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The copy keeps this request's model, then Glide's download-only options are applied on top,
     * so the returned request yields the cached source file instead of a decoded image.
     */
    @Override
    @NonNull
    @CheckResult
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the loaded size relative to the target, for example 0.5 on a 200x200 target loads at
     * 100x100. Glide rejects values outside 0 to 1 with IllegalArgumentException.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    /**
     * Like every override here, this must return the cast result and not this: with autoClone on,
     * the parent returns a new copy, and a change made only to this object would be lost.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * When true, a miss in both the memory and disk caches fails the request instead of fetching
     * from the source.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>)
                super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>)
                super.priority(priority);
    }

    /**
     * The placeholder shows while loading; the Drawable overload and the resource-id overload fill
     * the same slot, so whichever is called later wins.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.placeholder(drawable);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> placeholder(
            @DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.placeholder(resourceId);
    }

    /**
     * The fallback shows when the model is null, which differs from error, covering a failed load;
     * with no fallback set, Glide shows the error drawable for a null model.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.fallback(drawable);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> fallback(
            @DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.fallback(resourceId);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.error(drawable);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> error(
            @DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.error(resourceId);
    }

    /**
     * Theme used when resolving the placeholder, error and fallback resource ids.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>)
                super.theme(theme);
    }

    /**
     * Passing false keeps the default of reading from and writing to the memory cache.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest<TranscodeType>)
                super.skipMemoryCache(skip);
    }

    /**
     * Fixes the decode size in pixels regardless of the view's size; override(size) is the same as
     * override(size, size).
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>)
                super.override(width, height);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * Adds the key to the cache key, so a changed signature makes the same model miss entries
     * cached earlier.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> signature(
            @NonNull Key key) {
        return (GlideRequest<TranscodeType>)
                super.signature(key);
    }

    /**
     * The Option<Y> ties the value's type, so Downsampler.ALLOW_HARDWARE_CONFIG takes a Boolean,
     * as GlideUtils passes.
     */
    @Override
    @CheckResult

    @NonNull
    public <Y> GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> decode(
            @NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(
            @NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>)
                super.encodeFormat(format);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest<TranscodeType>)
                super.encodeQuality(quality);
    }

    /**
     * Chooses which video frame to decode, given in microseconds.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> format(
            @NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * Turns off hardware bitmaps for this request; GlideUtils does this below Android P.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>)
                super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>)
                super.downsample(strategy);
    }

    /**
     * Timeout in milliseconds for the network fetch; the annotation flags negative values.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeoutMs) {
        return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
    }

    /**
     * The optional variants crop only resource types that have a registered transformation and
     * skip the rest. centerCrop, fitCenter, centerInside and circleCrop require one and fail for a
     * type that can't be transformed.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>)
                super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>)
                super.optionalFitCenter();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>)
                super.fitCenter();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>)
                super.optionalCenterInside();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>)
                super.centerInside();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>)
                super.optionalCircleCrop();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * A later transform call replaces the earlier bitmap transformation instead of stacking with
     * it; to chain several, pass them together to the varargs form.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * The transformations run in the given order as one, so CenterCrop followed by RoundedCorners
     * crops first and then rounds the cropped result.
     */
    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    @NonNull
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @CheckResult
    @Deprecated
    @SuppressWarnings({"unchecked", "varargs"})

    @NonNull
    public GlideRequest<TranscodeType> transforms(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>)
                super.optionalTransform(transformation);
    }

    @Override
    @CheckResult

    @NonNull
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>)
                super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult

    @NonNull
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>)
                super.transform(resourceClass, transformation);
    }

    /**
     * Removes every transformation set so far, including the one added by centerCrop.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>)
                super.dontTransform();
    }

    /**
     * Disables the transition animation when the resource is shown.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>)
                super.dontAnimate();
    }

    /**
     * After lock, any further option change throws, so a shared request can't be altered by
     * accident; autoClone instead makes each later change act on a copy.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> lock() {
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest<TranscodeType>)
                super.autoClone();
    }

    /**
     * Merges options into this request, with the values set in options overriding those already
     * here; that is why GlideUtils applies caller options last.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> apply(
            @NonNull BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>)
                super.transition(transitionOptions);
    }

    /**
     * listener replaces all listeners with the single one given, while addListener appends to the
     * existing list.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>)
                super.listener(requestListener);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> addListener(
            RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>)
                super.addListener(requestListener);
    }

    /**
     * error(RequestBuilder) starts the given request when this one fails; error(Object) is a
     * shorthand that builds that request from this one with another model.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> error(
            @Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.error(model);
    }

    /**
     * Thumbnails load alongside the main request and show until it finishes; a null argument
     * clears the thumbnail.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @CheckResult
    @SafeVarargs
    @SuppressWarnings("varargs")

    @NonNull
    final public GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        return (GlideRequest<TranscodeType>)
                super.thumbnail(thumbnails);
    }

    /**
     * Loads the same model at the given fraction of the target size as a thumbnail, so 0.25f on a
     * 400x400 view first loads 100x100.
     */
    @Override
    @CheckResult
    @Deprecated

    @NonNull
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Each load overload sets the model, and the typed overloads let Glide apply defaults per
     * model type; a null model leads to the fallback or error drawable.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(
            @Nullable @DrawableRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @Deprecated

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Copies the request so options can change without touching this one; the cast holds because
     * the copy has the same runtime class.
     */
    @Override
    @CheckResult

    @NonNull
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
