package app.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's static helpers: files and assets, settings readers and heart-rate zones. One class
 * for what the screens import under many package names.
 */
public class FormatUtils {
    /**
     * Zone bounds as shares of the maximum heart rate: 50, 60, 70, 80, 90 and 100 %. Index 5 is
     * the maximum itself.
     */
    public static final float[] ZONE_SHARES = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    /**
     * Zone bounds by the maximum heart rate 220 - age. E.g. age 30: max 190, bounds 95, 114, 133,
     * 152, 171, 190.
     */
    public static int[] heartRateZonesByAge(int age) {
        int max = 220 - age;
        int[] zones = new int[ZONE_SHARES.length];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = Math.round(max * ZONE_SHARES[i]);
        }
        return zones;
    }

    /**
     * Zone bounds by heart-rate reserve (Karvonen): rest + (max - rest) * share. E.g. max 190,
     * rest 60: 125, 138, 151, 164, 177, 190.
     */
    public static int[] heartRateZonesByReserve(int max, int rest) {
        int[] zones = new int[ZONE_SHARES.length];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = Math.round(rest + (max - rest) * ZONE_SHARES[i]);
        }
        return zones;
    }

    /**
     * The AppCompat night mode that matches the system's current UI mode.
     */
    public static int getNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    public static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readText(in);
        }
    }

    /**
     * The whole text of dir/name; throws when the file can't be read.
     */
    public static String readFile(String dir, String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            return readText(in);
        }
    }

    /**
     * Writes text to the file, creating its folders; append adds to what is there. A failure is
     * logged.
     */
    public static void writeFile(File file, String text, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AlaLog.logError("writeFile " + file + ": " + e.getMessage());
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
