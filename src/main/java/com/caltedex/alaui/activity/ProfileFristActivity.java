/*
 * Lets the user edit a cached profile: onCreate reads the stored profile into fields, fills the
 * avatar, gender, birthday, height and weight views, and hands this activity to handler objects
 * for each control. Changing the avatar runs from showAvatarSourceDialog to createImageChooser,
 * then onActivityResult, which may detour through a storage-permission request before
 * onRequestPermissionsResult. Both paths open the crop overlay. Confirming the crop in
 * onCropImageClick encodes the picture as Base64 JPEG at three sizes into avatar. The cropVisible
 * flag and cropLayout visibility are kept in step by every method that opens or closes the
 * overlay, and onBackPressed relies on that flag. Birthday picks write a yyyyMMdd string back into
 * userProfile.
 */
package com.caltedex.alaui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.text.InputFilter;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.util.FormatUtils;
import app.ui.handler.GenderOption0Listener;
import app.ui.handler.GenderOption1Listener;
import app.ui.handler.BirthdayPickerListener;
import app.ui.handler.SaveProfileClickListener;
import app.ui.handler.ProfileFristImageChooserListener;
import app.ui.handler.HeightWatcher;
import app.ui.handler.WeightWatcher;
import app.ui.handler.FinishClickListener;
import app.ui.handler.AvatarClickListener;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.Avatar;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The handler classes built in onCreate receive this activity instance, and showRangeError reads
 * the hint views directly, so these view and value fields are the state those callers share.
 */
public class ProfileFristActivity extends BaseActivity {
    public UserProfile userProfile;

    public TextView backView;
    public ImageView avatarImage;

    public RadioButton mMale, mFemale;

    public LinearLayout birthdayLayout;
    public TextView birthdayTextY, birthdayTextM, birthdayTextD;

    public EditText bodyHeightTextET, bodyWeightTextET;
    public TextView bodyHeightHitTV, bodyWeightHitTV;

    public TextView sendView;

    public LinearLayout cropLayout;
    public CropImageView mCropImageView;

