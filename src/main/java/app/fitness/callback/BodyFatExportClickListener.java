/*
 * On click, turns the body-composition values held by the body-fat activity into a JSON record,
 * writes it to a text file in the user's record directory and starts an upload named after that
 * file's MD5 digest. The record comes from a fixed template whose placeholders are replaced one by
 * one, and metrics with no measurement are dropped. Every intermediate result (uploadName, token,
 * cacheFile, imageFile, pw, uploadMode) is kept in the activity's fields, so those fields reflect
 * the last export after the click returns.
 */
package app.fitness.callback;

import android.view.View;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import app.text.StringFormats;
import app.util.AlaLog;
import app.util.UserCache;
import pack.caltedex.fitness.activity.BodyFatActivity;

public class BodyFatExportClickListener implements View.OnClickListener {

    public final BodyFatActivity activity;

    public BodyFatExportClickListener(BodyFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendarGetTime = Calendar.getInstance();

        // getOffset at the current instant gives milliseconds including daylight saving, turned
        // here into minutes; UTC+8 gives 480.
        int TimeZone = calendarGetTime.getTimeZone().getOffset(calendarGetTime.getTimeInMillis()) / 60000;
        StringBuilder sb = new StringBuilder();
        // Written as a sign plus zero-padded hours and minutes: 480 becomes "+08:00", -330 becomes
        // "-05:30" and 0 becomes "+00:00".
        sb.append(TimeZone >= 0 ? "+" : "-").append(String.format("%02d", Integer.valueOf(Math.abs(TimeZone) / 60)));
        sb.append(":").append(String.format("%02d", Integer.valueOf(Math.abs(TimeZone) % 60)));
        String sb2 = sb.toString();

        StringBuilder sb3 = new StringBuilder();
        // The numeric Calendar fields are YEAR (1), MONTH (2, zero-based, hence the +1) and
        // DAY_OF_MONTH (5), giving a year-month-day date part.
        sb3.append(String.valueOf(calendarGetTime.get(1)));
        sb3.append("-");
        StringFormats.appendFormat("%02d", new Object[]{Integer.valueOf(calendarGetTime.get(2) + 1)}, sb3, "-");
        String sb4 = StringFormats.appendFormat("%02d", new Object[]{Integer.valueOf(calendarGetTime.get(5))}, sb3);

        StringBuilder sb5 = StringFormats.newBuilder("T");
        // HOUR_OF_DAY (11), MINUTE (12) and SECOND (13) form the time after "T". The fraction is
        // fixed at ".000" because milliseconds are not read.
        StringFormats.appendFormat("%02d", new Object[]{Integer.valueOf(calendarGetTime.get(11))}, sb5, ":");
        StringFormats.appendFormat("%02d", new Object[]{Integer.valueOf(calendarGetTime.get(12))}, sb5, ":");
        String sb6 = sb5.append(String.format("%02d", Integer.valueOf(calendarGetTime.get(13)))).append(".000").toString();

        // JSON template; every "replace_*" placeholder is filled in or its entry dropped below
        this.activity.uploadName = ("{\n"
                + "  \"fileInfo\": {\n"
                + "    \"type\":\"3\",\n"
                + "    \"creationDate\":\"replace_creationDate\",\n"
                + "    \"creationUnixTimeStamp\":\"replace_creationUnixTimeStamp\",\n"
                + "    \"creationTimeZone\":\"replace_creationTimeZone\",\n"
                + "    \"createFrom\":\"replace_createFrom\",\n"
                + "    \"countryRegion\":\"replace_countryRegion\",\n"
                + "    \"language\":\"replace_language\",\n"
                + "    \"syncDate\":\"replace_syncDate\",\n"
                + "    \"author\":\"replace_author\",\n"
                + "    \"editDate\":\"replace_editDate\",\n"
                + "    \"alaFormatVersionName\":\"replace_alaFormatVersionName\"\n"
                + "  },\n"
                + "  \"lifeTrackingDayLayer\": {\n"
                + "    \"bodyAge\":\"replace_bodyAge\",\n"
                + "    \"visceralFat\":\"replace_visceralFat\",\n"
                + "    \"fatRate\":\"replace_fatRate\",\n"
                + "    \"muscleRate\":\"replace_muscleRate\",\n"
                + "    \"moistureRate\":\"replace_moistureRate\",\n"
                + "    \"proteinRate\":\"replace_proteinRate\",\n"
                + "    \"visceralFat\":\"replace_visceralFat\",\n"
                + "    \"skeletonRate\":\"replace_skeletonRate\",\n"
                + "    \"basalMetabolicRate\":\"replace_basalMetabolicRate\",\n"
                + "    \"date\":\"replace_date\",\n"
                + "    \"age\":\"replace_age\",\n"
                + "    \"bodyWeight\":\"replace_bodyWeight\",\n"
                + "    \"bodyHeight\":\"replace_bodyHeight\"\n"
                + "  }\n"
                + "}").replace("\n", "").trim();
        // Date, time and offset together, in the form yyyy-MM-ddTHH:mm:ss.000+hh:mm, fill every
        // date placeholder. String.replace changes every occurrence, not just the first.
        this.activity.uploadName = this.activity.uploadName.replace("replace_creationDate", sb4 + sb6 + sb2);
        // The Unix timestamp field is written as the literal "0".
        this.activity.uploadName = this.activity.uploadName.replace("replace_creationUnixTimeStamp", "0");
        this.activity.uploadName = this.activity.uploadName.replace("replace_creationTimeZone", sb2);
        this.activity.uploadName = this.activity.uploadName.replace("replace_createFrom", "Android-2.2.2");
        this.activity.uploadName = this.activity.uploadName.replace("replace_countryRegion", String.valueOf(Locale.getDefault().getCountry()));
        this.activity.uploadName = this.activity.uploadName.replace("replace_language", String.valueOf(Locale.getDefault().getLanguage()));
        this.activity.uploadName = this.activity.uploadName.replace("replace_syncDate", sb4 + sb6 + sb2);
        // The author is the nickname followed by "?userId=" and the user id.
        this.activity.uploadName = this.activity.uploadName.replace("replace_author", this.activity.nickname + "?userId=" + this.activity.userId);
        this.activity.uploadName = this.activity.uploadName.replace("replace_editDate", sb4 + sb6 + sb2);
        this.activity.uploadName = this.activity.uploadName.replace("replace_alaFormatVersionName", "1.6.5");
        this.activity.uploadName = this.activity.uploadName.replace("replace_date", sb4 + sb6 + sb2);
        // The age field takes the activity's bodyAge, while the separate bodyAge entry is removed
        // further down.
        this.activity.uploadName = this.activity.uploadName.replace("replace_age", String.valueOf(this.activity.bodyAge));
        this.activity.uploadName = this.activity.uploadName.replace("replace_bodyHeight", String.valueOf(this.activity.heightExact));

        // Each metric follows the same rule. If its value truncated to int is 0, so anything below
        // 1 such as 0.7, the key, value and trailing comma are cut out. Otherwise it is written
        // with one decimal, so 72.46 gives "72.5". The removal text must match the template
        // exactly, comma included.
        if (((int) this.activity.weightKg) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"bodyWeight\":\"replace_bodyWeight\",", "");
        } else {
            // String.format follows the default locale, which can produce a decimal comma such as
            // "72,5", so commas are turned back into dots for JSON.
            this.activity.uploadName = this.activity.uploadName.replace("replace_bodyWeight", String.format("%.1f", Double.valueOf(this.activity.weightKg)).replace(",", "."));
        }

