package com.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.app.bean.update.AppUpdateBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;

/**
 * The update prompt: offers a newer version, downloads its APK and hands it to the installer.
 */
public class AppUpdateUtils {

    /**
     * Prompts when bean's version is newer than the installed one; otherwise, with isToast, says
     * the app is up to date.
     */
    public void showUpdateRemark(final AppUpdateBean bean, boolean isToast, Activity activity) {
        if (compareVersion(bean.getVersion(), AppConfig.getVersionName()) <= 0) {
            if (isToast)
                DebugUntil.createInstance().toastStr("已是最新版本");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.getVersion())
                .setMessage(bean.getRemark())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                })
                .show();
    }

    private void download(AppUpdateBean bean) {
        DownloadManager manager = DownloadService.getDownloadManager();
        manager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aaa/");
        GetRequest request = OkGo.get(bean.getLink());
        manager.addTask("update_" + bean.getVersion() + ".apk", bean.getLink(), request, new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
            }

            @Override
            public void onFinish(DownloadInfo info) {
                AppConfig.Instanll(new File(info.getTargetPath()));
            }

            @Override
            public void onError(DownloadInfo info, String errorMsg, Exception e) {
                DebugUntil.createInstance().toastStr("下载失败，请稍后重试");
            }
        });
        DebugUntil.createInstance().toastStr("正在下载新版本...");
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0, so does a part without digits.
     */
    static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int d = part(pa, i) - part(pb, i);
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