    /**
     * Stays empty until a crop is confirmed; encodeScaledAvatar decodes whatever it holds at the
     * time of the call.
     */
    public String avatarBase64 = "";
    /**
     * Null until the first confirmed crop; each confirmation replaces it with a new object.
     */
    public Avatar avatar;
    /**
     * A value of 1 checks the female button in onCreate; every other value checks the male button.
     */
    public int gender = 0;
    /**
     * Packed as a yyyyMMdd integer, for example 19900515 for year 1990, month 5, day 15.
     */
    public int birthday;
    public double bodyHeight;
    public double bodyWeight;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = null;
            // The default of true means a null intent, or one without a data URI, is taken as a
            // camera capture written to the file from getCameraImageUri; only a data URI whose
            // action is not IMAGE_CAPTURE is used as the picked image.
            boolean isCamera = true;
            if (data != null && data.getData() != null) {
                String action = data.getAction();
                isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            if (isCamera) {
                imageUri = getCameraImageUri();
            } else {
                imageUri = data.getData();
            }
            boolean requirePermissions = false;
            // The probe below runs only on API 23 and later, and only when READ_EXTERNAL_STORAGE
            // is not yet granted; otherwise the crop view opens directly.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // the uri needs the storage permission only if opening it fails with an errno cause
                boolean uriRequiresPermissions = false;
                try {
                    getContentResolver().openInputStream(imageUri).close();
                } catch (FileNotFoundException e) {
                    uriRequiresPermissions = e.getCause() instanceof ErrnoException;
                } catch (Exception e) {
                    // Any other failure does not trigger a request, so the crop view still tries
                    // to load the URI.
                    uriRequiresPermissions = false;
                }
                if (uriRequiresPermissions) {
                    // Kept so onRequestPermissionsResult can open the same image once the user
                    // answers.
                    pendingImageUri = imageUri;
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    requirePermissions = true;
                }
            }
            // When a request was made, the overlay stays hidden until the permission result
            // arrives.
            if (!requirePermissions) {
                cropVisible = true;
                cropLayout.setVisibility(View.VISIBLE);
                mCropImageView.setImageUriAsync(imageUri);
            }
        }
    }

    /**
     * Set only when a permission request is sent and never cleared, so a later grant reopens the
     * last stored URI.
     */
    public Uri pendingImageUri = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is ignored and only the first grant result counts; a denial leaves the
        // overlay hidden and the avatar unchanged.
        if (pendingImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropVisible = true;
            cropLayout.setVisibility(View.VISIBLE);
            mCropImageView.setImageUriAsync(pendingImageUri);
        }
    }

    public boolean cropVisible = false;

    @Override
    public void onBackPressed() {
        // Back closes the crop overlay first, and only a second press finishes the activity.
        if (cropVisible) {
            cropVisible = false;
            cropLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    public void onCropImageRotate(View view) {
        // Each press turns the image a quarter turn, so four presses bring it back to the start.
        mCropImageView.rotateImage(90);
    }

    public void onCropImagecancel(View view) {
        cropVisible = false;
        cropLayout.setVisibility(View.GONE);
    }

    public void onCropImageClick(View view) {
        // The crop is scaled to fit within 256 by 256; with the 1:1 ratio set in onCreate, the
        // result is square.
        Bitmap cropped = mCropImageView.getCroppedImage(256, 256, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
        // A null crop leaves the overlay open and keeps the previous avatar.
        if (cropped != null) {
            cropVisible = false;
            cropLayout.setVisibility(View.GONE);
            FormatUtils.loadImage(ProfileFristActivity.this, avatarImage, cropped, false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // The full-size JPEG at quality 100 becomes the large avatar, and it must be stored
            // before encodeScaledAvatar runs because the two smaller sizes are decoded from this
            // string.
            avatarBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            try {
                avatar = new Avatar();
                avatar.setLarge(avatarBase64);
                // Mid and small are square 128 and 64 pixel rescales of the large image; if either
                // throws, avatar keeps the sizes already set.
                avatar.setMid(encodeScaledAvatar(128));
                avatar.setSmall(encodeScaledAvatar(64));
            } catch (Exception e) {
                // scaling failed; the avatar keeps what was set so far
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign-in data is loaded before the cached profile is read.
        UserCache.loadSignIn(context);

        userProfile = UserCache.loadUserProfile(context);
        gender = userProfile.getGender();
        // The stored birthday string is trimmed and parsed; a non-numeric value throws
        // NumberFormatException during onCreate.
        birthday = Integer.parseInt(userProfile.getBirthday().trim());
        bodyHeight = userProfile.getBodyHeight();
        bodyWeight = userProfile.getBodyWeight();

        backView = findViewById(R.id.profile_back);
        avatarImage = findViewById(R.id.img_avatar);
        RadioGroup radioGroup = findViewById(R.id.genderRadioGroup);
        mMale = findViewById(R.id.gender_male);
        mFemale = findViewById(R.id.gender_female);
        birthdayLayout = findViewById(R.id.birthdayLayout);
        birthdayTextY = findViewById(R.id.birthdayTextY);
        birthdayTextM = findViewById(R.id.birthdayTextM);
        birthdayTextD = findViewById(R.id.birthdayTextD);

        bodyHeightTextET = findViewById(R.id.bodyHeightText);
        bodyWeightTextET = findViewById(R.id.bodyWeightText);


        bodyHeightHitTV = findViewById(R.id.bodyHeightHit);
        bodyWeightHitTV = findViewById(R.id.bodyWeightHit);

        sendView = findViewById(R.id.profile_send);

        cropLayout = findViewById(R.id.CropImageFLayout);
        mCropImageView = findViewById(R.id.cropImageView);

        FormatUtils.loadImage(this, avatarImage, userProfile.getAvatarUrl(), false);
        if (gender != 1) {
            mMale.setChecked(true);
            mFemale.setChecked(false);
        } else {
            mMale.setChecked(false);
            mFemale.setChecked(true);
        }

        bodyHeightTextET.addTextChangedListener(new HeightWatcher(ProfileFristActivity.this));
        bodyWeightTextET.addTextChangedListener(new WeightWatcher(ProfileFristActivity.this));

        // The packed date is split by arithmetic: 19900515 / 10000 gives 1990, 19900515 / 100 %
        // 100 gives 5 (May), and 19900515 % 100 gives 15; the day is not zero-padded.
        birthdayTextY.setText("" + birthday / 10000);
        birthdayTextM.setText(getMonthName(birthday / 100 % 100));
        birthdayTextD.setText("" + birthday % 100);
        // %.0f rounds to a whole number, so 172.6 shows as "173"; the three-character limit
        // matches the 255 upper bound in the range hints.
        bodyHeightTextET.setText(String.format("%.0f", bodyHeight));
        bodyHeightTextET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        bodyWeightTextET.setText(String.format("%.0f", bodyWeight));
        bodyWeightTextET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        // 256 x 256 crop bounds, then a fixed 1:1 aspect ratio
        mCropImageView.setMinCropResultSize(256, 256);
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setAspectRatio(1, 1);
        mCropImageView.setFixedAspectRatio(true);

        // Each handler receives this activity so it can reach the public fields and static
        // helpers.
        backView.setOnClickListener(new FinishClickListener(ProfileFristActivity.this));
        avatarImage.setOnClickListener(new AvatarClickListener(ProfileFristActivity.this));
        mMale.setOnClickListener(new GenderOption0Listener(ProfileFristActivity.this));
        mFemale.setOnClickListener(new GenderOption1Listener(ProfileFristActivity.this));
        birthdayLayout.setOnClickListener(new BirthdayPickerListener(ProfileFristActivity.this));
        sendView.setOnClickListener(new SaveProfileClickListener(ProfileFristActivity.this));
    }

    /**
     * The item order, camera first and album second, sets the indices that
     * ProfileFristImageChooserListener receives.
     */
    public static void showAvatarSourceDialog(ProfileFristActivity activity) {
        String[] sourceImage = {activity.getString(R.string.universal_checkEnvironment_cameraForWhat), activity.getString(R.string.universal_checkEnvironment_albumForWhat)};
        AlertDialog dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK)
                .setTitle(activity.getString(R.string.universal_userProfile_changeAvatar))
                .setCancelable(true)
                .setItems(sourceImage, new ProfileFristImageChooserListener(activity))
                .create();
        dialog.show();
    }


    /**
     * Maps 1 to 12 onto localized month names; any other value, such as the 0 from 19900015,
     * returns "- -".
     */
    public String getMonthName(int m) {
        int res;
        switch (m) {
            case 1:
                res = R.string.universal_time_january;
                break;
            case 2:
                res = R.string.universal_time_february;
                break;
            case 3:
                res = R.string.universal_time_march;
                break;
            case 4:
                res = R.string.universal_time_april;
                break;
            case 5:
                res = R.string.universal_time_may;
                break;
            case 6:
                res = R.string.universal_time_june;
                break;
            case 7:
                res = R.string.universal_time_july;
                break;
            case 8:
                res = R.string.universal_time_august;
                break;
            case 9:
                res = R.string.universal_time_september;
                break;
            case 10:
                res = R.string.universal_time_october;
                break;
            case 11:
                res = R.string.universal_time_november;
                break;
            case 12:
                res = R.string.universal_time_december;
                break;
            default:
                return "- -";
        }
        return getString(res);
    }

    public DatePickerDialog.OnDateSetListener pickerListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0, int year, int month, int day) {
                    birthdayTextY.setText(year + "");
                    birthdayTextM.setText(getMonthName(month + 1));
                    birthdayTextD.setText(day + "");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date d = new Date(year - 1900, month, day);
                    userProfile.setBirthday(sdf.format(d));
                }
            };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Intent createImageChooser(String title) {
        // Null when there is no external cache directory, in which case camera intents are built
        // without EXTRA_OUTPUT.
        Uri outputUri = getCameraImageUri();
        List<Intent> intents = new ArrayList<>();

        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // One explicit intent for each activity that handles image capture, each aimed at the
        // shared cache file.
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (outputUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intents.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // One explicit intent for each activity that can pick an image.
        for (ResolveInfo res : packageManager.queryIntentActivities(galleryIntent, 0)) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            intents.add(intent);
        }

        // The main intent is the last gallery or camera intent unless the system documents
        // activity is present. If nothing resolves, the list is empty and get(-1) throws
        // IndexOutOfBoundsException.
        Intent mainIntent = intents.get(intents.size() - 1);
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // Removed so the main intent does not appear a second time among the extra choices.
        intents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));

        return chooserIntent;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_profile_frist;
    }

    /**
     * Returns the same fixed file name on every call, so the camera output and onActivityResult
     * point to one file, and each new capture overwrites the last.
     */
    public final Uri getCameraImageUri() {
        File file;
        File getImage = this.getExternalCacheDir();
        if (getImage != null) {
            file = new File(getImage.getPath(), "pickImageResult.jpeg");
            // Handed to the camera app, so it is a content address from the app's file provider.
            return FileProvider.getUriForFile(this, "pack.caltedex.fitness.fileProvider", file);
        } else {
            return null;
        }

    }

    /**
     * Decodes the current avatarBase64 and scales it to width by width without filtering. An
     * undecodable string gives a null bitmap and an exception, which onCropImageClick catches.
     */
    public final String encodeScaledAvatar(int width) {
        byte[] decodedString = Base64.decode(avatarBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, width, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Index 0 targets the height hint and index 1 the weight hint; enable false clears the hint to
     * an empty string, and any other index changes nothing.
     */
    public static void showRangeError(ProfileFristActivity activity, int index, boolean enable) {
        TextView tv = null;
        String msg = "";
        switch (index) {
            case 0:
                tv = activity.bodyHeightHitTV;
                if (enable) {
                    msg = activity.getString(R.string.universal_status_wrongFormat) + "(100-255)";
                }
                break;
            case 1:
                tv = activity.bodyWeightHitTV;
                if (enable) {
                    msg = activity.getString(R.string.universal_status_wrongFormat) + "(40-255)";
                }
                break;
            default:

        }
        if (tv != null) {
            tv.setText(msg);
        }
    }
}
