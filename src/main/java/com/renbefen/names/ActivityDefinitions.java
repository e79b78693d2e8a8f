/*
 * Shows one name's details at a time and steps through ids 1 to 99 with horizontal swipes on the
 * main layout. The ViewSwitcher's two children each have their own set of views. populateData
 * fills whichever child is not on screen, switching between them with firstView, and the swipe
 * handlers then flip the switcher so the freshly filled child slides in. A swipe-instruction box
 * appears on first launch, tracked by a SharedPreferences flag. Once dismissed, a 20-second timer
 * brings it back if no swipe has happened yet. Ad lifecycle calls are forwarded from onPause,
 * onResume and onDestroy.
 */
package com.renbefen.names;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.asu.SwipeGestureListener;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.dbu.NamesData;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;

public class ActivityDefinitions extends AppCompatActivity {

    /**
     * The "First" and "Second" field sets mirror the switcher's two children; populateData writes
     * to exactly one set per call, chosen by firstView.
     */
    private TextView txtRomanFirst, txtMeaningFirst, txtBenefitsFirst, txtReferenceFirst, txtPronunciationFirst;
    private TextView txtRomanSecond, txtMeaningSecond, txtBenefitsSecond, txtReferenceSecond, txtPronunciationSecond;
    private ImageView imgNameFirst, imgNameSecond;

    private NameImager nameImager;
    /**
     * Which child the next populateData call fills; it is flipped after each fill, so after the
     * initial fill it always points at the child that is hidden.
     */
    private boolean firstView;
    private ViewSwitcher viewSwitcher;
    /**
     * Current name id, starting at 1 and kept within 1..99 by the swipe handlers.
     */
    private int viewID = 1;
    /**
     * Set by either swipe handler and never cleared; the delayed check and showDialog read it to
     * decide whether the instruction box should reappear.
     */
    private boolean swipeDetected;
    private LinearLayout instructionBox;

