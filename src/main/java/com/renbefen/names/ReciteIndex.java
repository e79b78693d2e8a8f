/*
 * Lists the names for recitation and starts ActivityRecite with a target count. populateIndex
 * builds 100 scaled images, loads the learn list from the database and binds both to a vertical
 * list. It then checks stored progress. A tap on a row reaches OnButtonClicked, which either
 * offers to resume the stored recitation or asks for a new target. The resume dialog sends the
 * stored id, target and recite count with the RESUME action. The target dialog sends the typed
 * target, a recite count of 0 and the START_OVER action. btnSkipClicked is shared between the two
 * paths and decides which dialog a tap shows.
 */
package com.renbefen.names;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.names.admgr.AdsController;
import com.renbefen.names.asu.NameImager;
import com.renbefen.names.dbu.DBController;
import com.renbefen.names.nlu.ButtonClickListener;
import com.renbefen.names.nlu.LearnData;
import com.renbefen.names.nru.ReciteAdapter;
import com.renbefen.names.utils.Constants;
import com.renbefen.names.utils.IConfig;
import com.renbefen.names.utils.ImageProvider;
import com.renbefen.names.utils.KeyLogger;

import java.util.ArrayList;

public class ReciteIndex extends AppCompatActivity implements ButtonClickListener {
    /**
     * Set when the user skips the resume dialog, so later taps go straight to the target dialog.
     * It is cleared once a new recitation is started.
     */
    private boolean btnSkipClicked;
    private boolean dialogVisible;
    private IConfig config;
    /**
     * Kept as a field so onResume can refresh the rows.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Filled in populateIndex; getFullName reads it by position, so it must be loaded before any
     * dialog is built.
     */
    private ArrayList<LearnData> dataList;
    private NameImager nameImager;

    private AdsController adc;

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
        nameImager = NameImager.getInstance(this);

        ImageView imgBorder = findViewById(R.id.img_border);
        if (config.imageBorder == null) {
            ImageProvider imageProvider = ImageProvider.getInstance(this);
            config.imageBorder = imageProvider.getImage(config.screenWidth, config.screenHeight, "bg_frame");
        }
        imgBorder.setImageDrawable(config.imageBorder);

        int marginX = (int) (config.screenWidth * 0.091);
        int marginY = (int) (config.screenHeight * 0.051);
        RelativeLayout mainOuter = findViewById(R.id.main_outer);
        config.setMargins(mainOuter, marginX, marginY, marginX, marginY);

        adc = new AdsController(this);
        mRecyclerView = findViewById(R.id.indexPan);
        populateIndex();

