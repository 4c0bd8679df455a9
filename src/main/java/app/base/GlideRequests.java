/*
 * Gives app code requests typed as GlideRequest by overriding the request factory as(), which
 * every other shown loading method reaches through its superclass call. asBitmap, asDrawable and
 * the load overloads call RequestManager's own versions and only cast the result; the casts hold
 * because those versions build their requests through as(). setRequestOptions turns the default
 * options that this manager stores into AppRequestOptions.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 应用的请求管理器，返回 {@link GlideRequest} 类型的请求
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {


    public GlideRequests(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestTracker, @NonNull Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    /**
     * 创建本应用类型的请求
     *
     * @param resourceClass 要加载的资源类型
     * @param <ResourceType> 资源类型
     * @return 带有自定义请求类型得请求
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is where new GlideRequest instances are made; without this override the superclass
        // would build plain RequestBuilders, and every cast in this class would fail at runtime.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * @return 带有自定义请求类型得请求
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // RequestManager.asBitmap builds its request through as(Bitmap.class), so the object it
        // returns is already a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @return 带有自定义请求类型得请求
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * 从本地文件加载
     *
     * @param file 本机文件
     * @return 带有自定义请求类型得请求
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        // Named separately from load, but it still goes through the superclass load(File), which
        // builds a Drawable request through as().
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // 确保应用的请求选项为 AppRequestOptions 类型
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that are already AppRequestOptions are stored as they are; any other options are
        // applied onto a new AppRequestOptions, so the caller's object is not the one stored.
        RequestOptions toApply = !(requestOptions instanceof AppRequestOptions) ? new AppRequestOptions().apply(requestOptions) : requestOptions;
        super.setRequestOptions(toApply);
    }


}
