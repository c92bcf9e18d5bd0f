/*
 * Keeps a Base64-encoded comma-separated table in a file on external storage and falls back to a
 * built-in encoded table when the file is empty or missing. setFileInfo or setFileInfoDefault must
 * run first: it fills the shared static base64File, creates the folder, and seeds a new file with
 * the default. The other methods use base64File directly and would throw NullPointerException
 * before that. Reads join the file's lines; getWeightTrainingCSV decodes them and lists each row's
 * first field; setBaseGiveback validates new text before overwriting the file.
 */
package com.caltedex.alable.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BleCsv {
    public static final String TAG = "BleCsv";
    public static String fileDirectory = "";
    public static String fileName = "";
    /* default info */
    public static final String defaultFileDirectory = Environment.getExternalStorageDirectory().getPath() + "/ala_fitness/wt/";
    public static final String defaultFileFile = "wtBase64.txt";
    /**
     * Built-in encoded table, written into a newly created file and returned whenever the stored
     * text is empty.
     */
    public static final String weightTrainingBaseDefault = "MzAsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzEsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzIsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzMsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzQsMC41MTI1LC0wLjUwNTgsMC4xNSwxMDAsMywxLjAwOTQKMzUsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzYsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzcsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzksMC4yNDk2MzIsLTAuMjQ5NjMyLDAuMTQ0OTgxLDEwMCwzLjAyMTA2LDIuMDU0NzEKMzEwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjUwLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjUxLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU0LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU1LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU3LDAuMjQwNTE0LC0wLjI0MDUxNCwwLjE5NTE0OSwxMDAsMi4xMjI5OSwzLjE0Mzk2CjQwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjQyLDAuNTIwOTI3LC0wLjUyMDkyNywwLjE5ODYwNCwxMDAsMywxLjAwOTQKNzAsMC4yODk3ODYsLTAuMjg5Nzg2LDAuMTk0NjY4LDEwMCwyLjAxODA3LDMuOTY0MjcKNzUsMC4xOTAyNDQsLTAuMjAyMTg2LDAuMDI2NTk5OSwxMDAsMy4yMTA5OSwyLjE0NjY1CjIwLDAuNjQ3MjQ4LC0wLjY0NzI0OCwwLjIwMjYxNywxMDAsMy4wNjA1OCwxCjEwLDAuNDgsLTAuNjcsMC44OTUsMjAwLDMuMTAzMjgsMS4wODgyOAoxMSwwLjQ4LC0wLjY3LDAuODk1LDIwMCwzLjEwMzI4LDEuMDg4MjgKMTIsMC40OCwtMC42NywwLjg5NSwyMDAsMy4xMDMyOCwxLjA4ODI4CjU5LDAuNzI0NjIyLC0wLjc5NzA4MywwLjE1NDU2NiwxMDAsMy4xMDY4LDIKNjUsMC40ODQ2NjUsLTAuNDg0NjY1LDAuMTQ5Nzc1LDEwMCwzLjAzMDE0LDIuMDEzMDcKNjYsMC43MDgzOSwtMC43MDgzOSwwLjIwMTcwNSwxMDAsMy4wNjM2MywxLjAwOTA0";

    /**
     * Shared by every read and write below; replaced on each setFileInfo call.
     */
    public static File base64Dir;
    public static File base64File;

    // for default
    public static void setFileInfoDefault() {
        setFileInfo(defaultFileDirectory, defaultFileFile);
    }

    public static String getBaseGiveback() {
        // A non-empty file is read twice, once for the length test and once for the result.
        return getWeightTrainingBase().length() < 1 ? weightTrainingBaseDefault : getWeightTrainingBase();
    }

    public static void setFileInfo(String dataRoot, String titleCSV) {
        fileDirectory = dataRoot;
        fileName = titleCSV;

        base64Dir = new File(fileDirectory);
        if (!base64Dir.exists()) {
            base64Dir.mkdirs();
        }

        base64File = new File(base64Dir, fileName);
        // An existing file is left untouched, so a saved table survives later setFileInfo calls.
        if (!base64File.exists()) {
            try {
                //BufferedWriter作用是让写入的速度更快，其原理是先将数据缓存起来，然后分批写入
                BufferedWriter writer = new BufferedWriter(new FileWriter(base64File));
                writer.write(weightTrainingBaseDefault);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getWeightTrainingBase() {
        String line;
        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = null;

        // A missing file yields "", which callers treat as a cue to use the default.
        if (base64File.exists()) {
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(base64File), "utf-8"));

                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which removes the line breaks
                    // Base64.DEFAULT encoding inserts every 76 characters. A read error stops the
                    // loop silently and returns what was read so far.
                    buffer.append(line);
                }
            } catch (Exception e) {
            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            return buffer.toString();
        }
        return "";
    }

    public static ArrayList<String> getWeightTrainingCSV() {
        ArrayList<String> list = new ArrayList<>();
        String csvString = getWeightTrainingBase().length() < 1 ? weightTrainingBaseDefault : getWeightTrainingBase();
        try {
            // If decoding throws, csvString keeps the raw text and is split as it is.
            byte[] decode = Base64.decode(csvString, Base64.DEFAULT);
            csvString = new String(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] weight = csvString.split("\n");
        for (int i = 0; i < weight.length; i++) {
            // Only the first comma field of each row is kept; for example, a row "x,1,2" adds "x".
            list.add(weight[i].split(",")[0]);
        }
        // 加入一个 -1 结尾
        list.add("-1");
        return list;
    }

    public static boolean setBaseGiveback(String base) {
        boolean canLink = true;
        // 先 base64 解码
        try {
            byte[] decode = Base64.decode(base, Base64.DEFAULT);
            base = new String(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 检测格式是否有效
        if (!base.contains("\n") || !base.contains(",")) {
            canLink = false;
        } else {
            String[] weight = base.split("\n");
            for (int i = 0; i < weight.length; i++) {
                String[] split = weight[i].split(",");
                // One short row rejects the whole input; the loop still checks the remaining rows.
                if (split.length < 6) {   // 需要6个参数
                    canLink = false;
                }
            }
        }

        if (canLink) {
            try {
                String string = Base64.encodeToString(base.getBytes("UTF-8"), Base64.DEFAULT);
                // If the file is missing, nothing is written but true is still returned.
                if (base64File.exists()) {
                    writeBase(string);
                }
            } catch (IOException e) {
                canLink = false;
            }
        }
        return canLink;
    }

    /**
     * Writes the text exactly as given, with no validation or encoding.
     */
    public static void saveWeightTrainingBase(String base) {
        if (base64File.exists()) {
            try {
                writeBase(base);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeBase(String base) throws IOException {
        // FileWriter without append replaces the whole file, using the platform default charset.
        BufferedWriter writer = new BufferedWriter(new FileWriter(base64File));
        writer.write(base);
        writer.flush();
        writer.close();
    }

    public static void setBaseDefault() {
        BleLog.e("setBaseDefault ：" + weightTrainingBaseDefault);
        // Resets by sending the default through the same validation, which writes it back to the
        // file.
        setBaseGiveback(weightTrainingBaseDefault);
    }
}
