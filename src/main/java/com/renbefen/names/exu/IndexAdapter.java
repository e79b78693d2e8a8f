/*
 * Shows a grid with one header row on top, then one cell per entry of the supplied image array,
 * and sends taps to a caller-supplied listener. getItemViewType marks adapter position 0 as the
 * header. onCreateViewHolder picks the matching layout and holder class, and onBindViewHolder
 * fills the header from ImageProvider and each cell from NameImager. The images array only sets
 * the row count; the drawables shown come from the two singletons. Tap positions are shifted down
 * by one before reaching the listener.
 */
package com.renbefen.names.exu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.R;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.utils.ImageProvider;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Drawable[] images;
    private final ImageProvider imageProvider;
    private final NameImager nameImager;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Both singletons are fetched once here and reused for every bind.
     */
    public IndexAdapter(Context context, Drawable[] images, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.images = images;
        this.imageProvider = ImageProvider.getInstance(context);
        this.nameImager = NameImager.getInstance(context);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.header_view, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.grid_view, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerImage.setImageDrawable(imageProvider.getImage("ayet"));
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).imageView.setImageDrawable(nameImager.getThumbnail(position));
        }

        // The position is captured at bind time and the listener is set on every row. Example:
        // tapping the cell at adapter position 1 reports index 0, and tapping the header reports
        // -1.
        holder.itemView.setOnClickListener(v ->
                onItemClickListener.onItemClick(position - 1));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: a 99-element array gives 100 rows.
        return images.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.img_name);
        }
    }
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_grid_name);
        }
    }
}
