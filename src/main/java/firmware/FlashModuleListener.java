package firmware;

import app.task.DownloadTask;

/** Told of a device task's progress and of its end. */
public interface FlashModuleListener {
    void onProgress(String action, float progress);

    void onFinished(DownloadTask task);
}
