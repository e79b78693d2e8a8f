/*
 * Shows one name's title and picture above a counter button, and saves every change of the count
 * through DBController. onCreate reads the extras and picks the starting count from the intent
 * action. It then stores the title, id and target and binds the tap handler. saveCount is the
 * single path that both saves recite and refreshes the label, so the stored value and the shown
 * value stay in step. Ads follow the activity lifecycle through AdsController.
 */
package com.renbefen.names;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;

/**
 * Recitation counter for one name. ReciteIndex starts it with RESUME or START_OVER and the extras
 * name_id, name_title, target and recite. Each tap counts one recitation up to the target, and the
 * progress is kept in the config table so that ReciteIndex can offer to resume it.
 */
public class ActivityRecite extends AppCompatActivity {
    private IConfig config;
    private AdsController adc;
    private TextView txtCount;
    private int target, recite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite);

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
        if (config.imageBorder == null)
            config.imageBorder = imageProvider.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        imgBorder.setImageDrawable(config.imageBorder);

        int marginX = (int) (config.screenWidth * 0.091);
        int marginY = (int) (config.screenHeight * 0.051);
        RelativeLayout mainOuter = findViewById(R.id.main_outer);
        config.setMargins(mainOuter, marginX, marginY, marginX, marginY);

        adc = new AdsController(this);

        // The starting intent must carry extras, because getExtras is used without a null check.
        Bundle extras = getIntent().getExtras();
        int nameId = extras.getInt(Constants.name_id);
        String nameTitle = extras.getString(Constants.name_title, "");
        // A missing target reads as 0, which shows 0 / 0, and no tap can then count.
        target = extras.getInt(Constants.target);
        // A fresh start counts from zero, whatever the extras say.
        recite = Constants.RESUME.equals(getIntent().getAction()) ? extras.getInt(Constants.recite) : 0;

        TextView txtName = findViewById(R.id.txt_name);
        // The title is parsed as HTML, so any markup in it is rendered rather than shown as text.
        txtName.setText(Html.fromHtml(nameTitle));
        ImageView imgName = findViewById(R.id.img_name);
        imgName.setImageDrawable(NameImager.getInstance(this).getImage(nameId));
        imgName.setColorFilter(Color.WHITE);
        ImageView imgCounter = findViewById(R.id.img_counter);
        imgCounter.setImageDrawable(imageProvider.getImage(150, 150, "counter"));
        txtCount = findViewById(R.id.txt_count);

        // The name in progress is saved before any tap, so ReciteIndex has it to offer for
        // resuming even if the user never taps.
        DBController db = DBController.getInstance();
        db.setString(Constants.name_title, nameTitle);
        db.setInt(Constants.name_id, nameId);
        db.setInt(Constants.target, target);
        // This also shows the starting count, for example 0 / 33 on a fresh start with a target of
        // 33.
        saveCount();

        LinearLayout btnCount = findViewById(R.id.btn_count);
        btnCount.setOnClickListener(v -> {
            // Counting stops at the target. With a target of 33, the 33rd tap shows 33 / 33, and
            // later taps neither change nor save anything.
            if (recite < target) {
                recite++;
                saveCount();
            }
        });
    }

    /**
     * Saves the count before updating the label. onCreate calls it only after txtCount is found,
     * because the label must exist by then.
     */
    private void saveCount() {
        DBController.getInstance().setInt(Constants.recite, recite);
        txtCount.setText(recite + " / " + target);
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
        // Counts a tap each time this screen is destroyed.
        config.TapClicks += 1;
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }
}
