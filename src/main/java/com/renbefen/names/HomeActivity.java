/*
 * Main menu screen. It measures the usable screen area, sizes the tiles and artwork from it, and
 * opens one feature screen for each tile tap. It stores the screen size, the border drawable and
 * itself in the shared config for other screens to use. showUpdateMessage picks an expiry,
 * forced-update or optional-update board from version codes. It runs at creation and again when
 * the delayed remote config fetch reports back through OnRemoteConfigReceived. Back presses go
 * through showExit, which dismisses an optional board, closes on a forced board, or needs a second
 * press within one second to exit.
 */
package com.renbefen.names;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.fbu.AppRemoteConfig;
import com.renbefen.names.fbu.RemoteListener;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyKeeper;
import com.renbefen.names.utils.KeyLogger;
import com.renbefen.names.utils.ShareController;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, RemoteListener
{
    private RelativeLayout messageBoard;
    private LinearLayout snackBox;
    private Button btnLater;
    private AdsController adc;
    /**
     * mbVisible means a message board is showing, and forcedUpdate means the board cannot be
     * dismissed. appLifeExpired means the screen was opened with the EXPIRED action. exitCommand
     * means a first back press happened less than a second ago.
     */
    private boolean mbVisible = false,forcedUpdate = false,appLifeExpired=false,exitCommand;
    private IConfig config;
    private TextView mbText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A launch with the Constants.EXPIRED action switches the screen to the expiry notice. Any
        // other action, or none, leaves appLifeExpired false.
        String intentAction=getIntent().getAction();
        if(intentAction!=null)
            appLifeExpired = intentAction.equals(Constants.EXPIRED);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
        //initializing app config
        config=IConfig.getInstance(this);
        // Stores this activity in the shared config, where other code can reach it.
        config.HOME_ACTIVITY=this;
        config.setRemoteScreen(getClass().getSimpleName());
        //getting dynamic screen width and height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            // On API 30 and above, system bar insets are subtracted from the window bounds. Older
            // versions use the full display metrics without that subtraction.
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            config.screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
            config.screenHeight = windowMetrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            config.screenWidth = metrics.widthPixels;
            config.screenHeight = metrics.heightPixels;
        }

        // Outer margins scale with the screen. A 1080 by 2000 screen gives marginX 129 and marginY
        // 130 after truncation to int.
        int marginX=(int)(config.screenWidth*.12),marginY=(int)(config.screenHeight*.065);
        RelativeLayout mainOuter=findViewById(R.id.main_outer);
        config.setMargins(mainOuter,marginX,marginY,marginX,marginY);
        //initializing imageProvider
        ImageProvider imageProvider =ImageProvider.getInstance(this);

        ImageView imgBorder=findViewById(R.id.img_border);
        //initialising Border image for the app
        config.imageBorder= imageProvider.getImage(config.screenWidth,config.screenHeight,"bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);
        // About 1.2% of the width, e.g. 12 pixels at 1080 wide. It is used for tile padding and
        // margins.
        int margin=(int)(config.screenWidth*0.012);

        LinearLayout btnSlideShow=findViewById(R.id.btn_slide_show),
                     btnNames=findViewById(R.id.btn_names),
                     btnDef=findViewById(R.id.btn_definations),
                     btnLearn=findViewById(R.id.btn_learn),
                     btnBenefits=findViewById(R.id.btn_benefits),
                     btnSocial=findViewById(R.id.btn_socialize);

        btnSlideShow.setPadding(margin,margin,margin,margin);
        btnNames.setPadding(margin,margin,margin,margin);
        btnDef.setPadding(margin,margin,margin,margin);
        btnLearn.setPadding(margin,margin,margin,margin);
        // These two tiles get six times the left padding, 72 pixels in that example.
        btnBenefits.setPadding(margin*6,margin,margin,margin);
        btnSocial.setPadding(margin*6,margin,margin,margin);


        // Slide show and definitions get no left margin, and names and learn get no right margin.
        // The last two tiles keep only top and bottom margins.
        config.setMargins(btnSlideShow,0,margin,margin,margin);
        config.setMargins(btnNames,margin,margin,0,margin);
        config.setMargins(btnDef,0,margin,margin,margin);
        config.setMargins(btnLearn,margin,margin,0,margin);
        config.setMargins(btnBenefits,0,margin,0,margin);
        config.setMargins(btnSocial,0,margin,0,margin);

        ImageView imgSlideShow=findViewById(R.id.img_slide_show),
                  imgNames=findViewById(R.id.img_names),
                  imgDef=findViewById(R.id.img_definations),
                  imgLearn=findViewById(R.id.img_learn),
                  imgBenefits=findViewById(R.id.img_benefits),
                  imgSocial=findViewById(R.id.img_socialize);

        imgSlideShow.setImageDrawable(imageProvider.getImage(250, 250, "slide_show"));
        imgNames.setImageDrawable(imageProvider.getImage(250, 250, "names"));
        imgDef.setImageDrawable(imageProvider.getImage(250, 250, "definition"));
        imgLearn.setImageDrawable(imageProvider.getImage(250, 250, "learn"));
        imgBenefits.setImageDrawable(imageProvider.getImage(250, 250, "reward"));
        imgSocial.setImageDrawable(imageProvider.getImage(250, 250, "social"));
        // Icon edge is 12% of the screen height, e.g. 240 pixels at 2000 high. The same value sets
        // both width and height.
        int size=(int)(config.screenHeight*.12);

        config.setImageSize(imgSlideShow,size,size);
        config.setImageSize(imgNames,size,size);
        config.setImageSize(imgDef,size,size);
        config.setImageSize(imgLearn,size,size);
        config.setImageSize(imgBenefits,size,size);
        config.setImageSize(imgSocial,size,size);

        btnSlideShow.setOnClickListener(this);
        btnNames.setOnClickListener(this);
        btnDef.setOnClickListener(this);
        btnLearn.setOnClickListener(this);
        btnBenefits.setOnClickListener(this);
        btnSocial.setOnClickListener(this);

        //alert messaging board and buttons
        messageBoard=findViewById(R.id.mb_layout);
        mbText=findViewById(R.id.txt_message);
        btnLater=findViewById(R.id.btn_later);
        ImageView crownImage=findViewById(R.id.crown_image),crownIcon=findViewById(R.id.crown_icon),
        playStoreButton=findViewById(R.id.btn_play_store);
        // The splash icon is a square 90% of the screen width.
        int crownIconSize=(int)(config.screenWidth*.9);
        crownImage.setImageDrawable(imageProvider.getImage(config.screenWidth, (int)(config.screenWidth*.4), "crown"));
        crownIcon.setImageDrawable(imageProvider.getImage(crownIconSize, crownIconSize, "splash"));
        playStoreButton.setOnClickListener(this);
        btnLater.setOnClickListener(this);
        // Stays hidden until showUpdateMessage decides a notice is needed.
        messageBoard.setVisibility(View.GONE);
        //Trying connecting Firebase server, remote config fetching
        connectToFirebaseServices();
        /*
         * Based on remote config we are showing the update message
         */
        showUpdateMessage();
        /*
         * when user pressed Back button
         * if message board is visible
         * * i) if not from update or expire
         * * then remove message board
         * * and create ads controller if missing
         * if from update or expire then finish app
         * else if back was not pressed again shortly before
         * * show info snack bar, with alert exit
         */
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                showExit();
            }
        });
        snackBox=findViewById(R.id.snack_view);
        snackBox.setVisibility(View.GONE);
        // Ads start here only when showUpdateMessage left no board visible. Otherwise they start
        // when an optional board is dismissed or the lifespan recheck succeeds.
        if(!mbVisible)
            adc =new AdsController(this);
    }
    private void connectToFirebaseServices()
    {// fetch remote config after a short delay so app loading is not interrupted
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> {
            // AppRemoteConfig receives this activity, which is a RemoteListener, so
            // OnRemoteConfigReceived can re-run the version checks.
            new AppRemoteConfig(this);
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        };
        handler.postDelayed(runnable,100);
    }
    @Override
    public void onClick(View v)
    {
        // Every tap, board buttons included, first bumps the shared tap counter, logs the view id
        // and asks any ad controller for a full-screen ad. Navigation happens only after that.
        config.TapClicks++;
        config.setRemoteClickEvent(""+v.getId());
        if (adc!=null)
            adc.showFullScreenAds();
        switch (v.getId())
        {
            case R.id.btn_slide_show://Show Slide Show
                startActivity(new Intent(getApplicationContext(), ActivitySlideShow.class));
                break;
            case R.id.btn_names://Show Name Index
                startActivity(new Intent(getApplicationContext(), IndexNames.class));
                break;
            case R.id.btn_definations://Show  Name Definitions
                startActivity(new Intent(getApplicationContext(), ActivityDefinitions.class));
                break;
            case R.id.btn_learn://Learn Names
                startActivity(new Intent(getApplicationContext(), ActivityLearn.class));
                break;
            case R.id.btn_benefits://Open Recitation Rewards
                startActivity(new Intent(getApplicationContext(), ReciteIndex.class));
                break;
            case R.id.btn_socialize://Show Socialize Screen
                startActivity(new Intent(getApplicationContext(), SocializeActivity.class));
                break;
            case R.id.btn_play_store://Open this app's store page
                ShareController.getInstance().openAppPage(this);
                break;
            case R.id.btn_later://Dismiss the optional update notice
                // Later goes through showExit, so on an optional board it hides the board and
                // starts ads.
                showExit();
                break;
        }
    }
    /**
     * Checks run in priority order: expiry, then forced update, then optional update. Forced uses
     * >=, so a forced code of 12 with 12 installed forces the update. The optional notice needs an
     * update code strictly higher, e.g. 13 over 12. When no check holds, the board and flags keep
     * their current state.
     */
    private void showUpdateMessage()
    {
        KeyLogger.showInfo("showUpdateMessage() ====== app_version:"+config.INSTALLED_VCODE+" update_v:"+config.UPDATE_VCODE+" forced_v:"+config.FORCED_VCODE+" forcedUpdate:"+forcedUpdate+" appLifeExpired:"+appLifeExpired);
        config.setRemoteEvent("app_version:"+config.INSTALLED_VCODE,("update_v-"+config.UPDATE_VCODE+"forced_v-"+config.FORCED_VCODE));
        if (appLifeExpired)
        {
            forcedUpdate=true;
            mbVisible=true;
            mbText.setText(getText(R.string.lifespan_message));
            btnLater.setVisibility(View.INVISIBLE);
            messageBoard.setVisibility(View.VISIBLE);
            // Expiry also starts a new remote fetch, so a renewed lifespan can clear the notice.
            recheckAppValidity();
        }
        else if(config.FORCED_VCODE>=config.INSTALLED_VCODE)//App must be updated
        {
            mbText.setText(getText(R.string.forced_update_message));
            btnLater.setVisibility(View.INVISIBLE);
            messageBoard.setVisibility(View.VISIBLE);
            forcedUpdate=true;
            mbVisible=true;
        }
        else if(config.UPDATE_VCODE> config.INSTALLED_VCODE)//UPDATE version is available
        {
            mbVisible=true;
            forcedUpdate=false;
            mbText.setText(getText(R.string.update_message));
            btnLater.setVisibility(View.VISIBLE);
            messageBoard.setVisibility(View.VISIBLE);
        }
    }
    private void recheckAppValidity()
    {
        KeyLogger.showInfo("recheckAppValidity()");
        // Set before the fetch and cleared in OnRemoteConfigReceived once the lifespan is valid
        // again.
        config.RC_DEV_MODE=true;
        new AppRemoteConfig(this);//check any changes occurred
    }
    /**
     * With no board showing, a first back press shows the snack box for 1000 ms and sets
     * exitCommand. A second press within that window finishes; later presses start over. With a
     * forced or expiry board, back finishes at once.
     */
    private void showExit()
    {
        if(mbVisible)//Navigating from Messaging board
        {
            if (forcedUpdate || appLifeExpired)//if from forced update or lifespan expired messagingboard
                finish();
            else
            {
                messageBoard.setVisibility(View.GONE);
                mbVisible=false;
                if (adc==null)
                    adc =new AdsController(this);
            }
        }
        else
        {
            if(exitCommand)
                finish();
            else
            {
                snackBox.setVisibility(View.VISIBLE);
                exitCommand=true;
                // The no-argument Handler binds to the current thread's looper, here the main
                // thread, so the reset runs on the UI thread.
                new Handler().postDelayed(()->
                {
                    exitCommand=false;
                    snackBox.setVisibility(View.GONE);
                },1000);
            }
        }
    }


    /**
     * While expired, the notice is cleared and ads start only when KeyKeeper now reports a valid
     * lifespan; otherwise the notice stays. When not expired, the version checks run again with
     * the fetched codes.
     */
    @Override
    public void OnRemoteConfigReceived(boolean isNew)
    {
        KeyLogger.showInfo("OnRemoteConfigReceived");
        if (appLifeExpired)
        {
            if (KeyKeeper.appLifeSpanValid(this))
            {
                appLifeExpired=false;
                mbVisible=false;
                config.RC_DEV_MODE=false;
                messageBoard.setVisibility(View.GONE);
                if (adc==null)
                    adc =new AdsController(this);
                KeyLogger.showInfo("LifeSpan Valid");
            }
        }
        else
            showUpdateMessage();
    }

    @Override
    public void onPause()
    {
        // Pause and resume are forwarded only when an ad controller exists. It stays null while a
        // board has held back ads.
        if (adc!=null)
        {
            adc.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        if (adc!=null)
        {
            adc.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        //Resetting tap click count
        config.TapClicks=0;
        if (adc!=null)
        {
            adc.onDestroy();
        }
        super.onDestroy();
    }
}
