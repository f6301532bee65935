// Stand-in for the security SDK's image loader: hands the load on to Glide.
package com.didichuxing.saimageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.graphics.drawable.Drawable;

public final class DiSafetyImageLoader {
    private final RequestManager manager;

    private DiSafetyImageLoader(Context context) {
        this.manager = Glide.with(context);
    }

    public static DiSafetyImageLoader with(Context context) {
        return new DiSafetyImageLoader(context);
    }

    public Request load(String url) {
        return new Request(manager.load(url));
    }

    public static final class Request {
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}