    private AdsController adc;
    private IConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definitions);

        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        adc = new AdsController(this);
        config = IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());

        ImageProvider imgPro = ImageProvider.getInstance(this);
        nameImager = NameImager.getInstance(this);

        ImageView img = findViewById(R.id.img_border);
        // The border drawable is cached on the shared config singleton, so it is built once at
        // full screen size and reused on later screens.
        if (config.imageBorder == null)
            config.imageBorder = imgPro.getImage(config.screenWidth, config.screenHeight, "bg_frame");

        img.setImageDrawable(config.imageBorder);

        // Margins are 9% of screen width and 5% of screen height, truncated to int; for example,
        // 1080x1920 gives hs=97 (from 97.2) and vs=96.
        int hs = (int) (config.screenWidth * 0.09);
        int vs = (int) (config.screenHeight * 0.05);
        RelativeLayout mainLayout = findViewById(R.id.main_outer);
        config.setMargins(mainLayout, hs, vs, hs, vs);

        instructionBox = findViewById(R.id.instruction_box);

        ImageView imgInstruction = findViewById(R.id.ins_image);
        imgInstruction.setImageDrawable(imgPro.getImage("swipe"));

        viewSwitcher = findViewById(R.id.view_switcher);

        // Initial animation pair; each swipe handler resets the pair before flipping.
        setAnimationDirection(true);

        mainLayout.setClickable(true);
        mainLayout.setFocusable(true);
        mainLayout.setOnTouchListener(new SwipeGestureListener(this, new SwipeGestureListener.OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
                swipeLeft();
                KeyLogger.showLog("Swipe Left");
            }

            @Override
            public void onSwipeRight() {
                swipeRight();
                KeyLogger.showLog("Swipe Right");
            }
        }));

        imgNameFirst = findViewById(R.id.img_name);
        txtRomanFirst = findViewById(R.id.txt_roman);
        txtMeaningFirst = findViewById(R.id.txt_meaning);
        txtBenefitsFirst = findViewById(R.id.txt_benefits);
        txtReferenceFirst = findViewById(R.id.txt_reference);
        txtPronunciationFirst = findViewById(R.id.txt_pronunciation);

        imgNameSecond = findViewById(R.id.img_name2);
        txtRomanSecond = findViewById(R.id.txt_roman2);
        txtMeaningSecond = findViewById(R.id.txt_meaning2);
        txtBenefitsSecond = findViewById(R.id.txt_benefits2);
        txtReferenceSecond = findViewById(R.id.txt_reference2);
        txtPronunciationSecond = findViewById(R.id.txt_pronunciation2);

        imgNameSecond.setPadding(0,0,0,0);

        // Starts true so the first fill targets the first child, which the switcher displays at
        // start.
        firstView=true;
        populateData(viewID);

        // Tapping the box dismisses it through showInstructionDialog(false), which also clears the
        // first-launch flag and arms the 20-second check.
        instructionBox.setOnClickListener(this::onClick);
        // The preference defaults to true, so on a first run the box is shown; otherwise it is
        // hidden at once and the delayed check starts.
        showInstructionDialog(isFirstLaunched());
    }

    /**
     * true pairs slide_in_left with slide_out_right and is used when the id increases; false uses
     * the mirror pair when the id decreases.
     */
    private void setAnimationDirection(boolean isLeft) {
        if (isLeft) {
            viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
            viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        } else {
            viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        }
    }

    /**
     * false hides the box, records that the instruction was seen and arms the delayed re-show;
     * true only shows the box and leaves the preference untouched until the user taps it.
     */
    private void showInstructionDialog(boolean flag) {
        KeyLogger.showLog("Show Instruction Dialog:" + flag);

        if (!flag) {
            instructionBox.setVisibility(View.GONE);
            setFirstLaunchFalse();
            checkSwipeDetection();
            return;
        }
        instructionBox.setVisibility(View.VISIBLE);
    }

    private boolean isFirstLaunched() {
        // The preference file name includes the installed version code, so a different version
        // code reads a fresh file and the instruction shows again.
        SharedPreferences shared = getSharedPreferences("ism_" + config.INSTALLED_VCODE, MODE_PRIVATE);
        return shared.getBoolean("ins_dialog_required", true);
    }

    private void setFirstLaunchFalse() {
        SharedPreferences.Editor editor = getSharedPreferences("ism_" + config.INSTALLED_VCODE, MODE_PRIVATE).edit();
        editor.putBoolean("ins_dialog_required", false);
        editor.apply();
    }

    private void checkSwipeDetection() {
        KeyLogger.showLog("checkSwipeDetection()");
        // A no-argument Handler binds to the calling thread's Looper, here the main thread, so the
        // runnable can touch views.
        Handler handler = new Handler();
        // Each call posts its own 20000 ms check; if no swipe has been recorded when it fires, the
        // box becomes visible again.
        handler.postDelayed(() -> {
            // Actions to do after 20 seconds
            if (!swipeDetected)
                showDialog();
        }, 20000);
    }

    /**
     * The box is visible while no swipe has been recorded and hidden once one has; the swipe
     * handlers call this right after setting swipeDetected, so any swipe hides it.
     */
    private void showDialog() {
        if (!swipeDetected) {
            instructionBox.setVisibility(View.VISIBLE);
            return;
        }
        instructionBox.setVisibility(View.GONE);
    }

    private void populateData(int id) {

        // The result is dereferenced without a null check, so this relies on the database
        // returning details for every id in 1..99.
        NamesData data = DBController.getInstance().getNameDetails(id);

        // Renders as the Arabic form in bold, then " - " and the roman form, after Html.fromHtml
        // parses the markup.
        String nameHtml = "<b>" + data.getArabic() + "</b>" + " - " + data.getRoman();
        String meaningText = data.getMeaning() + "\n" + data.getExplaination();

        if (firstView) {
            imgNameFirst.setImageDrawable(nameImager.getImage(id));
            imgNameFirst.setColorFilter(Color.WHITE);
            txtRomanFirst.setText(Html.fromHtml(nameHtml));
            txtPronunciationFirst.setText(data.getPronounciation());
            txtMeaningFirst.setText(meaningText);
            txtReferenceFirst.setText(data.getReference());
            txtBenefitsFirst.setText(data.getBenifits());
            firstView = false;
        } else {
            imgNameSecond.setImageDrawable(nameImager.getImage(id));
            imgNameSecond.setColorFilter(Color.WHITE);
            txtRomanSecond.setText(Html.fromHtml(nameHtml));
            txtPronunciationSecond.setText(data.getPronounciation());
            txtMeaningSecond.setText(meaningText);
            txtReferenceSecond.setText(data.getReference());
            txtBenefitsSecond.setText(data.getBenifits());
            firstView = true;
        }
    }

    private void swipeRight() {
        KeyLogger.showLog("Swiped Right - viewID:" + viewID);
        // At id 99 a swipe does nothing: no data load, no animation and no change to
        // swipeDetected.
        if (viewID < 99) {
            viewID++;
            setAnimationDirection(true);
            // Content is filled before showNext so the incoming child already shows the new name
            // when its animation starts.
            populateData(viewID);
            viewSwitcher.showNext();
            swipeDetected = true;
            showDialog();
            KeyLogger.showLog("Swiped Right - Previous View");
        }
    }

    private void swipeLeft() {
        KeyLogger.showLog("Swiped Left - viewID:" + viewID);
        // At id 1 a swipe does nothing, mirroring the upper bound in swipeRight.
        if (viewID > 1) {
            viewID--;
            setAnimationDirection(false);
            populateData(viewID);
            // With two children, showPrevious lands on the same other child that showNext would;
            // only the animation pair set above differs.
            viewSwitcher.showPrevious();
            swipeDetected = true;
            showDialog();
            KeyLogger.showLog("Swiped Left - Next View");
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
        // Increments the tap counter on the shared config each time this screen is destroyed.
        config.TapClicks += 1;
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }

    private void onClick(View v) {
        showInstructionDialog(false);
    }
}
