/* Stand-in for OkServer 1.x DownloadListener (com.lzy.okserver.listener), not served here: what a
 * download task reports, on the main looper. */
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

public interface DownloadListener {

    void onProgress(DownloadInfo downloadInfo);

    void onFinish(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
