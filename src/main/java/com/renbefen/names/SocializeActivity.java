/*
 * Shows five tappable boxes for share, like, store, feedback and privacy, plus the app version
 * line. All sizes come from the screen dimensions. onCreate takes the frame from the shared
 * config, building it only if it is absent, and loads the icons. It sizes icons and boxes in
 * proportion to the screen and registers the activity as the click listener of each box. onClick
 * picks the action by view id, calling ShareController or opening ActivityPolicy. Lifecycle
 * callbacks are passed on to the ad controller, and each destroy adds one to TapClicks.
 */
package com.renbefen.names;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;
import com.renbefen.names.utils.ShareController;

public class SocializeActivity extends AppCompatActivity implements View.OnClickListener {
    private IConfig config;
    private AdsController adc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialize);

        config = IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ImageProvider imageProvider = ImageProvider.getInstance(this);

        int screenWidth = config.screenWidth;
        int screenHeight = config.screenHeight;

        ImageView imgBorder = findViewById(R.id.img_border);

        if (config.imageBorder == null)
            config.imageBorder = imageProvider.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);

        adc = new AdsController(this);

        ImageView likeImg = findViewById(R.id.like_img);
        ImageView shareImg = findViewById(R.id.share_img);
        ImageView storeImg = findViewById(R.id.store_img);
        ImageView feedbackImg = findViewById(R.id.feedback_img);
        ImageView policyImg = findViewById(R.id.policy_img);

        TextView txtVersion = findViewById(R.id.version_text);
        // The version name on the shared config is filled into the info_version string resource.
        String version = String.format(getString(R.string.info_version), config.APP_VERSION_NAME);
        txtVersion.setText(version);

        // Icons are requested at 192x192 and then shown at the computed size set below.
        likeImg.setImageDrawable(imageProvider.getImage(192, 192, "like"));
        shareImg.setImageDrawable(imageProvider.getImage(192, 192, "share"));
        storeImg.setImageDrawable(imageProvider.getImage(192, 192, "store"));
        feedbackImg.setImageDrawable(imageProvider.getImage(192, 192, "star"));
        policyImg.setImageDrawable(imageProvider.getImage(192, 192, "privacy"));

        // Icons are square at one seventh of the screen width: on a 1080 px screen, 1080/7 = 154
        // px, with 154/4 = 38 px margins on each side.
        int imageWidth = screenWidth / 7;
        int imageHeight = imageWidth;

        config.setImageSize(likeImg, imageWidth, imageHeight);
        config.setImageSize(shareImg, imageWidth, imageHeight);
        config.setImageSize(feedbackImg, imageWidth, imageHeight);
        config.setImageSize(storeImg, imageWidth, imageHeight);
        config.setImageSize(policyImg, imageWidth, imageHeight);

        int imageMargin = imageWidth/4;

        config.setMargins(likeImg, imageMargin, 0, imageMargin, 0);
        config.setMargins(shareImg, imageMargin, 0, imageMargin, 0);
        config.setMargins(storeImg, imageMargin, 0, imageMargin, 0);
        config.setMargins(feedbackImg, imageMargin, 0, imageMargin, 0);
        config.setMargins(policyImg, imageMargin, 0, imageMargin, 0);

        LinearLayout shareBox = findViewById(R.id.share_box);
        LinearLayout likeBox = findViewById(R.id.like_box);
        LinearLayout storeBox = findViewById(R.id.store_box);
        LinearLayout feedBox = findViewById(R.id.feedback_box);
        LinearLayout policyBox = findViewById(R.id.policy_box);

        shareBox.setOnClickListener(this);
        likeBox.setOnClickListener(this);
        storeBox.setOnClickListener(this);
        feedBox.setOnClickListener(this);
        policyBox.setOnClickListener(this);


        // On a 1080x1920 screen, marginX = (int)(1080*0.11) = 118 and marginY = (int)(1920*0.06) =
        // 115.
        int marginX = (int) (screenWidth * 0.11);
        int marginY = (int) (screenHeight * 0.06);

        ScrollView mainOuter = findViewById(R.id.main_outer);
        config.setMargins(mainOuter, marginX, marginY, marginX, marginY);

        // Box padding is a quarter of the side margin, 118/4 = 29 px in that example. Each box is
        // (int)(1920*0.14) = 268 px tall.
        int padding = marginX/4;
        int height = (int) (screenHeight * 0.14);
        KeyLogger.showInfo("layout height:" + height);

        config.setLayoutSize(shareBox, height);
        config.setLayoutSize(likeBox, height);
        config.setLayoutSize(storeBox, height);
        config.setLayoutSize(feedBox, height);
        config.setLayoutSize(policyBox, height);

        // Only a bottom margin is set, which spaces the boxes apart vertically by the same amount
        // as their padding.
        config.setMargins(shareBox, 0,0, 0, padding);
        config.setMargins(likeBox, 0,0, 0, padding);
        config.setMargins(storeBox, 0,0, 0, padding);
        config.setMargins(feedBox, 0,0, 0, padding);
        config.setMargins(policyBox, 0,0, 0, padding);

        shareBox.setPadding(padding, padding, padding, padding);
        likeBox.setPadding(padding, padding, padding, padding);
        storeBox.setPadding(padding, padding, padding, padding);
        feedBox.setPadding(padding, padding, padding, padding);
        policyBox.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onClick(View view) {
        // The five cases match the five boxes registered in onCreate. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.share_box:
                ShareController.getInstance().shareThisApp(this);
                break;
            case R.id.like_box:
                ShareController.getInstance().openFacebookPage(this);
                break;
            case R.id.store_box:
                ShareController.getInstance().openPlayStorePage(this);
                break;
            case R.id.feedback_box:
                ShareController.getInstance().openAppPage(this);
                break;
            case R.id.policy_box:
                startActivity(new Intent(this, ActivityPolicy.class));
                break;
        }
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
        // Each closing of this screen is counted on the shared TapClicks counter before the ad
        // controller is released.
        config.TapClicks += 1;
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }

}
