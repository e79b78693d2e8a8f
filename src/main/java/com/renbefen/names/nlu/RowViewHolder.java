package com.renbefen.names.nlu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.R;

/**
 * Caches the text, name image and audio image views of one row. When the row has a btn_audio
 * container, a tap on it is reported to the owning adapter as the holder's current adapter
 * position.
 */
final class RowViewHolder extends RecyclerView.ViewHolder {
    final TextView txtRoman;
    final ImageView imgName;
    final ImageView imgAudio;

    RowViewHolder(View v, OnButtonClickListener listener) {
        super(v);
        txtRoman = v.findViewById(R.id.txt_name);
        imgName = v.findViewById(R.id.img_name);
        LinearLayout itemLayout = v.findViewById(R.id.btn_audio);
        imgAudio = v.findViewById(R.id.btn_audio_img);
        if(itemLayout != null) {
            // getAdapterPosition is read at tap time, so a row moved since binding reports its new
            // place, and a holder pending removal reports RecyclerView.NO_POSITION.
            itemLayout.setOnClickListener(v1 -> listener.onButtonClicked(getAdapterPosition()));
        }
    }

    public interface OnButtonClickListener {
        void onButtonClicked(int position);
    }
}
