/*
 * Lazily created single instance holding one upload listener, which TrackingUploadCallback reads
 * at each stage of an upload. Setting a new listener replaces the old one.
 */
package app.device;

import java.io.File;

public class UploadManager {
    public static UploadManager instance;
    public UploadListener listener;

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public interface UploadListener {
        void onUploadStart(File file);

        void onUploadSuccess(File file, String fileId, String name);

        void onFailure(String str);
    }
}
