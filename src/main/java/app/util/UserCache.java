/*
 * Caches the user's sign-in data, profile and third-party agency list in static fields and
 * persists them as Gson JSON files in the app's files directory. The load methods return the
 * cached object when present and otherwise read and parse the file, keeping the result. The save
 * methods replace the cached object first and then write the file. Product info is read from a
 * bundled asset on every call, without caching.
 */
package app.util;

import android.content.Context;

import com.caltedex.alalib.bean.product.AlaProductInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.ThirdPartyAgency;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import pack.caltedex.fitness.activity.MainActivity;

public class UserCache {
    public static SignIn signIn;
    public static UserProfile userProfile;
    public static List<ThirdPartyAgency> thirdPartyAgencies;

    public static String getOtaPath(Context context) {
        // Only builds the path string; no directory is created.
        return context.getFilesDir().getAbsolutePath() + "/Ota";
    }

    public static String getRecordFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/RecordFile";
    }

    public static SignIn loadSignIn(Context context) {
        // Once a parse succeeds, later calls skip the file until the cache is cleared, as
        // ActivityStack.restartApp does.
        if (signIn == null) {
            try {
                // filePath holds the file contents returned by readFile, which Gson then parses.
                String filePath = FormatUtils.readFile(context.getFilesDir().getAbsolutePath(), "SignIn.json");
                signIn = new Gson().fromJson(filePath, SignIn.class);
            } catch (Exception e) {
                // Any exception from reading or parsing leaves the cache null, so the next call
                // tries the file again.
                signIn = null;
            }
        }
        return signIn;
    }

    public static UserProfile loadUserProfile(Context context) {
        if (userProfile == null) {
            try {
                String filePath = FormatUtils.readFile(context.getFilesDir().getAbsolutePath(), "UserProfile.json");
                userProfile = new Gson().fromJson(filePath, UserProfile.class);
            } catch (Exception e) {
                userProfile = null;
            }
        }
        return userProfile;
    }

    public static void saveSignIn(Context context, SignIn signIn) {
        // The cache is updated before the write, so loadSignIn returns the new object even if
        // writing the file fails.
        UserCache.signIn = signIn;
        File file = new File(context.getFilesDir().getAbsolutePath(), "SignIn.json");
        FormatUtils.writeFile(file, new Gson().toJson(UserCache.signIn), false);
    }

    public static void saveThirdPartyAgencies(Context context, List<ThirdPartyAgency> thirdPartyAgencies) {
        UserCache.thirdPartyAgencies = thirdPartyAgencies;
        File file = new File(context.getFilesDir().getAbsolutePath(), "ThirdPartyAgency.json");
        FormatUtils.writeFile(file, new Gson().toJson(UserCache.thirdPartyAgencies), false);
    }

    public static void saveUserProfile(Context context, UserProfile userProfile) {
        UserCache.userProfile = userProfile;
        // Raises MainActivity's profileUpdated flag before the profile is written to disk.
        MainActivity.profileUpdated = true;
        File file = new File(context.getFilesDir().getAbsolutePath(), "UserProfile.json");
        FormatUtils.writeFile(file, new Gson().toJson(UserCache.userProfile), false);
    }

    public static AlaProductInfo loadProductInfo(Context context) {
        AlaProductInfo alaProductInfo;
        try {
            // Parsed afresh on each call; any failure returns null.
            alaProductInfo = new Gson().fromJson(FormatUtils.readAsset(context, "product_info.json"), AlaProductInfo.class);
        } catch (Exception e) {
            alaProductInfo = null;
        }
        return alaProductInfo;
    }
}
