/*
 * Shows a body composition result screen. onCreate binds views, fits their text, attaches one
 * listener object per clickable view, loads the user's profile and then draws the screen for the
 * current mode. updateViewState switches views by mode, and in mode 2 calls updateBodyMetrics.
 * That method derives muscle, water, bone, protein, bmi and bmr figures from weightKg and
 * bodyFatPercent, and gets a colored label from buildBodyLevelHtml. Public fields carry state to
 * the external listener and callback classes, which receive this activity; computeFileMd5 and
 * uploadFile hash and post an image file, and onDestroy unhooks the listener uploadFile installs.
 */
package pack.caltedex.fitness.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.net.api.ApiService;
import app.net.api.UploadTrackingObserver;
import app.network.ApiClient;
import app.util.AlaLog;
import app.util.UserCache;

import app.text.StringFormats;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.widget.IconView;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.TrackingUploadCallback;
import app.device.UploadManager;

import app.fitness.callback.BodyFatBlankClickListener;
import app.fitness.callback.BodyFatClickListener;
import app.fitness.callback.BodyFatCloseClickListener;
import app.fitness.callback.BodyFatDownloadCallback;
import app.fitness.callback.BodyFatExportClickListener;
import app.fitness.callback.BodyFatFirstFieldClickListener;
import app.fitness.callback.BodyFatFourthFieldClickListener;
import app.fitness.callback.BodyFatIdleClickListener;
import app.fitness.callback.BodyFatInputListener;
import app.fitness.callback.BodyFatInputValidator;
import app.fitness.callback.BodyFatLongClickListener;
import app.fitness.callback.BodyFatModeClickListener;
import app.fitness.callback.BodyFatNoOpClickListener;
import app.fitness.callback.BodyFatNoopClickListener;
import app.fitness.callback.BodyFatPassiveClickListener;
import app.fitness.callback.BodyFatSecondClickListener;
import app.fitness.callback.BodyFatSecondFieldClickListener;
import app.fitness.callback.BodyFatSeventhFieldClickListener;
import app.fitness.callback.BodyFatSixthFieldClickListener;
import app.fitness.callback.BodyFatSubmitClickListener;
import app.fitness.callback.BodyFatThirdFieldClickListener;
import app.fitness.callback.BodyFatToggleClickListener;
import app.fitness.callback.DialogDismissListener;

import pack.caltedex.fitness.R;

public class BodyFatActivity extends MyBaseActivity {
    public IconView backIcon;
    public TextView titleText;
    public TextView actionText;
    public LinearLayout actionLayout;
    public TextView retryText;
    public LottieAnimationView loadingAnimation;
    public TextView unitText, ageText, genderText;
    public TextView bodyFatValue, waterValue;
    public LinearLayout resultLayout;

    public LinearLayout loadingLayout, resultContainer;
    public TextView fatLabel, muscleLabel, statusText;

    public LinearLayout metricsLayout, hintLayout;
    /**
     * Value views here are filled by updateBodyMetrics; the leftMetric and rightMetric views only
     * get line and text size settings in onCreate.
     */
    public TextView leftMetric1, leftMetric2, waterPercent, boneMassValue,
            leftMetric3, leftMetric4, bmiValue, bmrValue,
            rightMetric1, rightMetric2, proteinValue, levelText,
            rightMetric3, rightMetric4, fatDetailText, bmrDetailText;

    public LinearLayout levelLayout;
    public IconView shareIcon;
    public String token;
    public LinearLayout saveLayout;

    /**
     * Read by updateViewState: 0 is the waiting screen, 2 and 3 show results (2 also recomputes
     * the numbers), and any other value changes nothing.
     */
    public int mode = 0;
    public int step = 0;

    public int unit, gender, bodyAge;
    /**
     * Derived in onCreate from the profile height truncated to whole centimeters; divisor of the
     * bmi formula.
     */
    public double heightMeters;
    public int heightCm;
    public double heightExact;

