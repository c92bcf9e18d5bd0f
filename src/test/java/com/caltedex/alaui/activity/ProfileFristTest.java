/*
 * Drives the first-profile screen of a freshly made account through Robolectric and checks the
 * outcome against what the server returns, not against the screen's own fields. The first test
 * tries the camera choice, then picks an album avatar and crops it. It then sets gender, birthday,
 * height and weight and sends them. Next it empties the cached profile and reopens the main
 * screen, so every value must come back from the server. The second test checks that an unparsable
 * height is flagged while the stored height stays in place.
 */
package com.caltedex.alaui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import app.util.UserCache;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import testing.AppDriver;
import testing.Screen;
import testing.LocalServer;

/**
 * The first-profile screen a new account meets on the Home tab: avatar from the album with a
 * square crop, gender, birthday, height and weight saved with 21011 and read back with 21010.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFristTest {

    @Test
    public void newAccountSetsUpItsProfile() throws Exception {
        AppDriver.settle();
        AppDriver.start();
        // Each test makes its own user, so a profile saved by one test cannot show up in the
        // other.
        MainActivity main = AppDriver.newUserMain("first");
        ProfileFristActivity first = Robolectric.buildActivity(ProfileFristActivity.class,
                Screen.started(main, ProfileFristActivity.class)).setup().get();

        // The camera is handed a content address for its picture.
        ResolveInfo cameraApp = new ResolveInfo();
        // The fake entry gives the package manager an activity that answers ACTION_IMAGE_CAPTURE,
        // so the capture intent can be resolved in the test.
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        Shadows.shadowOf(first.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        first.avatarImage.performClick();
        // Item 0 of the avatar dialog is the camera; the started intent is a chooser, so the
        // capture intent is taken out of its EXTRA_INTENT.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = Shadows.shadowOf(first).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        first.avatarImage.performClick();
        // Item 1 is the album: a real 400 by 300 PNG is written to the cache directory and its
        // file address is handed back as the picked image.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        File picture = new File(first.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(first).receiveResult(Shadows.shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The OK button is pressed only once the picked image has been decoded into the crop view.
        LocalServer.await(() -> first.mCropImageView.bitmap != null);
        first.findViewById(R.id.profile_crop_ok).performClick();

        first.mFemale.performClick();
        first.birthdayLayout.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the saved birthday reads
        // 19850304.
        picker.updateDate(1985, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the date dialog posted, so the chosen date is in place before
        // the form is sent.
        ShadowLooper.idleMainLooper();
        first.bodyHeightTextET.setText("181");
        first.bodyWeightTextET.setText("77");
        first.sendView.performClick();
        // The screen finishes after the save, so finishing marks the end of the request.
        LocalServer.await(first::isFinishing);

        AppDriver.settle();
        // Emptying the cache forces the reopened main screen to load the profile from the server
        // again.
        UserCache.userProfile = null;
        AppDriver.openMain(main.getIntent());
        // The female button is expected to store gender 1.
        assertEquals(1, UserCache.userProfile.getGender());
        assertEquals("19850304", UserCache.userProfile.getBirthday());
        assertEquals(181, UserCache.userProfile.getBodyHeight(), 0.01);
        assertEquals(77, UserCache.userProfile.getBodyWeight(), 0.01);
        byte[] avatar = new URL(UserCache.userProfile.getAvatarUrl()).openStream().readAllBytes();
        // The stored avatar must be over 100 bytes and begin with the JPEG start marker, so the
        // server holds JPEG data, not the picked PNG.
        assertTrue(avatar.length > 100 && (avatar[0] & 0xff) == 0xFF && (avatar[1] & 0xff) == 0xD8);
    }

    @Test
    public void aLoneDotAsTheHeightIsFlaggedAndKeepsTheStoredHeight() {
        AppDriver.settle();
        AppDriver.start();
        MainActivity main = AppDriver.newUserMain("dot");
        ProfileFristActivity first = Robolectric.buildActivity(ProfileFristActivity.class,
                Screen.started(main, ProfileFristActivity.class)).setup().get();
        // The height the new account already has, read before the field is touched.
        double stored = first.userProfile.getBodyHeight();
        first.bodyHeightTextET.setText(".");
        // A lone dot is not a number: bodyHeight keeps the earlier value and the hint shows the
        // wrong-format text with the 100-255 range.
        assertEquals(stored, first.bodyHeight, 0.01);
        assertEquals(first.getString(R.string.universal_status_wrongFormat) + "(100-255)", first.bodyHeightHitTV.getText().toString());
        first.bodyHeightTextET.setText("181");
        // A valid entry still replaces the value afterwards, so the rejected input left no lasting
        // state.
        assertEquals(181, first.bodyHeight, 0.01);
    }
}
