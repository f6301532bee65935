// Stand-in for the navigation SDK's Glide wrapper: Glide's RequestBuilder under short names.
package com.didi.nav.driving.glidewrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException;
import com.didi.nav.driving.glidewrapper.target.CustomTargetWrapper;

import java.security.MessageDigest;

public final class RequestBuilderWrapper<T> {
    private static final DiskCacheStrategy[] CACHE = {DiskCacheStrategy.NONE, DiskCacheStrategy.ALL,
            DiskCacheStrategy.DATA, DiskCacheStrategy.RESOURCE, DiskCacheStrategy.AUTOMATIC};
    private RequestBuilder<T> builder;

    RequestBuilderWrapper(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** Loads the model (url). */
    public RequestBuilderWrapper<T> K(Object model) {
        builder = builder.load(model);
        return this;
    }

    /** Disk cache: 0 none, 1 all, 2 data, 3 resource, else automatic. */
    public RequestBuilderWrapper<T> i(int strategy) {
        builder = builder.diskCacheStrategy(strategy >= 0 && strategy < 4 ? CACHE[strategy] : DiskCacheStrategy.AUTOMATIC);
        return this;
    }

    @SafeVarargs
    public final RequestBuilderWrapper<T> T(Transformation<Bitmap>... transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    /** Placeholder. */
    public RequestBuilderWrapper<T> O(int resId) {
        builder = builder.placeholder(resId);
        return this;
    }

    /** Error image. */
    public RequestBuilderWrapper<T> j(int resId) {
        builder = builder.error(resId);
        return this;
    }

    /** Round crop with a border of the given width (px) and colour. */
    public RequestBuilderWrapper<T> h(int borderWidth, int borderColor) {
        builder = builder.transform(new CircleBorder(borderWidth, borderColor));
        return this;
    }

    /** Size override. */
    public RequestBuilderWrapper<T> N(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    public RequestBuilderWrapper<T> J(final RequestWrapperListener<T> listener) {
        builder = builder.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : new GlideWrapperException(e), model, isFirstResource);
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, model, isFirstResource);
            }
        });
        return this;
    }

    /** Preloads at the given size. */
    public void Q(int width, int height) {
        builder.preload(width, height);
    }

    /** Into the image view. */
    public void F(ImageView view) {
        builder.into(view);
    }

    /** Into the target. */
    public void G(final CustomTargetWrapper<T> target) {
        builder.into(new CustomTarget<T>() {
            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                target.onLoadCleared(placeholder);
            }
        });
    }

    private static final class CircleBorder extends BitmapTransformation {
        private final int width;
        private final int color;

        CircleBorder(int width, int color) {
            this.width = width;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap round = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            float r = Math.min(round.getWidth(), round.getHeight()) / 2f;
            canvas.drawCircle(round.getWidth() / 2f, round.getHeight() / 2f, r - width / 2f, paint);
            return round;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("circle-border" + width + "-" + color).getBytes());
        }
    }
}