    /**
     * Last label built by buildBodyLevelHtml; it is returned unchanged for a gender other than 0
     * or 1, so it starts empty.
     */
    public String levelHtml = "";
    public int userId;
    public String nickname;
    public File imageFile, cacheFile;
    public String inputValue, uploadName, uploadMode;
    /**
     * Zero means not yet known: updateBodyMetrics does nothing while weightKg or bodyFatPercent is
     * 0, and its true branch also while previousBodyFat is 0.
     */
    public double weightKg = 0, bodyFatPercent = 0, previousBodyFat = 0;
    /**
     * Outputs of updateBodyMetrics; they keep their last values whenever it returns early.
     */
    public double muscleValue = 0, bodyWaterKg = 0, boneMassKg = 0, bmi = 0, bmr = 0, proteinKg = 0;
    public String[] labelsArray;

    public BodyFatActivity() {
        new Handler();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_body_fat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This class never sets a content view itself, so super.onCreate must run before the view
        // lookups below.
        super.onCreate(savedInstanceState);

        titleText = findViewById(R.id.page_title);
        backIcon = findViewById(R.id.ic_back);
        loadingLayout = findViewById(R.id.uploading_layout);
        fatLabel = findViewById(R.id.scroll_text);
        resultLayout = findViewById(R.id.result_layout);
        muscleLabel = findViewById(R.id.result_bf_title);
        saveLayout = findViewById(R.id.tv_save_result);
        statusText = findViewById(R.id.result_bf_tv);
        resultContainer = findViewById(R.id.result_top_layout);
        loadingAnimation = findViewById(R.id.lottie_loading);
        retryText = findViewById(R.id.tv_retry);
        unitText = findViewById(R.id.tv_unit);
        actionLayout = findViewById(R.id.bf_modify_layout);
        ageText = findViewById(R.id.tv_age);
        genderText = findViewById(R.id.tv_gender);
        bodyFatValue = findViewById(R.id.body_fat_value);
        waterValue = findViewById(R.id.body_water_value);
        metricsLayout = findViewById(R.id.layout2);
        leftMetric1 = findViewById(R.id.no1);
        leftMetric2 = findViewById(R.id.no2);
        waterPercent = findViewById(R.id.body_water_percent);
        boneMassValue = findViewById(R.id.bone_value);
        leftMetric3 = findViewById(R.id.no3);
        leftMetric4 = findViewById(R.id.no4);
        bmiValue = findViewById(R.id.bmi_value);
        bmrValue = findViewById(R.id.bmr_value);
        rightMetric1 = findViewById(R.id.no5);
        rightMetric2 = findViewById(R.id.no6);
        proteinValue = findViewById(R.id.protein_value);
        levelText = findViewById(R.id.body_level);
        rightMetric3 = findViewById(R.id.no7);
        rightMetric4 = findViewById(R.id.no8);
        fatDetailText = findViewById(R.id.tv_explanation_value);
        bmrDetailText = findViewById(R.id.tv_explanation_bmr);
        shareIcon = findViewById(R.id.ic_check);
        levelLayout = findViewById(R.id.result_level_layout);
        TextView hintTitleText = findViewById(R.id.body_scan_title);
        hintLayout = findViewById(R.id.body_scan_layout);
        TextView hintBodyText = findViewById(R.id.body_scan_body);
        actionText = findViewById(R.id.btn_upload);

        // Each label is held to one line so that overflow is handled by shrinking the text, or by
        // an end ellipsis on older releases, rather than by wrapping.
        int maxLines = 1;
        titleText.setLines(maxLines);
        fatLabel.setLines(maxLines);
        muscleLabel.setLines(maxLines);
        statusText.setLines(maxLines);
        unitText.setLines(maxLines);
        ageText.setLines(maxLines);
        genderText.setLines(maxLines);
        leftMetric1.setLines(maxLines);
        leftMetric2.setLines(maxLines);
        leftMetric3.setLines(maxLines);
        leftMetric4.setLines(maxLines);
        rightMetric1.setLines(maxLines);
        rightMetric2.setLines(maxLines);
        rightMetric3.setLines(maxLines);
        rightMetric4.setLines(maxLines);
        levelText.setLines(maxLines);

        // On API 26 and later text shrinks in 2 sp steps between the given bounds, for example the
        // title from 28 down to 14 sp; below that, overflowing text is cut with an ellipsis.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleText, 14, 28, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(fatLabel, 12, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(muscleLabel, 12, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusText, 12, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unitText, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(ageText, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(genderText, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(leftMetric1, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(leftMetric2, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(leftMetric3, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(leftMetric4, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(rightMetric1, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(rightMetric2, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(rightMetric3, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(rightMetric4, 6, 18, 2, TypedValue.COMPLEX_UNIT_SP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(levelText, 6, 14, 2, TypedValue.COMPLEX_UNIT_SP);
        } else {
            titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            fatLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            muscleLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            statusText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            unitText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            ageText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            genderText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            leftMetric1.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            leftMetric2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            leftMetric3.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            leftMetric4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            rightMetric1.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            rightMetric2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            rightMetric3.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            rightMetric4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            levelText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

        // The result layout starts hidden and mode starts at 0, the waiting screen drawn by
        // updateViewState at the end of onCreate.
        resultLayout.setVisibility(View.GONE);
        mode = 0;
        // Each listener object receives this activity and holds the click behavior; this method
        // only decides which object serves which view.
        resultLayout.setOnLongClickListener(new BodyFatLongClickListener(this));
        resultLayout.setOnClickListener(new BodyFatClickListener(this));
        saveLayout.setOnClickListener(new BodyFatModeClickListener(this));
        shareIcon.setOnClickListener(new BodyFatToggleClickListener(this));
        levelLayout.setOnClickListener(new BodyFatExportClickListener(this));
        hintLayout.setOnClickListener(new BodyFatCloseClickListener(this));
        backIcon.setOnClickListener(new BodyFatSecondClickListener(this));
        actionText.setOnClickListener(new BodyFatNoOpClickListener(this));
        retryText.setOnClickListener(new BodyFatSubmitClickListener(this));
        bodyFatValue.setOnClickListener(new BodyFatFirstFieldClickListener(this));
        waterValue.setOnClickListener(new BodyFatSecondFieldClickListener(this));
        waterPercent.setOnClickListener(new BodyFatThirdFieldClickListener(this));
        boneMassValue.setOnClickListener(new BodyFatFourthFieldClickListener(this));
        bmiValue.setOnClickListener(new BodyFatBlankClickListener(this));
        bmrValue.setOnClickListener(new BodyFatSixthFieldClickListener(this));
        proteinValue.setOnClickListener(new BodyFatSeventhFieldClickListener(this));
        levelText.setOnClickListener(new BodyFatIdleClickListener(this));
        fatDetailText.setOnClickListener(new BodyFatPassiveClickListener(this));
        bmrDetailText.setOnClickListener(new BodyFatNoopClickListener(this));

        // Profile values are read once; unit 0 selects the kg label and any other value selects
        // lbs.
        UserProfile profile = UserCache.loadUserProfile(context);
        unit = profile.getUnit();
        unitText.setText(getString(unit == 0 ? R.string.kg : R.string.lbs));
        gender = profile.getGender();
        bodyAge = profile.getBodyAge();
        heightExact = profile.getBodyHeight();
        heightCm = (int) heightExact;
        // Truncation to whole centimeters comes first: 175.8 becomes 175, then 1.75 m. The
        // division is in double, so a height of 0 yields an infinite bmi later rather than an
        // exception.
        heightMeters = Double.parseDouble(String.valueOf(heightCm)) / 100;
        userId = profile.getUserId();
        nickname = profile.getNickname();
        // Lottie loads this animation from the assets and loops it until modes 2 and 3 hide the
        // view.
        loadingAnimation.setAnimation("lottiefiles/bline_loader.json");
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
        loadingAnimation.playAnimation();
        // Draws the mode 0 screen now that unit and height are in place.
        updateViewState();
    }

