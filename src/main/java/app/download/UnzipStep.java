/*
 * Advances the download-and-unzip chain after one archive is handled, moving to the next URL in
 * the downloader's list or, once the list is exhausted, telling the outer callback the whole job
 * is done.
 */
package app.download;

public class UnzipStep {
    private final UnzipTask unzipTask;

    public UnzipStep(UnzipTask unzipTask) {
        this.unzipTask = unzipTask;
    }

    public void startNext() {
        FileDownloader downloader = unzipTask.downloader;
        // Incremented before the check: with urlCount 3 and urlIndex 0, this downloads index 1,
        // then index 2, and the third call reaches 3 and finishes.
        downloader.urlIndex++;
        if (downloader.urlIndex < downloader.urlCount) {
            String url = downloader.urls.get(downloader.urlIndex);
            String[] splits = url.split("/");
            // The file name is the last path segment; a URL ending in /maps/a.zip stores a.zip,
            // which UnzipTask later opens as targetDir/a.zip.
            downloader.fileName = splits[splits.length - 1];
            // Passing progressListener keeps the chain going: its onFinish unzips this file and
            // calls startNext again.
            downloader.downloadFile(url, downloader.targetDir, downloader.fileName, downloader.progressListener);
        } else {
            // The unzip runs off the main thread; the caller hears of it on the main thread.
            downloader.handler.post(new Runnable() {
                @Override
                public void run() {
                    downloader.callback.onFinish();
                }
            });
        }
    }

    public void fail(String msg) {
        // Posted so that the outer onFail runs on the main thread, even though the unzip calls
        // this from a worker thread.
        unzipTask.downloader.handler.post(new Runnable() {
            @Override
            public void run() {
                unzipTask.downloader.callback.onFail(msg);
            }
        });
    }

}
