package com.renbefen.names.nru;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.R;
import com.renbefen.names.nlu.ButtonClickListener;
import com.renbefen.names.nlu.LearnData;
import com.renbefen.names.utils.ImageProvider;

import java.util.ArrayList;

/**
 * Binds a recite list whose position 0 shows a header image. Each later position shows the
 * drawable from names at the same index, a shared counter icon and the dataset's roman text. Taps
 * on a row's button reach the ButtonClickListener as raw adapter positions through
 * ReciteIndexHolder and onButtonClicked.
 */
public class ReciteAdapter extends RecyclerView.Adapter<ReciteIndexHolder> implements ReciteIndexHolder.OnButtonClickListener{
    private final ArrayList<LearnData> mDataset;
    private final ImageProvider imageProvider;
    private final ButtonClickListener listener;
    private final Drawable counterIcon;
    private final Drawable[] names;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_LIST = 1;

    public ReciteAdapter(Activity activity, ButtonClickListener listener, ArrayList<LearnData> myDataset, Drawable[] names) {
        this.listener = listener;
        mDataset = myDataset;
        this.names = names;
        imageProvider = ImageProvider.getInstance(activity);
        // The counter icon is loaded once with size arguments 150 and 150, and the same Drawable
        // is set on every row.
        counterIcon = imageProvider.getImage(150, 150, "counter");
    }

    @NonNull
    @Override
    public ReciteIndexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type gets header_view and all other types get recite_view, both wrapped in
        // ReciteIndexHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_HEADER ? R.layout.header_view : R.layout.recite_view, parent, false);
        return new ReciteIndexHolder(view, ReciteAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull ReciteIndexHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.imgName.setImageDrawable(imageProvider.getImage(300, 78, "ayet"));
        } else {
            // The adapter position indexes both mDataset and names, so names needs at least
            // mDataset.size() entries; index 0 of each belongs to the header slot and is not
            // displayed.
            LearnData item = mDataset.get(position);
            holder.imgName.setImageDrawable(names[position]);
            holder.imgCounter.setImageDrawable(counterIcon);
            holder.imgName.setColorFilter(Color.WHITE);
            holder.txtRoman.setText(item.getRoman());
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