        if (((int) this.activity.bodyFatPercent) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"fatRate\":\"replace_fatRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_fatRate", String.format("%.1f", Double.valueOf(this.activity.bodyFatPercent)).replace(",", "."));
        }

        if (((int) this.activity.muscleValue) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"muscleRate\":\"replace_muscleRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_muscleRate", String.format("%.1f", Double.valueOf(this.activity.muscleValue)).replace(",", "."));
        }

        // moistureRate is filled from bodyWaterKg, skeletonRate from boneMassKg and proteinRate
        // from proteinKg, each under the same zero rule.
        if (((int) this.activity.bodyWaterKg) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"moistureRate\":\"replace_moistureRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_moistureRate", String.format("%.1f", Double.valueOf(this.activity.bodyWaterKg)).replace(",", "."));
        }

        if (((int) this.activity.boneMassKg) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"skeletonRate\":\"replace_skeletonRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_skeletonRate", String.format("%.1f", Double.valueOf(this.activity.boneMassKg)).replace(",", "."));
        }

        if (((int) this.activity.proteinKg) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"proteinRate\":\"replace_proteinRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_proteinRate", String.format("%.1f", Double.valueOf(this.activity.proteinKg)).replace(",", "."));
        }

        if (((int) this.activity.bmr) == 0) {
            this.activity.uploadName = this.activity.uploadName.replace("\"basalMetabolicRate\":\"replace_basalMetabolicRate\",", "");
        } else {
            this.activity.uploadName = this.activity.uploadName.replace("replace_basalMetabolicRate", String.format("%.1f", Double.valueOf(this.activity.bmr)).replace(",", "."));
        }
        // The visceralFat and bodyAge entries are always dropped. Because replace hits every
        // occurrence, both visceralFat entries in the template go at once.
        this.activity.uploadName = this.activity.uploadName.replace("\"visceralFat\":\"replace_visceralFat\",", "");
        this.activity.uploadName = this.activity.uploadName.replace("\"bodyAge\":\"replace_bodyAge\",", "");
        BodyFatActivity bodyFatActivity = this.activity;
        AlaLog.logWarn(StringFormats.newBuilder("file_bodyFatString ").append(bodyFatActivity.uploadName).toString());
        // Here the token field holds the file name used on disk.
        this.activity.token = "lt_updataBodyFat.txt";
        // If the directory cannot be created, opening the writer below throws IOException, which
        // the catch handles.
        this.activity.cacheFile = new File(UserCache.getRecordFilePath(bodyFatActivity));
        if (!this.activity.cacheFile.exists()) {
            this.activity.cacheFile.mkdirs();
        }
        this.activity.imageFile = new File(this.activity.cacheFile, this.activity.token);
        try {
            // FileWriter overwrites any earlier export and encodes with the platform default
            // charset.
            this.activity.pw = new BufferedWriter(new FileWriter(this.activity.imageFile));
            this.activity.pw.write(this.activity.uploadName);
            this.activity.pw.flush();
            this.activity.pw.close();
            // The digest is computed from the path just written, so the write and close must come
            // first; a null digest ends the click without uploading.
            this.activity.uploadMode = BodyFatActivity.computeFileMd5(this.activity.cacheFile + "/" + this.activity.token);
            AlaLog.logWarn("file_bodyFatString filePath " + this.activity.cacheFile + "/" + this.activity.token);
            AlaLog.logError("file_bodyFatString file_Name " + this.activity.imageFile.exists());
            AlaLog.logWarn("file_bodyFatString file_md5 " + this.activity.uploadMode + ".lt");
            if (this.activity.uploadMode == null) {
                return;
            }
            BodyFatActivity bodyFatActivity2 = this.activity;
            // The name handed to uploadFile is the digest plus ".lt", while the file on disk keeps
            // its fixed name.
            bodyFatActivity2.uploadFile(bodyFatActivity2.uploadMode + ".lt");
        } catch (IOException e) {
            e.printStackTrace();
            AlaLog.logError("file_bodyFatString IOException " + e.getMessage());
        } finally {
            // Closing again is harmless because a closed BufferedWriter ignores further close
            // calls. This path also releases the writer when write throws before the first close.
            if (this.activity.pw != null) {
                try {
                    this.activity.pw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
