/*
 * Binds a list whose position 0 is a header image. Each later position shows a name thumbnail, a
 * roman text and an audio icon, taken from the dataset at the same index. Button taps inside rows
 * travel unchanged, as adapter positions, from RowViewHolder through onButtonClicked to the
 * ButtonClickListener.
 */
package com.renbefen.names.nlu;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.R;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;

import java.util.ArrayList;

public class LearnAdapter extends RecyclerView.Adapter<RowViewHolder> implements RowViewHolder.OnButtonClickListener{
    private final ArrayList<LearnData> mDataset;
    private final ImageProvider imageProvider;
    private final NameImager nameImager;
    private final IConfig config;
    private final ButtonClickListener listener;
    private final int TYPE_HEADER = 0;
    private final int TYPE_LIST = 1;

    public LearnAdapter(Activity activity, ButtonClickListener listener, ArrayList<LearnData> myDataset) {
        this.listener = listener;
        mDataset = myDataset;
        imageProvider = ImageProvider.getInstance(activity);
        nameImager = NameImager.getInstance(activity);
        config = IConfig.getInstance();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type swaps in header_view. Both layouts are wrapped in the same RowViewHolder
        // class, which skips the click hookup when btn_audio is absent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learning_view, parent, false);
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view, parent, false);
        }

        return new RowViewHolder(view, LearnAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // Rows index straight into mDataset and NameImager with the adapter position, so
        // mDataset.get(0) belongs to the header slot and its text is never shown; getItemCount
        // counts the header within mDataset.size().
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                holder.imgName.setImageDrawable(imageProvider.getImage("ayet"));
                break;
            case TYPE_LIST:
                holder.imgName.setImageDrawable(nameImager.getThumbnail(position));
                // Header holders never get this tint, because RecyclerView reuses holders only
                // within the same view type.
                holder.imgName.setColorFilter(Color.WHITE);
                holder.txtRoman.setText(mDataset.get(position).getRoman());
                // The audio icon is read from IConfig at each bind, so a later change there shows
                // on rebound rows.
                holder.imgAudio.setImageDrawable(config.audio_icon);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onButtonClicked(int position) {
        listener.OnButtonClicked(position);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_LIST;
    }
}
