/* Stand-in for OkServer 1.x DownloadService (com.lzy.okserver.download), not served here: hands
 * out the one download manager. */
package com.lzy.okserver.download;

public class DownloadService {

    private static final DownloadManager MANAGER = new DownloadManager();

    public static DownloadManager getDownloadManager() {
        return MANAGER;
    }
}
