package com.renbefen.names.nru;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.R;

/**
 * Holds the views of one recite row. When a btn_audio container exists, a tap on it becomes a call
 * to the adapter with the holder's adapter position, read at tap time.
 */
final class ReciteIndexHolder extends RecyclerView.ViewHolder {
    final TextView txtRoman;
    final ImageView imgName;
    final ImageView imgCounter;
    final LinearLayout reciteButton;

    ReciteIndexHolder(View v, OnButtonClickListener listener) {
        super(v);
        txtRoman = v.findViewById(R.id.txt_name);
        imgName = v.findViewById(R.id.img_name);
        // The counter image sits under the btn_recite id, while the tappable container is
        // btn_audio.
        imgCounter = v.findViewById(R.id.btn_recite);
        reciteButton = v.findViewById(R.id.btn_audio);
        if(reciteButton != null) {
            reciteButton.setOnClickListener(v1 -> listener.onButtonClicked(getAdapterPosition()));
        }
    }

    public interface OnButtonClickListener {
        void onButtonClicked(int position);
    }
}
