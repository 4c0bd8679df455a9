package app.base;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;

/**
 * Every override only calls super and narrows the return type, so chained calls keep the
 * AppRequestOptions type. Each cast throws ClassCastException if the superclass returns a
 * different type.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions {
    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public AppRequestOptions W(int first, int second) {
        return (AppRequestOptions) super.W(first, second);
    }

    @Override
    public AppRequestOptions X(com.bumptech.glide.Priority value) {
        return (AppRequestOptions) super.X(value);
    }

    @Override
    public <Y> AppRequestOptions c0(com.bumptech.glide.load.Option<Y> setting, Y value) {
        return (AppRequestOptions) super.c0(setting, value);
    }

    @Override
    public AppRequestOptions d0(Key value) {
        return (AppRequestOptions) super.d0(value);
    }

    @Override
    public AppRequestOptions e0(float value) {
        return (AppRequestOptions) super.e0(value);
    }

    @Override
    public AppRequestOptions f0(boolean value) {
        return (AppRequestOptions) super.f0(value);
    }

    @Override
    public AppRequestOptions i0(com.bumptech.glide.load.Transformation<Bitmap> bitmapSetting) {
        return (AppRequestOptions) super.i0(bitmapSetting);
    }

    @Override
    public AppRequestOptions l0(boolean value) {
        return (AppRequestOptions) super.l0(value);
    }

    @Override
    public AppRequestOptions b(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Accepts options of any type, but the merged result is still cast to AppRequestOptions.
        return (AppRequestOptions) super.b(other);
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions clone() {
        // clone() is narrowed too, so a copy can be configured further without a cast at the call
        // site.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions g(Class<?> cls) {
        return (AppRequestOptions) super.g(cls);
    }

    @Override
    public AppRequestOptions h(com.bumptech.glide.load.engine.DiskCacheStrategy value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public AppRequestOptions i(DownsampleStrategy value) {
        return (AppRequestOptions) super.i(value);
    }

    @Override
    public AppRequestOptions k(int value) {
        return (AppRequestOptions) super.k(value);
    }
}
