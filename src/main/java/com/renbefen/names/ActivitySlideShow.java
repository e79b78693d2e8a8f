/*
 * Runs a full-screen slideshow: an opening verse image, then 99 name slides, with audio. onCreate
 * loads the border, the mute warning and the slide data, then waits for the start button.
 * prepareSlideShow rebuilds the ViewFlipper children and starts the SlideShow and the audio. Each
 * onSlideChanged callback then advances one slide until the count reaches 100, which brings back
 * the start panel. A volume observer keeps the mute warning current, and pausing while audio plays
 * stops everything and closes the screen.
 */
package com.renbefen.names;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.AudioCheckUtil;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.asu.VolumeChangeObserver;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.dbu.SlideData;
import com.renbefen.names.ssu.SlideShow;
import com.renbefen.names.ssu.SlideShowListener;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;

import java.io.IOException;
import java.util.ArrayList;

public class ActivitySlideShow extends AppCompatActivity implements View.OnClickListener, SlideShowListener
{
    private Button btnStart;
    private TextView alertText;
    private LinearLayout panel;
    private ViewFlipper viewFlipper;
    /**
     * Name and meaning rows from the database. prepareSlideShow reads indexes 0 to 98, so the list
     * must hold at least 99 entries.
     */
    private ArrayList< SlideData > slidesData;
    private IConfig config;
    private ImageProvider imageProvider;
    private NameImager nameImager;
    private SlideShow slideShow;
    /**
     * Created by the first start and reused by later starts. onDestroy releases it and sets it
     * back to null.
     */
    private MediaPlayer mediaPlayer=null;
    private AdsController adc;
    private RelativeLayout audioWarningBox;
    private VolumeChangeObserver volumeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keep Screen On
        setContentView(R.layout.activity_slideshow);
        if(viewFlipper!=null)
        {
            startActivity(getIntent());
        }
        // Shared config. Screen size and the cached border drawable come from it, and onDestroy
        // increments its TapClicks counter.
        config=IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //for toolbar back button
        toolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imageProvider =ImageProvider.getInstance(this);
        nameImager =NameImager.getInstance(this);

