/*
 * Turns the outcome of each SDK operation (init, login, pay, role submission, logout, account
 * switch and mobile binding) into a call on the matching listener held by the Sdk singleton, then
 * writes a self-check log line. Every listener is optional: when none is registered, the call is
 * skipped but logging still happens. Init, login, pay, logout and account-switch results are also
 * reported through EventTrackHelper. Cancels, role submission and mobile binding are only
 * forwarded and logged. Login success also runs six device checks, counts how many hold, and posts
 * the result with device info to the simulator endpoint without waiting for a reply.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.SimulatorBean;
import com.zensavia.ui.helper.DeviceChecker;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.RequestParams;
import com.prirarex.request.HttpRequest;

/**
 * 说明: 监听帮助类
 */

@NotProguard
public class ResultListenerHelper {

    //初始化监听
    public static void initSuccess() {
        // The flag is set before the listener runs, so code inside onSuccess that checks
        // isInitSuccess, as SdkParamHelper.checkPreconditions does, already sees true.
        Sdk.getInstance().setInitSuccess(true);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-初始化", "init success");
        // 上报
        EventTrackHelper.initEvent(true);
    }

    public static void initFail(int errorCode, String errorMsg) {
        // Clearing the flag means a later failed init blocks operations gated on init, even after
        // an earlier success.
        Sdk.getInstance().setInitSuccess(false);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-初始化", "init fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
        // 上报
        EventTrackHelper.initEvent(false);
    }

    //登录监听
    public static void loginSuccess(UserInfo userInfo) {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onSuccess(userInfo);
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login success");
        // 上报
        EventTrackHelper.loginEvent(userInfo, true);

        // 模拟器检测并上报检测结果

        Activity activity = Sdk.getInstance().getActivity();

        SimulatorBean simulatorBean = new SimulatorBean();
        simulatorBean.setDeviceInfo(DeviceChecker.getDeviceInfo(activity));

        // Each condition becomes a tag prefix, its description and its true/false result, ending
        // with "||". Six entries therefore give a string with a trailing separator, such as
        // "1#...：true||1#...：false||...||".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("1#"+"设备传感器数量小于11："+DeviceChecker.hasFewSensors(activity)+"||");

        stringBuffer.append("1#"+"设备不支持闪光灯："+DeviceChecker.lacksFlashlight(activity)+"||");

        stringBuffer.append("2#"+"手机卡没有准备就绪："+DeviceChecker.isSimNotReady(activity)+"||");

        stringBuffer.append("3#"+"设备不可以打电话："+DeviceChecker.cannotMakeCalls(activity)+"||");

        stringBuffer.append("3#"+"设备CPU信息包含intel、amd、x86："+DeviceChecker.hasEmulatorCpu()+"||");

        stringBuffer.append("3#"+"设备基带信息为空或者包含1.0.0.0："+DeviceChecker.hasSuspiciousBaseband()+"||");

        simulatorBean.setConditionInfo(stringBuffer.toString());

        // The shake flag is read from saved preferences and defaults to false when it was never
        // stored.
        boolean isShack = SpHelper.getBoolean(SpHelper.SpKeys.DEVICE_SHAKE,false);
        simulatorBean.setIsDeviceShake(isShack);

        // The same six checks run again here to count how many are true, because the string above
        // only records results. A change to either list must be made in both places to keep the
        // report and the verdict matching. For example, a SIM that is not ready, no calling
        // support and an x86 CPU give num = 3, so the device is flagged; two hits give false.
        int num = 0;
        if(DeviceChecker.hasFewSensors(activity)){
            num++;
        }
        if(DeviceChecker.lacksFlashlight(activity)){
            num++;
        }
        if(DeviceChecker.isSimNotReady(activity)){
            num++;
        }
        if(DeviceChecker.cannotMakeCalls(activity)){
            num++;
        }
        if(DeviceChecker.hasEmulatorCpu()){
            num++;
        }
        if(DeviceChecker.hasSuspiciousBaseband()){
            num++;
        }
        // 满足3项及以上判定为模拟器
        simulatorBean.setIsEmulator(num >= 3);

        String url = ApiUrls.getSimulatorUrl();
        // The bean is serialized to JSON by Gson and wrapped in RequestParams with the URL, and
        // only its params are sent.
        RequestParams params = new RequestParams(url, GsonUtils.getGson().toJson(simulatorBean));
        // async(null) sends the request in the background with no callback, so the login flow does
        // not wait and a failed report is never seen by callers.
        HttpRequest.post(activity)
                .url(url)
                .params(params.params)
                .async(null);
        SdkLogUtils.i("HttpRequestApi", "submitSimulator");
    }

    /**
     * The event is reported with a null user, since no user info exists on failure.
     */
    public static void loginFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
        // 上报
        EventTrackHelper.loginEvent(null, false);
    }

    /**
     * Unlike success and failure, a cancel is forwarded and logged but sends no analytics event.
     */
    public static void loginCancel() {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login cancel");
    }

    //支付监听
    public static void paySuccess() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay success");
        // 上报
        EventTrackHelper.payEvent(true);
    }

    public static void payFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
        // 上报
        EventTrackHelper.payEvent(false);
    }

    public static void payCancel() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay cancel");
    }

    //提交角色信息监听
    public static void submitRoleInfoSuccess() {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo success");
    }

    public static void submitRoleInfoFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
    }

    //注销监听
    public static void logoutSuccess() {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout success");
        // 上报
        EventTrackHelper.logoutEvent(true);
    }

    public static void logoutFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
        // 上报
        EventTrackHelper.logoutEvent(false);
    }

    //切换账号监听
    public static void switchAccountSuccess() {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount success");
        // 上报
        EventTrackHelper.switchAccountEvent(true);
    }

    public static void switchAccountFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
        // 上报
        EventTrackHelper.switchAccountEvent(false);
    }

    //绑定手机监听
    public static void bindingMobileSuccess() {
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile success");
    }

    public static void bindingMobileFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onFailed(errorCode,errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile fail：" + "errorCode " + errorCode + " errorMsg " + errorMsg);
    }
}
