/*
 * Walks a new user through the Account tab: the nickname row opens a dialog whose answer is saved,
 * then the avatar row's second option picks an album picture. A 300 by 500 PNG is returned as the
 * activity result, shown in the crop view, and saved with the crop OK button. The app is then
 * reopened with the cached profile cleared, so the nickname and avatar must come back from the
 * server.
 */
package com.caltedex.alaui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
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
import testing.LocalServer;
import testing.Screen;

/** The Account tab: the nickname edited in its dialog and an album picture cropped as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void nicknameAndAvatarAreSavedAndComeBack() throws Exception {
        AppDriver.settle();
        AppDriver.start();
        MainActivity main = AppDriver.newUserMain("account");
        AppDriver.settle();
        // The profile fragment is reached through the device tab.
        MainActivity.bottomNavigation.setSelectedItemId(R.id.deviceTab);
        ShadowLooper.idleMainLooper();
        ProfileFragment profile = MainActivity.profileFragment;

        Screen.tap(profile.recyclerView, 2);
        Screen.answer("Runner", 100);
        // Each save is awaited through the fragment's saving flag before the next step.
        LocalServer.await(() -> !profile.saving);
        assertEquals("Runner", Screen.value(profile.recyclerView, 2));

        Screen.tap(profile.recyclerView, 0);
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        File picture = new File(main.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pending album request is answered with RESULT_OK and the picture's file Uri, as a
        // picker would.
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, profile.cropLayout.getVisibility());
        LocalServer.await(() -> profile.cropImageView.bitmap != null);
        profile.cropOkButton.performClick();
        LocalServer.await(() -> !profile.saving);

        AppDriver.settle();
        // Clearing the cached profile makes openMain load it again.
        UserCache.userProfile = null;
        AppDriver.openMain(main.getIntent());
        assertEquals("Runner", MainActivity.nicknameView.getText().toString());
        byte[] avatar = new URL(UserCache.userProfile.getAvatarUrl()).openStream().readAllBytes();
        // The stored avatar starts with the JPEG start marker FF D8, not the PNG that was picked.
        assertTrue(avatar.length > 100 && (avatar[0] & 0xff) == 0xFF && (avatar[1] & 0xff) == 0xD8);
    }
}
