/*
 * Lists the names from DBController.getLearnList in a RecyclerView and plays a recording when a
 * row's button is tapped. LearnAdapter is given this activity as its ButtonClickListener, and
 * OnButtonClicked uses the position to pick an asset. A single MediaPlayer is created in onCreate,
 * reset and reused for every tap, stopped on pause and released in onDestroy. The border drawable
 * is kept in the shared IConfig, and the ads controller follows the pause, resume and destroy
 * calls.
 */
package com.renbefen.names;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.nlu.ButtonClickListener;
import com.renbefen.names.nlu.LearnAdapter;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;

import java.io.IOException;

/**
 * List of the names with their sound. Tapping a row plays sdata/<position>.mp3, where position 1
 * is the first name, through the one MediaPlayer of this screen.
 */
public class ActivityLearn extends AppCompatActivity implements ButtonClickListener {
    private IConfig config;
    private AdsController adc;
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_index);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        config = IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());
        ImageProvider imageProvider = ImageProvider.getInstance(this);

        ImageView imgBorder = findViewById(R.id.img_border);
        // The border is built once at full screen size and cached in IConfig, so later screens
        // reuse the same drawable.
        if (config.imageBorder == null)
            config.imageBorder = imageProvider.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);
        // LearnAdapter shows this icon on every row.
        config.audio_icon = imageProvider.getImage(150, 150, "audio");

        // Margins are fractions of the screen. On a 1080 x 1920 screen, 1080 * 0.091 = 98.28
        // truncates to 98 px at the sides, and 1920 * 0.051 = 97.92 truncates to 97 px at the top
        // and bottom.
        int marginX = (int) (config.screenWidth * 0.091);
        int marginY = (int) (config.screenHeight * 0.051);
        RelativeLayout mainOuter = findViewById(R.id.main_outer);
        config.setMargins(mainOuter, marginX, marginY, marginX, marginY);

        adc = new AdsController(this);
        // One player serves every tap, so a new clip replaces the one playing instead of
        // overlapping it.
        mediaPlayer = new MediaPlayer();

        RecyclerView recyclerView = findViewById(R.id.indexPan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LearnAdapter(this, this, DBController.getInstance().getLearnList()));
    }

    @Override
    public void OnButtonClicked(int position) {
        try {
            // reset returns the player to its idle state, which setDataSource requires when an
            // earlier clip was loaded or is still playing.
            mediaPlayer.reset();
            AssetFileDescriptor descriptor = getAssets().openFd("sdata/" + position + ".mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player no longer needs the descriptor once setDataSource returns, so it is
            // closed before prepare.
            descriptor.close();
            // prepare is synchronous and runs on the UI thread, so playback starts as soon as it
            // returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // A position with no matching asset makes openFd throw and ends here: the error is
            // logged and nothing plays.
            KeyLogger.logError("ActivityLearn audio:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        // Stopping here keeps the sound from going on after the screen leaves the foreground.
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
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
        // Counts a tap each time this screen is destroyed.
        config.TapClicks += 1;
        mediaPlayer.release();
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }
}
