/*
 * Checks the runtime permissions named in the SDK configuration, then starts the game's main
 * activity. onCreate calls checkPermissionList to fill the permission list, display name and
 * ignore flag before requestPermission reads them. requestPermission goes straight to success,
 * asks the system, or jumps to permissionFail when a stored denial flag is set. The system's
 * answer returns through onRequestPermissionsResult, which leads to the same two outcomes. Success
 * starts the game; failure either starts it anyway or shows the settings dialog, depending on the
 * ignore flag.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.SpHelper;

/**
 * 权限验证界面
 */
public class PermissionActivity extends Activity {
    public static final String TAG = "PermissionActivity";

    // 需要检查的权限列表
    private String[] checkedPermissions;

    // 权限名称
    private String permissionsName;

    // 权限请求code
    private final int REQUEST_CODE = 21;

    // 是否忽略权限申请失败
    private boolean ignorePermissionGranted = false;

    /**
     * Passing 0, 0 removes the enter and exit animations, so the switch into the game shows no
     * transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已有任务时从桌面图标再次启动，直接关闭本界面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        // 检查权限列表
        checkPermissionList();

        // With an empty SDK_PERMISSION the list stays null, no request is made and the game
        // activity is started directly.
        if (checkedPermissions != null) {
            // 请求权限
            requestPermission(checkedPermissions);
        } else {
            startGameActivity();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(String[] permissions) {
        // Runtime requests exist only from Android M on. On older versions, or when every
        // permission is already held, the flow succeeds without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !checkPermission(permissions)) {
            // This flag is written only after a denial while failures are ignored. Later launches
            // then skip the system prompt and go straight to permissionFail.
            boolean requestPermissions = SpHelper.getBoolean(SpHelper.SpKeys.REQUEST_PERMISSIONS, false);
            if(requestPermissions){
                permissionFail(permissions);
            }else{
                requestPermissions(permissions, REQUEST_CODE);
            }
        } else {
            permissionSuccess(permissions);
        }
    }

    /**
     * 检查权限
     */
    private boolean checkPermission(String[] permissions) {
        // Starts true, so older versions report everything as granted; the loop stops at the first
        // permission that is not granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 申请成功
     */
    private void permissionSuccess(String[] permissions) {
        startGameActivity();
    }

    /**
     * 申请失败
     */
    private void permissionFail(String[] permissions) {
        // With the ignore flag set, the game starts without the permissions. Otherwise a dialog
        // sends the user to the settings and names permissionsName when one is configured.
        if(ignorePermissionGranted){
            startGameActivity();
        }else{
            DialogHelper.showPermissionDialog(PermissionActivity.this,
                    TextUtils.isEmpty(permissionsName) ? "当前应用缺少必要权限。请点击“设置”-“权限”-打开所需权限。" :"当前应用缺少必要权限："+ permissionsName +"。请点击“设置”-“权限”-打开所需权限。");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty grantResults array (an interrupted request) counts as not granted.
                boolean isAllGranted = grantResults.length > 0;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    permissionSuccess(permissions);
                } else {
                    permissionFail(permissions);
                    // The flag is saved only when failures are ignored, so the next launch starts
                    // the game without asking again. With the flag off, the code requests the
                    // permissions again on every launch.
                    if(ignorePermissionGranted){
                        //SP存储权限申请结果
                        SpHelper.putBoolean(SpHelper.SpKeys.REQUEST_PERMISSIONS,true);
                    }
                }
            }else{
                permissionSuccess(permissions);
            }
        }
    }

    /**
     * 检查权限列表
     */
    private void checkPermissionList() {
        // SDK_PERMISSION holds permission names joined by |. The | is escaped because split takes
        // a regex, in which a bare | means alternation; for example "A|B" becomes {"A", "B"}.
        String permission = SdkConstants.SDK_PERMISSION;
        if (!TextUtils.isEmpty(permission)) {
            String separator = "\\|";
            checkedPermissions = permission.split(separator);
        }
        permissionsName = SdkConstants.SDK_PERMISSION_NAME;
        ignorePermissionGranted = SdkConstants.SDK_PERMISSION_IGNORE;
    }

    /**
     * 启动游戏入口Activity
     */
    private void startGameActivity() {
        // The game activity is looked up by class name at run time. If the class cannot be loaded,
        // the exception is only logged and this screen is not finished.
        try {
            Class<?> activityClass = Class.forName("com.brinodex.yj.MainActivity");
            SdkLogUtils.i(TAG, "com.brinodex.yj.MainActivity：" + activityClass);
            Intent intent = new Intent(PermissionActivity.this, activityClass);
            startActivity(intent);
            // Finishing right after the start keeps this screen off the back stack, so Back from
            // the game does not return here.
            finish();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
}
