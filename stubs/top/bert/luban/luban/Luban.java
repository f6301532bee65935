// Stand-in for the Luban image compressor: re-encodes a JPEG smaller (scaled to at most 1280 px, quality 60) off the main thread.
package top.bert.luban.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Setters store one request; p calls onStart, runs compress on a new thread and posts the file or
 * error to the main thread. compress returns the source if the predicate rejects it or it is at
 * most ignoreKb KB, else writes a power-of-two-downsampled JPEG with a timestamp-prefixed name
 * into targetDir or the source's folder.
 */
public class Luban {

    public static final int MAX_SIDE = 1280;

    private String path;
    private int ignoreKb = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban() {
    }

    /** Starts a request. */
    public static Luban q(Context context) {
        return new Luban();
    }

    /** The image to compress. */
    public Luban s(String path) {
        this.path = path;
        return this;
    }

    /** Images up to this size, in KB, are handed back as they are. */
    public Luban o(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    /** Where compressed images are written. */
    public Luban D(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban l(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban w(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the request; the listener hears on the main thread. */
    public void p() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            try {
                final File result = compress();
                main.post(() -> {
                    if (listener != null) {
                        listener.a(result);
                    }
                });
            } catch (final IOException | RuntimeException e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        }, "luban").start();
    }

    File compress() throws IOException {
        File source = new File(path);
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(targetDir != null ? targetDir : source.getParent());
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
