package app.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 重写各选项方法，使链式调用返回本类型
 *
 * @param <TranscodeType> 转码类型
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {

    /**
     * Package-private, so requests of this type are built by code in app.base, such as
     * GlideRequests.h, rather than by callers directly.
     */
    GlideRequest(@NonNull Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override below only narrows the return type with a cast, so chained option calls keep
     * returning GlideRequest. The cast holds only while the superclass method returns an object
     * whose runtime class is GlideRequest. A request built any other way would throw
     * ClassCastException here.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> m0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.m0(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    /**
     * Delegates to super.e() rather than super.clone(), so this and clone() go through different
     * superclass methods.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> cloneAsGlideRequest() {
        return (GlideRequest<TranscodeType>) super.e();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> g(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.g(resourceClass);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> i(@NonNull DownsampleStrategy transformation) {
        return (GlideRequest<TranscodeType>) super.i(transformation);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> k(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.k(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> z0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.z0(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> A0(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.A0(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> B0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.B0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> C0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.C0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> W(int width, int height) {
        return (GlideRequest<TranscodeType>) super.W(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> X(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequest<TranscodeType>) super.X(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> c0(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.c0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d0(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequest<TranscodeType>) super.d0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.e0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.f0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.i0(transformation);
    }

    /**
     * A varargs parameter of a generic type makes a generic array at each call site, hence the
     * suppressed unchecked and varargs warnings. The array reaches super.k0 as passed.
     */
    @NonNull
    @SuppressWarnings({"unchecked", "varargs"})
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> k0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.k0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> l0(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.l0(isRequired);
    }


}
