/* Stand-in for OkServer 1.x DownloadInfo (com.lzy.okserver.download), not served here: the state
 * of one download as its listener sees it. */
package com.lzy.okserver.download;

import com.lzy.okserver.listener.DownloadListener;

public class DownloadInfo {

    final String targetPath;
    volatile DownloadListener listener;
    volatile float progress;
    volatile boolean removed;

    DownloadInfo(String targetPath, DownloadListener listener) {
        this.targetPath = targetPath;
        this.listener = listener;
    }

    /** Fraction downloaded, 0..1 (0 while the size is unknown). */
    public float getProgress() {
        return progress;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void removeListener() {
        listener = null;
    }
}
