/*
 * Receives each finished download, extracts the zip into the download directory on a background
 * thread, and then hands control to UnzipStep. onFinish rebuilds the archive path from the
 * downloader's targetDir and fileName, sums the entry sizes, and streams every entry to disk. On
 * success it calls startNext, which starts the next download with this same object as its
 * callback. Extraction failures go to UnzipStep.fail, while onFail and onProgress2 pass straight
 * through to the downloader's outer callback.
 */
package app.download;

import android.os.Looper;

import app.util.FormatUtils;
import app.util.AlaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import me.jessyan.progressmanager.body.ProgressInfo;

public class UnzipTask implements FileDownloader.DownloadCallback {
    public final FileDownloader downloader;

    public UnzipTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onFinish() {
        // The download reports on the main thread, so the unzip runs again on a thread of its own.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The new thread calls onFinish again; there myLooper is not the main looper, so it
            // falls through to the extraction below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onFinish();
                }
            }).start();
            return;
        }
        // Same path FileDownloader wrote, since both read the downloader's shared targetDir and
        // fileName.
        String zipFile = downloader.targetDir + "/" + downloader.fileName;
        String outputDir = downloader.targetDir;

        UnzipStep step = new UnzipStep(this);

        File file = new File(zipFile);
        if (!file.exists()) {
            step.fail("zip不存在 " + zipFile);
            return;
        }

        int BUFF_SIZE = 1024;
        byte[] buffer = new byte[BUFF_SIZE];
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry = null;
        long percent = 0;
        // Sum of the entries' uncompressed sizes; left at 0 if the archive can't be opened as a
        // ZipFile, which the percent calculation treats as unknown.
        long zipSize = 0;
        long countSize = 0;
        try {
            ZipFile zipFile1 = new ZipFile(zipFile);
            Enumeration<?> enums = zipFile1.entries();
            while (enums.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enums.nextElement();
                zipSize += entry.getSize();
            }
            zipFile1.close();
        } catch (IOException e) {
            zipSize = 0;
        }
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            if (zipInputStream.available() == 0) {
                step.fail("zip错误");
                return;
            }


            // getNextEntry positions the stream at the next entry's data and returns null after
            // the last entry.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator to get the folder name
                    String folderName = fileName.substring(0, fileName.length() - 1);
                    // For an entry named maps/ this creates outputDir/maps.
                    String outPath = outputDir + File.separator + folderName;
                    file = new File(outPath);
                    file.mkdirs();
                    continue;
                }
                // The check below compares canonical paths with a trailing separator, so an entry
                // such as ../x that resolves outside outputDir is skipped, and a sibling directory
                // like outputDir2 can't pass as outputDir.
                file = new File(outputDir + "/" + fileName);
                // skip entries that would be written outside the output directory
                if (!file.getCanonicalPath().startsWith(new File(outputDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // An entry such as a/b/c.txt may arrive without a directory entry for a/b, so its
                // parent directories are created here.
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    parent.mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    for (int len = zipInputStream.read(buffer); len != -1; len = zipInputStream.read(buffer)) {
                        countSize += len;
                        // Running share of the total: 512 bytes written of a 2048-byte total gives
                        // 25, and with an unknown total it stays 0 instead of dividing by zero.
                        percent = zipSize > 0 ? countSize * 100 / zipSize : 0;
                        fileOutputStream.write(buffer, 0, len);
                        fileOutputStream.flush();
                    }
                } finally {
                    // Each output file is closed in finally, so a failed read doesn't leave it
                    // open.
                    fileOutputStream.close();
                }
            }
            AlaLog.logVerbose("解壓縮完成");
            // Reached only after every entry is written; it queues the next download or posts the
            // final onFinish, and the finally block below still runs afterwards.
            step.startNext();
        } catch (Exception e) {
            // The return doesn't skip finally, so the stream is still closed and
            // FormatUtils.delete is still called after a failure.
            step.fail(e.getMessage());
            return;
        } finally {
            // the zip is only deleted when the stream closed cleanly
            try {
                if (zipInputStream != null)
                    zipInputStream.close();
                FormatUtils.delete(zipFile);
            } catch (IOException e) {
                step.fail(e.getMessage());
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Download failures reach the outer callback directly, because FileDownloader has already
        // posted them to the main thread.
        downloader.callback.onFail(msg);
    }

    @Override
    public void onProgress2(ProgressInfo percent) {
        downloader.callback.onProgress2(percent);
    }
}
