// Stand-in for the map SDK's GL host view: a TextureView whose GL thread is the view's looper. Once the
// surface is there it builds the base map through the subclass's factory, then runs queued events in
// order and render tasks at each frame; there is no GL context and nothing is drawn.
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.common.MapGlobal;
import com.didi.hawaii.mapsdkv2.view.RenderTask;
import com.didi.map.outer.map.MapOptions;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TextureHostView extends TextureView implements MapRender, TextureView.SurfaceTextureListener {
    private final MapOptions mapOptions;
    private final GLViewManager glViewManager = new GLViewManager(this);
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private final Queue<RenderTask> renderTasks = new ConcurrentLinkedQueue<>();
    private OnBaseMapCreateCallback onBaseMapCreateCallback;

    public TextureHostView(Context context) {
        this(context, null, new MapOptions());
    }

    public TextureHostView(Context context, AttributeSet attrs) {
        this(context, attrs, new MapOptions());
    }

    public TextureHostView(Context context, MapOptions mapOptions) {
        this(context, null, mapOptions);
    }

    private TextureHostView(Context context, AttributeSet attrs, MapOptions mapOptions) {
        super(context, attrs);
        this.mapOptions = mapOptions;
        MapGlobal.context = context.getApplicationContext();
        setSurfaceTextureListener(this);
    }

    public abstract GLBaseMapFactory generateBaseMapFactory(MapOptions mapOptions);

    public abstract void dumpInspectInfo();

    public MapOptions getMapOptions() {
        return mapOptions;
    }

    public GLViewManager getGLViewManage() {
        return glViewManager;
    }

    public void setOnBaseMapCreatedCallback(OnBaseMapCreateCallback callback) {
        onBaseMapCreateCallback = callback;
    }

    public void onDestroy() {
        glHandler.removeCallbacksAndMessages(null);
        renderTasks.clear();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        queueEvent(() -> {
            glViewManager.baseMapView = generateBaseMapFactory(mapOptions).createBaseMapView(glViewManager);
            if (onBaseMapCreateCallback != null) {
                onBaseMapCreateCallback.onCreate();
            }
            requestRender();
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Draws a frame once the base map exists: the render tasks queued so far run. */
    @Override
    public void requestRender() {
        queueEvent(() -> {
            if (glViewManager.baseMapView != null) {
                for (RenderTask task; (task = renderTasks.poll()) != null; ) {
                    task.run();
                }
            }
        });
    }

    @Override
    public void queueEvent(Runnable event) {
        glHandler.post(event);
    }

    @Override
    public void queueRenderEvent(RenderTask task) {
        renderTasks.add(task);
        requestRender();
    }
}
