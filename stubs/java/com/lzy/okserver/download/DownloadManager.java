/* Stand-in for OkServer 1.x DownloadManager (com.lzy.okserver.download), not served here:
 * downloads each task's GetRequest (its URL as the OkGo stand-in sends it) into the target
 * folder on a worker thread, and reports progress, the end or the error to the task's listener on
 * the main looper. */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Each addTask starts its own thread at once and keeps the task only in memory, while OkServer
 * queues tasks on a thread pool. Setting removed ends a download after the current chunk, and post
 * drops any event that arrives after that.
 */
public class DownloadManager {

    private String targetFolder;
    private final Map<String, DownloadInfo> tasks = new HashMap<>();

    DownloadManager() {
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    /** Stops every task; their listeners hear nothing more. */
    public void removeAllTask() {
        for (DownloadInfo info : tasks.values()) info.removed = true;
        tasks.clear();
    }

    public void addTask(String fileName, String taskKey, GetRequest request, DownloadListener listener) {
        DownloadInfo info = new DownloadInfo(new File(targetFolder, fileName).getPath(), listener);
        tasks.put(taskKey, info);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                download(request.getUrl(), info, main);
                post(main, info, l -> l.onFinish(info));
            } catch (Exception e) {
                post(main, info, l -> l.onError(info, e.getMessage(), e));
            }
        }, "okserver").start();
    }

    private void download(String url, DownloadInfo info, Handler main) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() >= 300) throw new IOException("HTTP " + c.getResponseCode());
        long total = c.getContentLengthLong();
        File file = new File(info.targetPath);
        file.getParentFile().mkdirs();
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0, last = 0;
            for (int n; !info.removed && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                info.progress = total > 0 ? (float) done / total : 0;
                long now = System.currentTimeMillis();
                if (now - last >= 200) {
                    last = now;
                    post(main, info, l -> l.onProgress(info));
                }
            }
        }
        info.progress = 1;
        post(main, info, l -> l.onProgress(info));
    }

    private static void post(Handler main, DownloadInfo info, Consumer<DownloadListener> event) {
        main.post(() -> {
            DownloadListener l = info.listener;
            if (l != null && !info.removed) event.accept(l);
        });
    }
}
