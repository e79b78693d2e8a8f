/*
 * Shows a two-column grid of 99 thumbnails inside a decorative frame and opens ActivityDetails for
 * the tapped one. onCreate takes the frame from the shared config, building it only if no earlier
 * screen has. It sets margins from the screen size, loads the thumbnails and attaches an adapter
 * whose click callback starts the details screen. The pause, resume and destroy callbacks are
 * passed on to the ad controller, and each destroy adds one to the shared TapClicks counter.
 */
package com.renbefen.names;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.exu.IndexAdapter;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;

public class IndexNames extends AppCompatActivity {
    private IConfig config;
    private AdsController adc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        config = IConfig.getInstance();
        ImageProvider imageProvider = ImageProvider.getInstance(this);
        NameImager nameImager = NameImager.getInstance(this);

        int screenWidth = config.screenWidth;
        int screenHeight = config.screenHeight;

        ImageView imgBorder = findViewById(R.id.img_border);

        // The border drawable is cached on the shared config, so it is built once and reused by
        // every later screen that checks the same field.
        if (config.imageBorder == null)
            config.imageBorder = imageProvider.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);

        config.setRemoteScreen(getClass().getSimpleName());
        adc = new AdsController(this);

        // Margins are fractions of the screen size: on a 1080x1920 screen, marginX =
        // (int)(1080*0.091) = 98 and marginY = (int)(1920*0.051) = 97.
        int marginX = (int) (screenWidth * 0.091);
        int marginY = (int) (screenHeight * 0.051);
        RelativeLayout mainOuter = findViewById(R.id.main_outer);
        config.setMargins(mainOuter, marginX, marginY, marginX, marginY);

        // Thumbnails are requested with ids 1..99, so slot i holds the item with id i+1.
        Drawable[] indexList = new Drawable[99];
        for (int i=0; i<indexList.length; i++)
            indexList[i] = nameImager.getThumbnail(i+1);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // The adapter reports a zero-based position, and adding 1 maps it back to the same id used
        // for that thumbnail.
        IndexAdapter adapter = new IndexAdapter(this, indexList, position -> {

            Intent intent = new Intent(this, ActivityDetails.class);
            intent.putExtra("id", position+1);
            startActivity(intent);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position 0 spans both columns, so every later item is laid out two per row
                // beneath it.
                if (position == 0) return 2;
                else return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        if (adc != null) adc.onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        if (adc != null) adc.onResume();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        config.TapClicks += 1;
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }

}
