/*
 * Shows the splash image, prepares the database and shared config, then opens HomeActivity. On a
 * fresh launch the config installs the database. On later launches the DatabaseManager gets a
 * helper first, then the config is built with the application context. Delayed tasks fade in the
 * image and then open HomeActivity with NORMAL_LAUNCH or EXPIRED, based on the KeyKeeper lifespan
 * check.
 */
package com.renbefen.names;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbefen.names.dbu.DatabaseHelper;
import com.renbefen.names.dbu.DatabaseManager;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyKeeper;
import com.renbefen.names.utils.KeyLogger;

public class SplashActivity extends AppCompatActivity {

    private boolean freshLaunch;
    private IConfig config;

    private final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        setContentView(R.layout.splash_view);

        // The database is set up in one of two ways, chosen by the fresh-launch check, before
        // setRemoteScreen is called on the config.
        if (KeyKeeper.appFreshLaunched(getApplicationContext())) {
            KeyLogger.showInfo("Fresh Launch");
            config = IConfig.getInstance();
            config.installDatabase(getApplicationContext());
        } else {
            DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));
            config = IConfig.getInstance(getApplicationContext());
            freshLaunch = false;
        }

        config.setRemoteScreen(getClass().getSimpleName());

        ImageProvider imageProvider = ImageProvider.getInstance(getApplicationContext());
        ImageView imgSplash = findViewById(R.id.splash_img);
        imgSplash.setImageDrawable(imageProvider.getImage(500, 500, "splash"));
        // The image starts hidden and becomes visible at the 200 ms mark with the fade_out
        // animation.
        imgSplash.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            imgSplash.setVisibility(View.VISIBLE);
            imgSplash.setAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_out));
        }, 200);
        // showNextActivity runs at 800 ms and posts a further 500 ms delay, so the next screen
        // opens about 1.3 s after onCreate.
        new Handler().postDelayed(this::showNextActivity, 800);

    }
    private void showNextActivity() {
        new Handler().postDelayed(() -> {
            if (freshLaunch) {
                config = IConfig.getInstance();
                KeyLogger.showLog("fresh Launch");
            } else
                config = IConfig.getInstance(getApplicationContext());

            // Both branches open HomeActivity and finish the splash, so back does not return to
            // it. Only the intent action differs between them.
            if (KeyKeeper.appLifeSpanValid(context)) {
                KeyLogger.showLog("LifeSpan is valid");
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.setAction(Constants.NORMAL_LAUNCH);
                startActivity(intent);
                finish();
                return;
            }
            KeyLogger.showLog("LifeSpan is not valid");
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            intent.setAction(Constants.EXPIRED);
            startActivity(intent);
            finish();
        }, 500);
    }
}