        OnBackPressedCallback dispatcherCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                performBackPressed();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, dispatcherCallback);
    }

    private void populateIndex() {
        Drawable[] drawables = new Drawable[100];
        // Images are a quarter of the screen width with a 0.718 height ratio: at 1080 px wide, w =
        // 270 and h = (int)(270*0.718) = 193.
        int w = (int) (config.screenWidth * 0.25);
        int h = (int) (w * 0.718);
        KeyLogger.showLog("populateIndex image width:" + w + " height:" + h);
        // Images are indexed 0..99, one per slot.
        for (int i=0; i<drawables.length; i++)
            drawables[i] = nameImager.getImage(w, h, i);

        DBController dbController = DBController.getInstance();
        dataList = dbController.getLearnList();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager( new LinearLayoutManager(this));
        adapter = new ReciteAdapter(this, this, dataList, drawables);
        mRecyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so a resume dialog can appear as soon as the screen
        // opens.
        getPrevProgress();
    }

    /**
     * Returns true, and shows the resume dialog, only when a title is stored, the id is 0 or more,
     * and the target is above the recite count. The defaults "", -1, 0 and 0 make a missing record
     * fail the test. For example, target 100 with recite 40 shows the dialog, while target 40 with
     * recite 40 returns false.
     */
    private boolean getPrevProgress() {
        KeyLogger.showLog("getPrevProgress()");
        DBController dbController = DBController.getInstance();
        String name_title = dbController.getString(Constants.name_title, "");
        int name_id = dbController.getInt(Constants.name_id, -1);
        int target = dbController.getInt(Constants.target, 0);
        int recite = dbController.getInt(Constants.recite, 0);
        if (!name_title.isEmpty() && name_id >= 0 && target > recite) {
            showResumeDialog(name_id,name_title, recite, target);
            return true;
        }
        return false;
    }


    private SpannableString getMessage(int recite, int target) {
        // The format arguments go in target, then recite order, which matches the order in which
        // the two positions are searched for below.
        String message = getString(R.string.resume_message,target, recite);
        SpannableString spannableString = new SpannableString(message);
        // The message names the target first and the recite count last, so each is highlighted at
        // that place.
        int targetStartIndex = message.indexOf(String.valueOf(target));
        int reciteStartIndex = message.lastIndexOf(String.valueOf(recite));
        int targetEndIndex = targetStartIndex + String.valueOf(target).length();
        int reciteEndIndex = reciteStartIndex + String.valueOf(recite).length();
        // Each number gets both a bold span and a golden color span. The exclusive bounds keep
        // text at either edge from taking on the style.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), targetStartIndex, targetEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.golden)), targetStartIndex, targetEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), reciteStartIndex, reciteEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.golden)), reciteStartIndex, reciteEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }
    /**
     * The button listeners are attached after create() so that each one can dismiss this same
     * dialog instance.
     */
    public void showResumeDialog(int name_id, String name_title, int recite, int target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReciteIndex.this);
        View layout = getLayoutInflater().inflate(R.layout.resume_dialog, null);
        builder.setView(layout);

        TextView txtName = layout.findViewById(R.id.txt_name);
        txtName.setText(Html.fromHtml(getFullName(name_id)));
        TextView txtMessage = layout.findViewById(R.id.txt_resume_message);
        txtMessage.setText(getMessage(recite, target));

        Button btnResume = layout.findViewById(R.id.btn_resume);
        Button btnSkip = layout.findViewById(R.id.btn_skip);

        AlertDialog dialog = builder.create();

        // The stored title is only tested for being non-empty, and the title that is sent is
        // rebuilt with getFullName from the id.
        btnResume.setOnClickListener(view -> {
            if (!name_title.isEmpty()) {
                Intent reciteIntent = new Intent(ReciteIndex.this, ActivityRecite.class);
                reciteIntent.putExtra(Constants.name_id, name_id);
                reciteIntent.putExtra(Constants.name_title, ReciteIndex.this.getFullName(name_id));
                reciteIntent.putExtra(Constants.target, target);
                // Unlike the target dialog, this sends the stored recite count instead of 0, and
                // the RESUME action.
                reciteIntent.putExtra(Constants.recite, recite);
                reciteIntent.setAction(Constants.RESUME);
                ReciteIndex.this.startActivity(reciteIntent);
                dialog.dismiss();
            }
        });
        btnSkip.setOnClickListener(view -> {
            // Once set, OnButtonClicked skips the progress check for the rest of this screen's
            // life, until a new recitation clears the flag.
            btnSkipClicked = true;
            dialog.dismiss();
        });
        dialog.show();
    }
    /**
     * Opens a dialog that asks for a target count for the given name and starts a new recitation
     * from zero.
     */
    public void showTargetDialog(int name_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReciteIndex.this);
        View layout = getLayoutInflater().inflate(R.layout.target_dialog, null);
        builder.setView(layout);

        TextView txtName = layout.findViewById(R.id.txt_name);
        txtName.setText(Html.fromHtml(getFullName(name_id)));
        EditText targetInput = layout.findViewById(R.id.target_input);

        Button btnRecite = layout.findViewById(R.id.btn_recite);
        Button btnCancel = layout.findViewById(R.id.btn_cancel);

        AlertDialog dialog = builder.create();
        btnRecite.setOnClickListener(view -> {
            String strTarget = targetInput.getText().toString().trim();
            // Empty input, or a number past int range, keeps the dialog open and puts an error on
            // the field.
            if (!strTarget.isEmpty()) {
                int target;
                try {
                    // Any value Integer.parseInt accepts is passed on as the target, including
                    // zero or a signed value such as -5.
                    target = Integer.parseInt(strTarget);
                } catch (NumberFormatException e) {
                    targetInput.setError("Please enter a number");
                    return;
                }
                Intent reciteIntent = new Intent(ReciteIndex.this, ActivityRecite.class);
                reciteIntent.putExtra(Constants.name_id, name_id);
                reciteIntent.putExtra(Constants.name_title, ReciteIndex.this.getFullName(name_id));
                reciteIntent.putExtra(Constants.target, target);
                reciteIntent.putExtra(Constants.recite, 0);
                reciteIntent.setAction(Constants.START_OVER);
                ReciteIndex.this.startActivity(reciteIntent);
                // Clearing the flag makes the next tap check stored progress again.
                btnSkipClicked = false;
                dialog.dismiss();
                return;
            }
            targetInput.setError("Please enter a number");
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Focus is requested once the dialog is on screen, and the keyboard request is posted 200
        // ms after that.
        dialog.setOnShowListener(dialog1 -> {
            KeyLogger.showInfo("Dialog showing");
            targetInput.requestFocus();
            targetInput.postDelayed(() -> showSoftKeyboard(targetInput), 200);
        });
        dialog.show();
    }
    private void showSoftKeyboard(View view) {
        // The keyboard is asked for only if the view takes focus and the input service is
        // available. SHOW_IMPLICIT lets the system decline the request.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * Returns HTML with the Arabic text in bold, then " - " and the roman form. Callers pass the
     * name id, which is used directly as a zero-based index into dataList, so it must lie in
     * 0..size-1.
     */
    public String getFullName(int position) {
        KeyLogger.showInfo("Arabic:" + dataList.get(position).getArabic()+" Roman:"+ dataList.get(position).getRoman());
        return "<b>" + dataList.get(position).getArabic() + "</b>" + " - " + dataList.get(position).getRoman();
    }

    /**
     * If dialogVisible is set, a back press only clears it. Otherwise it counts one tap on the
     * shared config and closes the screen.
     */
    public void performBackPressed() {
        if (dialogVisible) {
            dialogVisible = false;
            return;
        }
        config.TapClicks += 1;
        finish();
    }

    @Override
    public void onPause() {
        if (adc != null) adc.onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adc != null) adc.onResume();
        // The rows are redrawn each time the screen comes back to the foreground, such as on
        // return from ActivityRecite.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        if (adc != null) adc.onDestroy();
        super.onDestroy();
    }


    @Override
    public void OnButtonClicked(int name_id) {
        // Once the resume prompt has been skipped, the target dialog opens directly. Otherwise
        // getPrevProgress decides: it shows the resume dialog when progress is stored, and the
        // target dialog opens only when nothing is stored.
        if (btnSkipClicked) {
            showTargetDialog(name_id);
            return;
        }
        if (!getPrevProgress())
            showTargetDialog(name_id);
    }
}
