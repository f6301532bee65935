/*
 * Binds a list of image file paths, held by reference, to square tiles built in code with no
 * layout resource. The adapter never changes the list itself. A tap on a delete label only reports
 * the entry's path and position to DeleteListener, and the caller decides what to remove and how
 * to notify the adapter.
 */
package com.didi.peizhen.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The strip of photos taken so far; each shows its image and a delete mark in its corner.
 */
public class ImageViewItemAdapter extends RecyclerView.Adapter<ImageViewItemAdapter.Holder> {

    public interface DeleteListener {
        /**
         * The position passed is the one current when the label is tapped, not the one at bind
         * time.
         */
        void onItemDelete(String imagePath, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        Holder(FrameLayout itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }

    private final Context mContext;
    private final List<String> mPaths;
    private final DeleteListener mDeleteListener;

    public ImageViewItemAdapter(Context context, List<String> paths, DeleteListener deleteListener) {
        mContext = context;
        mPaths = paths;
        mDeleteListener = deleteListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 80 dp in pixels, e.g. 80 × 2.5 = 200 px at density 2.5. The tile and its image share
        // this size, so the cropped photo fills the tile.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        FrameLayout item = new FrameLayout(mContext);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView delete = new TextView(mContext);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0xCCD32F2F);
        // Added after the image, so the frame draws it on top, pinned to the image's top end
        // corner.
        item.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(item, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final String path = mPaths.get(position);
        // Decodes the whole file at bind time. A missing or undecodable file gives a null bitmap,
        // which leaves the tile empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path));
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time because items may have moved since binding.
            // NO_POSITION means the holder no longer maps to data, so the tap is ignored.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                mDeleteListener.onItemDelete(mPaths.get(current), current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }
}