        ImageView imgBorder=findViewById(R.id.img_border);
        // HomeActivity stores a border drawable here when it is created. A screen-sized one is
        // built here only when none is stored yet.
        if(config.imageBorder==null)
            config.imageBorder= imageProvider.getImage(config.screenWidth,config.screenHeight,"bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);
        adc =new AdsController(this);
        audioWarningBox=findViewById(R.id.audio_mute_warning);
        ImageView crownImage=findViewById(R.id.crown_image);
        ImageView muteIcon=findViewById(R.id.mute_icon);
        crownImage.setImageDrawable(imageProvider.getImage(config.screenWidth, 70, "crown"));
        muteIcon.setImageDrawable(imageProvider.getImage(100, 100, "mute"));
        // Sets the warning's initial state. The observer registered below updates it whenever the
        // volume changes.
        showAudioMutedMessage();

        alertText=findViewById(R.id.alert_text);
        alertText.setVisibility(View.VISIBLE);
        panel=findViewById(R.id.btn_panel);
        btnStart=findViewById(R.id.btn_start);
        btnStart.setText(getText(R.string.start_slideshow));
        btnStart.setOnClickListener(this);
        // Each volume change re-runs the mute check. onDestroy unregisters the observer so it
        // stops calling into a finished activity.
        volumeObserver=new VolumeChangeObserver(new Handler(),this,volume -> showAudioMutedMessage());
        volumeObserver.register();
        slidesData= DBController.getInstance().getSlidesData();
    }
    /**
     * Shows the warning box when AudioCheckUtil reports muted or low audio. Otherwise it sets the
     * box to GONE, so the box takes no layout space.
     */
    private void showAudioMutedMessage()
    {
        if(AudioCheckUtil.isAudioMutedOrLow(this))
            audioWarningBox.setVisibility(View.VISIBLE);
        else
            audioWarningBox.setVisibility(View.GONE);
    }
    /**
     * Builds 100 flipper children, then starts the slideshow and the audio. Child 0 is the verse
     * image and children 1 to 99 hold one name each. It runs on every start press, so it also
     * handles a restart after a run completes.
     */
    private void prepareSlideShow()
    {
        viewFlipper=findViewById(R.id.view_flipper);
        alertText.setVisibility(View.GONE);
        Animation animation=new ScaleAnimation(0,1,0,1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        viewFlipper.setAnimation(animation);
        // A second start begins again from the ayet with fresh children.
        viewFlipper.removeAllViews();
        viewFlipper.setVisibility(View.VISIBLE);
        // Hides the start panel while slides run. setButtons(true) brings it back when the run
        // ends.
        setButtons(false);
        //Adding Initial Slide as Ayet
        ImageView ayetImage=new ImageView(ActivitySlideShow.this);
        ayetImage.setImageDrawable(imageProvider.getImage(500, 130, "ayet"));
        ayetImage.setColorFilter(Color.WHITE);
        viewFlipper.addView(ayetImage);
        for (int i=1;i<100;i++)//Create and Add Views (Total 99 Views, one for each name)
        {
            View child = LayoutInflater.from(this).inflate(R.layout.flipper_view, viewFlipper, false);
            TextView txtName = child.findViewById(R.id.txt_name);
            ImageView imgName = child.findViewById(R.id.img_name);
            TextView txtMeanings = child.findViewById(R.id.txt_meanings);
            // Child i pairs name image i with list entry i-1. For example, the third name slide
            // uses nameImager image 3 and slidesData index 2.
            imgName.setImageDrawable(nameImager.getImage(i));
            txtName.setText(slidesData.get(i-1).getName());
            txtMeanings.setText(slidesData.get(i-1).getMeaning());
            imgName.setColorFilter(Color.WHITE);
            viewFlipper.addView(child);
        }
        // One SlideShow is kept for the activity's lifetime and restarted on later presses.
        if(slideShow ==null)
        {
            slideShow =new SlideShow(this);
        }
        slideShow.startSlideShow();
        startPlayingMedia();
    }
    /**
     * true restores the start panel with the restart label and the alert text, and hides the
     * flipper. false only hides the panel; the caller has already made the flipper visible.
     */
    private void setButtons(boolean isStartButton)
    {
        if(isStartButton)
        {
            btnStart.setText(getText(R.string.btn_start));
            panel.setVisibility(View.VISIBLE);
            alertText.setVisibility(View.VISIBLE);
            viewFlipper.setVisibility(View.INVISIBLE);
        }
        else
            panel.setVisibility(View.GONE);
    }

    /**
     * The first call creates the player from the bundled asset and plays it. Later calls rewind
     * the existing player to 0 and play again. An IOException is only logged, so the slides still
     * run.
     */
    private void startPlayingMedia()
    {
        if(mediaPlayer==null)
        {
            mediaPlayer =new MediaPlayer();
            try
            {
                AssetFileDescriptor descriptor = getAssets().openFd("sdata/0.mp3");
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // The descriptor can be closed once setDataSource returns.
                descriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            catch (IOException e)
            {
                KeyLogger.logError("startPlayingMedia:"+e.getMessage());
            }
        }
        else
        {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * Acts only while audio is playing: it stops the audio and the slideshow, then closes the
     * activity. Before a start, pausing leaves the screen as it is.
     */
    private void slideShowOnPause()
    {
        if (mediaPlayer!=null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
                if(slideShow!=null)
                {
                    slideShow.stopSlideShow();
                    finish();
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        //stop media player and slide show
        slideShowOnPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Forwards resume to the ad controller created in onCreate.
        if (adc!=null)
        {
            adc.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Counts this screen's exit in the shared tap counter. HomeActivity resets that counter
        // when it is destroyed.
        config.TapClicks++;
        if(mediaPlayer !=null)
        {
            // Releasing frees the native player. Setting the field to null keeps startPlayingMedia
            // from reusing a released player.
            mediaPlayer.release();
            mediaPlayer =null;
        }
        if(slideShow !=null)
        {
            slideShow =null;
        }
        if (volumeObserver!=null)
            volumeObserver.unregister();//Unregistering volume observer
        if (adc!=null)
        {
            adc.onDestroy();
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v)
    {
        // Only the start button is routed here; any other view id is ignored.
        switch (v.getId())
        {
            case R.id.btn_start:
                prepareSlideShow();
                break;
        }
    }
    /**
     * Values below 100 advance one child. At 100 or above the run has ended, so the start panel
     * returns.
     */
    @Override
    public void onSlideChanged(int currentSlide)
    {
        if(currentSlide<100)
            viewFlipper.showNext();
        else
        {
            KeyLogger.showInfo("slideShow Completed" + currentSlide);
            setButtons(true);
        }
    }
}
