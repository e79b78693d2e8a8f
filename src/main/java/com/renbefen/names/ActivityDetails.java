/*
 * Displays the details of a single name whose id comes from the launching intent's "id" extra.
 * onCreate sets up the toolbar, the shared border image, proportional margins and the ads
 * controller, finds the views, reads the id and then calls populateData. populateData loads the
 * record from DBController, sizes the image from the screen width held on config and fills the
 * text views. Ad lifecycle calls are forwarded from onPause, onResume and onDestroy, and onDestroy
 * also bumps the shared tap counter.
 */
package com.renbefen.names;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.dbu.NamesData;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;

public class ActivityDetails extends AppCompatActivity {

    /**
     * Stays 0 when the intent has no extras; Bundle.getInt also returns 0 when the extras lack
     * "id", so both cases look up id 0.
     */
    private int id = 0;
    private ImageView imgName;
    private TextView txtRoman, txtMeaning, txtBenefits, txtReference, txtPronunciation;
    private NameImager nameImager;
    private AdsController adc;
    private IConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name_full));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        config = IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());
        ImageProvider imgPro = ImageProvider.getInstance(this);
        nameImager = NameImager.getInstance(this);
        ImageView img = findViewById(R.id.img_border);

        // Reuses the border cached on config if another screen already built it; otherwise it is
        // built at full screen size and cached.
        if (config.imageBorder == null) {
            config.imageBorder = imgPro.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        }

        img.setImageDrawable(config.imageBorder);
        adc = new AdsController(this);

        // Same margin proportions as the swipe screen: 9% of width horizontally and 5% of height
        // vertically, truncated to int.
        int hs = (int) (config.screenWidth * 0.09);
        int vs = (int) (config.screenHeight * 0.05);

        ScrollView mainLayout = findViewById(R.id.main_outer);
        config.setMargins(mainLayout, hs, vs, hs, vs);

        imgName = findViewById(R.id.img_name);
        txtRoman = findViewById(R.id.txt_roman);
        txtMeaning = findViewById(R.id.txt_meaning);
        txtBenefits = findViewById(R.id.txt_benifits);
        txtReference = findViewById(R.id.txt_reference);
        txtPronunciation = findViewById(R.id.txt_pronounciation);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            id = extras.getInt("id");
        }

        populateData();
    }

    private void populateData() {

        // The record is dereferenced without a null check, so the id passed in must exist in the
        // database.
        NamesData data = DBController.getInstance().getNameDetails(id);
        // Image dimensions come from half the screen width, with the other dimension 1.4 times
        // that; a width of 1080 gives 540 and 756.
        int imgSize = (int) (config.screenWidth * 0.5);

        imgName.setImageDrawable(nameImager.getImage(id));
        imgName.setColorFilter(Color.WHITE);
        config.setImageSize(imgName, (int) (imgSize * 1.4), imgSize);

        // Arabic form in bold, then the roman form, parsed by Html.fromHtml.
        String nameHtml = "<b>" + data.getArabic() + "</b>" + " - " + data.getRoman();

        txtRoman.setText(Html.fromHtml(nameHtml));

        txtPronunciation.setText(data.getPronounciation());

        String meaningText = data.getMeaning() + "\n" + data.getExplaination();

        txtMeaning.setText(meaningText);
        txtReference.setText(data.getReference());
        txtBenefits.setText(data.getBenifits());
    }

    @Override
    public void onPause() {
        if (adc != null)
            adc.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adc != null)
            adc.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Each time this screen is destroyed, the tap counter on the shared config goes up by one.
        config.TapClicks += 1;
        if (adc != null)
            adc.onDestroy();
        super.onDestroy();
    }
}
