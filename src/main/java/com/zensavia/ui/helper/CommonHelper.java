/*
 * Static helpers for the SDK UI covering storage checks, persisted launch counting, URL query
 * building, network and click gating, saving a view snapshot to the gallery, and showing error or
 * settings screens. They are independent of each other. The only in-memory state is lastClickTime,
 * a single timestamp shared by every caller of isFastDoubleClick, while the launch counter is kept
 * in SpHelper rather than in memory.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.zensavia.sdk.constant.OtherConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.AlbumSaveCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 通用帮助类
 */
public class CommonHelper {

    public static final String TAG = "CommonHelper";

    // 两次点击的最短间隔
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * One timestamp for the whole process, so a click on any view gates clicks on every other
     * view; because it starts at 0, the first call returns false.
     */
    private static long lastClickTime = 0;

    /**
     * 外部存储中存在 zensavia 文件夹时开启日志
     */
    public static boolean checkLogEnabledFolderExits() {
        return new File(Environment.getExternalStorageDirectory(), OtherConstants.FOLDER_NAME_DK).exists();
    }

    /**
     * 启动次数加一并返回
     */
    public static int startupOpenCount() {
        // Read, add one, write back: a missing key reads as 0, so the first call returns 1 and the
        // second 2. Each call counts once, so call it once per launch.
        int count = SpHelper.getInteger(SpHelper.SpKeys.STARTUP_OPEN_COUNT, 0) + 1;
        SpHelper.putInteger(SpHelper.SpKeys.STARTUP_OPEN_COUNT, count);
        return count;
    }

    /**
     * 拼接URL参数 k1=v1&amp;k2=v2，值按UTF-8编码
     */
    public static String getUrlObjectParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // Keys are appended unencoded and only values pass through URLEncoder, which turns
                // a space into + and & into %26, so the value x y&z becomes x+y%26z. A null map
                // returns an empty string.
                builder.append(entry.getKey()).append("=");
                try {
                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    SdkLogUtils.printStackTrace(e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 网络是否连接
     */
    public static boolean isNetWorkConneted(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否快速重复点击
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Calls at 1000, 1300 and 1550 ms return false, true, false. A rejected click does not
        // move lastClickTime, so steady tapping still lets one click through every 500 ms.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 把界面截图保存到相册，成功后回调
     */
    public static void saveBitmapToAlbum(Context context, View view, String account, AlbumSaveCallback callback) {
        try {
            // Draws the view at its current laid-out size at 4 bytes per pixel, so 1080x1920 takes
            // about 8.3 MB. A view not yet measured has width 0, which makes createBitmap throw;
            // the catch below handles it.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, account, account);
            // Only a non-null insert result reaches the callback, which runs on this thread;
            // failures and exceptions are only logged.
            if (url != null && callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 显示初始化失败弹窗
     */
    public static void showInitFailDialog(Activity activity, int errorCode) {
        String content = "SDK初始化失败（错误码：" + errorCode + "）";
        if (!TextUtils.isEmpty(SdkConstants.SDK_HELP_CONTACT)) {
            content += "，请联系客服：" + SdkConstants.SDK_HELP_CONTACT;
        }
        DialogHelper.showInitErrorDialog(activity, content);
    }

    /**
     * 打开应用详情设置页
     */
    public static void launchAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
