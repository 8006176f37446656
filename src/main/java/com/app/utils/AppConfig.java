package com.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.cpa.CpaMainListActivity;
import com.app.ui.activity.dt.DtMainActivity;
import com.app.ui.activity.luck.LuckMainActivity;
import com.app.ui.activity.notice.IntroductionMainActivity;
import com.app.ui.activity.notice.NoticeMainActivity;
import com.app.ui.activity.packets.PacketsMainActivity;
import com.app.ui.activity.phb.PhbMainActivity;
import com.app.ui.activity.user.UserEarnMainAcivity;
import com.app.ui.activity.user.UserYdzMainAcivity;
import com.app.ui.activity.web.NewsWebviewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * App-wide settings and small helpers.
 */
public class AppConfig {

    /** GDT ad positions: banner, interstitial, reward video, native video. */
    public static String bannerid = "GDT_BANNER_POS_ID";
    public static String initrid = "GDT_INTERSTITIAL_POS_ID";
    public static String rewid = "GDT_REWARD_POS_ID";
    public static String videoid = "GDT_NATIVE_VIDEO_POS_ID";

    /** Screens an ad or a sponsored image may open, addressed by a 1-based id. */
    public static String[] mAdvertLink = {
            DtMainActivity.class.getName(), PhbMainActivity.class.getName(),
            LuckMainActivity.class.getName(), PacketsMainActivity.class.getName(),
            NoticeMainActivity.class.getName(), IntroductionMainActivity.class.getName(),
            CpaMainListActivity.class.getName(), UserEarnMainAcivity.class.getName(),
            UserYdzMainAcivity.class.getName()};

    /** The last goods text copied, offered again on the link-conversion screen. */
    public static String mCopy;

    // Sign rule: the bean's non-null, non-static, non-transient fields (its class and superclasses) except sign, sorted by name, joined as name=value with '&' (values as String.valueOf), MD5 of the UTF-8 text as lower-case hex.
    public static String getObjectFieldName(Object bean) {
        Map<String, String> values = new TreeMap<>();
        try {
            for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || f.getName().equals("sign"))
                        continue;
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v != null && !values.containsKey(f.getName()))
                        values.put(f.getName(), String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return MD5Util.MD5Encode(sb.toString(), "UTF-8");
    }

    public static int getScreenWidth() {
        return ThisAppApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ThisAppApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName() {
        Context c = ThisAppApplication.getInstance();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI; where the system keeps it from the app (Android 10 on, or no permission), the
     * Android id stands for the device.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context c = ThisAppApplication.getInstance();
        try {
            String imei = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!StringUtil.isEmptyString(imei))
                return imei;
        } catch (SecurityException e) {
        }
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Drops the zeros after the decimal point: "12.50" gives "12.5", "3.00" gives "3".
     */
    public static String formatStringZero(String num) {
        if (num == null || num.indexOf('.') < 0)
            return num;
        num = num.replaceAll("0+$", "");
        return num.endsWith(".") ? num.substring(0, num.length() - 1) : num;
    }

    /**
     * The amount rounded half up to 2 decimals, e.g. 0.1 + 0.2 gives "0.30".
     */
    public static String doubleFormat(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Formats a backend time, given in seconds since 1970 (Unix time), with the pattern.
     */
    public static String getLongTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }

    /**
     * Turns HTML that the backend sent escaped (&lt;img ...&gt;) back into markup.
     */
    public static String getStringToImg(String html) {
        if (html == null)
            return "";
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /**
     * Wraps an HTML fragment in a page whose images fit the screen width.
     */
    public static String webViewImgAuto(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + html + "</body></html>";
    }

    /**
     * Opens the url in the app's web page.
     */
    public static void startWebView(String url, BaseActivity act) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        act.startMyActivity(intent, NewsWebviewActivity.class);
    }

    /**
     * Opens what a sponsored item points at: type 1 a web page (param is the url), otherwise the
     * screen with the 1-based id param in mAdvertLink. isFinish closes the calling screen.
     */
    public static void startTypeActivity(int type, String param, Activity activity, boolean isFinish) {
        Intent intent = new Intent();
        if (type == 1) {
            intent.setClass(activity, NewsWebviewActivity.class);
            intent.putExtra("url", param);
        } else {
            intent.setClassName(activity, mAdvertLink[Integer.parseInt(param) - 1]);
        }
        activity.startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(activity);
        if (isFinish)
            activity.finish();
    }

    /**
     * Gives the view the height that keeps the ratio h:w at the given width.
     */
    public static void setViewLayoutViewHeight(View v, float h, float w, int width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int height = (int) (width * h / w);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        v.setLayoutParams(lp);
    }

    /**
     * A GDT banner fills the width at its 640:100 shape.
     */
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        int width = getScreenWidth();
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }

    /**
     * Asks the system installer to install the APK, handing it over through the app's
     * FileProvider from Android 7 on.
     */
    public static void Instanll(File file) {
        Context c = ThisAppApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(c, "com.balenc.nc.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        c.startActivity(intent);
    }
}