    /**
     * Applies the current mode to view visibility and text. Each case only turns on or off the
     * views it names and never undoes another mode's changes, so returning to 0 after 2 or 3
     * leaves the result views visible.
     */
    public final void updateViewState() {

        switch (mode) {
            case 0:
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.actionText.setVisibility(View.VISIBLE);
                this.hintLayout.setVisibility(View.VISIBLE);
                this.titleText.setText(this.getString(R.string.bodyFat));
                this.fatLabel.setText(this.getString(R.string.results_bodyfat));
                this.muscleLabel.setText(this.getString(R.string.results_muscle));
                this.statusText.setText(this.getString(R.string.body_data));
                // The idle string is wrapped in font and underline tags and rendered by
                // Html.fromHtml, so it shows as blue underlined text.
                this.actionText.setText(Html.fromHtml(StringFormats.newBuilder("<font color=#0000FF><u>").append(this.getString(R.string.idle)).append("</u></font>").toString()));
                break;
            case 2:

                // Mode 2 hides the waiting views, shows the result views, then fills the numbers
                // through updateBodyMetrics(true), which needs previousBodyFat, bodyFatPercent and
                // weightKg all nonzero.
                this.loadingLayout.setVisibility(View.GONE);
                this.actionText.setVisibility(View.GONE);
                this.loadingAnimation.setVisibility(View.GONE);
                this.resultContainer.setVisibility(View.VISIBLE);
                this.actionLayout.setVisibility(View.VISIBLE);
                this.shareIcon.setVisibility(View.VISIBLE);
                this.levelLayout.setVisibility(View.VISIBLE);
                this.updateBodyMetrics(true);
                break;

            case 3:

                // Mode 3 shows the same views as mode 2 but keeps the numbers as they are and
                // retitles the page.
                this.titleText.setText(this.getString(R.string.body_data));
                this.loadingLayout.setVisibility(View.GONE);
                this.actionText.setVisibility(View.GONE);
                this.loadingAnimation.setVisibility(View.GONE);
                this.resultContainer.setVisibility(View.VISIBLE);
                this.actionLayout.setVisibility(View.VISIBLE);
                this.shareIcon.setVisibility(View.VISIBLE);
                this.levelLayout.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Derives every metric from weightKg in kg, bodyFatPercent in percent and heightMeters, then
     * writes the fields and views. Both branches compute and show the same values; only the true
     * branch also requires previousBodyFat. With 70 kg, 20 % and 1.75 m, fat-free mass is 56 kg,
     * giving muscleValue 53.6, bodyWaterKg 40.88, bmi about 18.29, bmr 1579.6, proteinKg about
     * 2.89 and boneMassKg about 13.64. fromPrevious is a boxed Boolean, so a null argument throws
     * when it is unboxed.
     */
    public final void updateBodyMetrics(Boolean fromPrevious) {

        if (fromPrevious) {
            // Any zero input leaves every field and view at its previous value.
            if (this.previousBodyFat == 0 || this.bodyFatPercent == 0 || this.weightKg == 0) {
                return;
            }
            // 0.67 times the non-fat percentage: 80 % non-fat gives 53.6.
            muscleValue = (100 - this.bodyFatPercent) * 0.67;
            // Water is 73 % of fat-free mass, that is weight minus weight times fat over 100: 56 ×
            // 0.73 = 40.88 kg.
            bodyWaterKg = (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 0.73;
            // Divides fat-free mass, not total weight, by height squared: 56 / 1.75² ≈ 18.29.
            bmi = (100 - this.bodyFatPercent) * 0.01 * this.weightKg / (heightMeters * heightMeters);
            // 370 plus 21.6 per kg of fat-free mass: 370 + 56 × 21.6 = 1579.6.
            bmr = 370 + (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 21.6;
            proteinKg = (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 0.05158;
            // Bone is built from what is left of fat-free mass after protein and water: 1.29 +
            // 1.01 × (56 − 2.89 − 40.88) ≈ 13.64 kg. It must come after the proteinKg and
            // bodyWaterKg assignments.
            boneMassKg = 1.29 + 1.01 * (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01 - proteinKg - bodyWaterKg);
            // %.1f follows the default locale, so a comma decimal separator is swapped for a dot:
            // 18,3 becomes 18.3.
            this.bodyFatValue.setText(String.format("%.1f", this.bodyFatPercent).replace(",", "."));
            // waterValue shows muscleValue with a percent sign. The next three views show kg
            // amounts as a share of weight, such as 40.88 × 100 / 70 = 58.4 %.
            this.waterValue.setText(String.format("%.1f", this.muscleValue).replace(",", ".") + " %");
            this.waterPercent.setText(String.format("%.1f", bodyWaterKg * 100 / this.weightKg).replace(",", ".") + " %");
            this.boneMassValue.setText(String.format("%.1f", boneMassKg * 100 / weightKg).replace(",", ".") + " %");
            this.bmiValue.setText(String.format("%.1f", bmi).replace(",", "."));
            this.bmrValue.setText(String.format("%.1f", bmr).replace(",", "."));
            // Protein as a share of weight: 2.89 × 100 / 70 ≈ 4.1 %.
            this.proteinValue.setText(String.format("%.1f", proteinKg * 100 / weightKg).replace(",", ".") + " %");
            // Both inputs are truncated before classification, so bmi 18.29 is judged as 18 and a
            // fat value of 20.9 as 20.
            this.levelText.setText(Html.fromHtml(buildBodyLevelHtml((int) bmi, (int) this.bodyFatPercent)));
        } else {
            // Same computation as above, without the previousBodyFat requirement.
            if (this.bodyFatPercent == 0 || this.weightKg == 0) {
                return;
            }
            muscleValue = (100 - this.bodyFatPercent) * 0.67;
            bodyWaterKg = (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 0.73;
            bmi = (100 - this.bodyFatPercent) * 0.01 * this.weightKg / (heightMeters * heightMeters);
            bmr = 370 + (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 21.6;
            proteinKg = (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01) * 0.05158;
            boneMassKg = 1.29 + 1.01 * (this.weightKg - this.weightKg * this.bodyFatPercent * 0.01 - proteinKg - bodyWaterKg);
            this.bodyFatValue.setText(String.format("%.1f", this.bodyFatPercent).replace(",", "."));
            this.waterValue.setText(String.format("%.1f", this.muscleValue).replace(",", ".") + " %");
            this.waterPercent.setText(String.format("%.1f", bodyWaterKg * 100 / this.weightKg).replace(",", ".") + " %");
            this.boneMassValue.setText(String.format("%.1f", boneMassKg * 100 / weightKg).replace(",", ".") + " %");
            this.bmiValue.setText(String.format("%.1f", bmi).replace(",", "."));
            this.bmrValue.setText(String.format("%.1f", bmr).replace(",", "."));
            this.proteinValue.setText(String.format("%.1f", proteinKg * 100 / weightKg).replace(",", ".") + " %");
            this.levelText.setText(Html.fromHtml(buildBodyLevelHtml((int) bmi, (int) this.bodyFatPercent)));
        }
    }

    /**
     * Maps the truncated index and fat percent to one of nine colored labels, stores the HTML in
     * levelHtml and returns it. Gender 0 uses index limits 17 and 22 with fat limits 17 and 22,
     * and gender 1 uses 14 and 19 with 23 and 27. Any other gender leaves levelHtml as it was, so
     * the previous label, or the initial empty string, comes back.
     */
    public final String buildBodyLevelHtml(int bmiValue, int fatPercent) {
        // Logic for body level assessment
        if (this.gender == 0) {
            // Index above 22: fat up to 17 is low, above 22 high, otherwise over. Index 17 to 22:
            // fat up to 17 is muscular_obesity, above 22 fatty_obesity, otherwise normal. For
            // example index 18 with fat 20 gives normal.
            if (bmiValue >= 17) {
                if (bmiValue > 22) {
                    StringBuilder sb = new StringBuilder();
                    if (fatPercent <= 17) {
                        sb.append("<font color=#0095A2>");
                        levelHtml = StringFormats.joinValue(sb, this.getString(R.string.low), "</font>");
                    } else if (fatPercent > 22) {
                        sb.append("<font color=#6B1685>");
                        levelHtml = StringFormats.joinValue(sb, this.getString(R.string.high), "</font>");
                    } else {
                        sb.append("<font color=#F15A24>");
                        levelHtml = StringFormats.joinValue(sb, this.getString(R.string.over), "</font>");
                    }
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    if (fatPercent <= 17) {
                        sb2.append("<font color=#0066ff>");
                        levelHtml = StringFormats.joinValue(sb2, this.getString(R.string.muscular_obesity), "</font>");
                    } else if (fatPercent > 22) {
                        sb2.append("<font color=#ff0000>");
                        levelHtml = StringFormats.joinValue(sb2, this.getString(R.string.fatty_obesity), "</font>");
                    } else {
                        sb2.append("<font color=#1be300>");
                        levelHtml = StringFormats.joinValue(sb2, this.getString(R.string.normal), "</font>");
                    }
                }
            } else {
                // Index below 17: fat of exactly 17 already falls in the middle band (muscular),
                // unlike the up-to-17 tests above; fat above 22 gives muscular_slim and below 17
                // slim.
                StringBuilder sb3 = new StringBuilder();
                if (fatPercent >= 17) {
                    if (fatPercent > 22) {
                        sb3.append("<font color=#ff6363>");
                        levelHtml = StringFormats.joinValue(sb3, this.getString(R.string.muscular_slim), "</font>");
                    } else {
                        sb3.append("<font color=#a4ff00>");
                        levelHtml = StringFormats.joinValue(sb3, this.getString(R.string.muscular), "</font>");
                    }
                } else {
                    sb3.append("<font color=#0A52A8>");
                    levelHtml = StringFormats.joinValue(sb3, this.getString(R.string.slim), "</font>");
                }
            }
        } else if (this.gender == 1) {
            // Same structure as gender 0, with index limits 14 and 19 and fat limits 23 and 27.
            if (bmiValue >= 14) {
                if (bmiValue > 19) {
                    StringBuilder sb4 = new StringBuilder();
                    if (fatPercent <= 23) {
                        sb4.append("<font color=#0095A2>");
                        levelHtml = StringFormats.joinValue(sb4, this.getString(R.string.low), "</font>");
                    } else if (fatPercent > 27) {
                        sb4.append("<font color=#6B1685>");
                        levelHtml = StringFormats.joinValue(sb4, this.getString(R.string.high), "</font>");
                    } else {
                        sb4.append("<font color=#F15A24>");
                        levelHtml = StringFormats.joinValue(sb4, this.getString(R.string.over), "</font>");
                    }
                } else {
                    StringBuilder sb5 = new StringBuilder();
                    if (fatPercent <= 23) {
                        sb5.append("<font color=#0066ff>");
                        levelHtml = StringFormats.joinValue(sb5, this.getString(R.string.muscular_obesity), "</font>");
                    } else if (fatPercent > 27) {
                        sb5.append("<font color=#ff0000>");
                        levelHtml = StringFormats.joinValue(sb5, this.getString(R.string.fatty_obesity), "</font>");
                    } else {
                        sb5.append("<font color=#1be300>");
                        levelHtml = StringFormats.joinValue(sb5, this.getString(R.string.normal), "</font>");
                    }
                }
            } else {
                StringBuilder sb6 = new StringBuilder();
                // As in the gender 0 branch, fat of exactly 23 here counts as muscular rather than
                // slim.
                if (fatPercent >= 23) {
                    if (fatPercent > 27) {
                        sb6.append("<font color=#ff6363>");
                        levelHtml = StringFormats.joinValue(sb6, this.getString(R.string.muscular_slim), "</font>");
                    } else {
                        sb6.append("<font color=#a4ff00>");
                        levelHtml = StringFormats.joinValue(sb6, this.getString(R.string.muscular), "</font>");
                    }
                } else {
                    sb6.append("<font color=#0A52A8>");
                    levelHtml = StringFormats.joinValue(sb6, this.getString(R.string.slim), "</font>");
                }
            }
        }

        return levelHtml;
    }


    /**
     * Working state of computeFileMd5, held in static fields shared by every call and every
     * instance; md5 keeps the last result.
     */
    public static MessageDigest md;
    public static BigInteger bi;
    public static InputStream is;
    public static String md5;
    public static byte[] buffer;

    /**
     * Static accessor for the given activity's inherited context field; getRootContext and
     * getHostContext return the same value.
     */
    public static Context getAppContext(BodyFatActivity o){
        return o.context;
    }


    public BufferedWriter pw;


    public static Context getRootContext(BodyFatActivity o){
        return o.context;
    }


    public static Context getHostContext(BodyFatActivity o){
        return o.context;
    }


    /**
     * Returns the MD5 of the file as 32 lowercase hex digits. Read or open errors are logged, not
     * thrown, and null is returned.
     */
    public static String computeFileMd5(String pathName){
        is = null;
        md = null;
        try {
            // If MD5 is unavailable, md stays null and the first digest call throws inside the try
            // below, which ends in a logged error and a null result.
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        // Reads in 8192-byte chunks; read returns -1 at end of file, which ends the loop.
        buffer = new byte[8192];
        int len;

        try{
            is = new FileInputStream(pathName);
            while((len=is.read(buffer))>0){
                md.update(buffer,0,len);
            }

            // Signum 1 keeps the 16-byte digest non-negative, so toString(16) gives plain hex with
            // no minus sign, though leading zero digits are dropped.
            bi = new BigInteger(1,md.digest());

            md5 = bi.toString(16);
            // Restores dropped zeros: %32s left-pads with spaces, which then become zeros, so a
            // 31-digit result starting with a becomes 0a followed by the rest.
            md5 = String.format("%32s", md5).replace(' ','0');

            is.close();


        }catch(Exception e){
            // Any failure while opening, reading or digesting is logged and turns the result into
            // null.
            AlaLog.logError("file_bodyFatString MD5 獲取失敗 " + e);
            md5 = null;
        }

        return md5;

    }

    /**
     * Posts this.imageFile as a multipart part named by file_bodyFatString. Its form fields are
     * token from the saved sign-in, updateMode 2, and fileName, a JSON array holding that one
     * name, for example ["a.png"].
     */
    public void uploadFile(String file_bodyFatString) {
        UploadManager uploadManager = UploadManager.getInstance();
        File file = this.imageFile;
        String content_bodyFatString;
        content_bodyFatString = UserCache.loadSignIn(this).getToken();
        ApiService apiService = ApiClient.getService();
        // The callback gets the shared manager and the file; UploadTrackingObserver reports the
        // upload outcome to it and to this activity.
        TrackingUploadCallback uploadCallback = new TrackingUploadCallback(uploadManager, file);
        List<String> fileList = new ArrayList<>();
        fileList.add(file_bodyFatString);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("token", RequestBody.create(content_bodyFatString, MultipartBody.FORM));
        map.put("updateMode", RequestBody.create("2", MultipartBody.FORM));
        map.put("fileName", RequestBody.create(new Gson().toJson(fileList), MultipartBody.FORM));
        // The request runs on an RxJava io thread and its outcome is delivered on the Android main
        // thread.
        apiService.uploadTrackingData(map, MultipartBody.Part.Companion.createFormData("file", file_bodyFatString, RequestBody.create(MultipartBody.FORM, file)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadTrackingObserver(uploadCallback, this));
        // Replaces any earlier listener on the shared UploadManager with one bound to this
        // activity. When uploadFile runs on the main thread, observeOn posts results to a later
        // loop turn, so this assignment takes effect before any result arrives.
        UploadManager.getInstance().listener = new BodyFatDownloadCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only if it is still bound to this activity. A listener set by
        // a newer instance stays in place, while the singleton stops referring to this destroyed
        // one.
        if (UploadManager.getInstance().listener instanceof BodyFatDownloadCallback
                && ((BodyFatDownloadCallback) UploadManager.getInstance().listener).activity == this) {
            UploadManager.getInstance().listener = null;
        }
    }

    public static void closeActivity(BodyFatActivity bodyFatActivity) {
        bodyFatActivity.finish();
    }

    public static void showInputDialog(BodyFatActivity bodyFatActivity, String title, String value, int chooser) {
        // Removes spaces and percent signs from the shown value, so 58.4 % becomes 58.4; the
        // result stays in inputValue for the dialog's listeners.
        bodyFatActivity.inputValue = value.replace(" ", "").replace("%", "");
        AlaDialog dialog = new AlaDialog(bodyFatActivity.context);
        dialog.items.add(new AlaDialog.TitleItem(title));
        // 4 is WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, which asks for the keyboard
        // when the dialog window gets focus.
        dialog.getWindow().setSoftInputMode(4);
        // A value containing a dash starts the field empty instead; any other value is prefilled
        // after stripping.
        if (!bodyFatActivity.inputValue.contains("-")) {
            value = bodyFatActivity.inputValue;
        } else {
            value = "";
        }
        dialog.items.add(new AlaDialog.EditTextItem(value, 6, 8194, new BodyFatInputListener(bodyFatActivity)));
        // Buttons carry ids 101 for cancel and 100 for OK. chooser is used only by the OK handler,
        // BodyFatInputValidator.
        dialog.addHalfButton(101, bodyFatActivity.getString(R.string.SwitchActivity_Cancel), new DialogDismissListener(bodyFatActivity));
        dialog.addHalfButton(100, bodyFatActivity.getString(R.string.OK), new BodyFatInputValidator(bodyFatActivity, chooser));
        dialog.show();
    }

}
