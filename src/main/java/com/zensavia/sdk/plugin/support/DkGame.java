/*
 * Decides how a game exit is handled. A game-type plugin that supports exitGame takes over
 * entirely and the rest is skipped. Otherwise the SDK shows its own exit dialog, calls the game's
 * exit listener, or finishes every tracked activity through SdkAppManagerUtils.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.ui.helper.DialogHelper;

/**
 * 游戏
 */
public class DkGame {

    private static DkGame instance;

    private DkGame() {
    }

    public static DkGame getInstance() {
        if (null == instance) {
            instance = new DkGame();
        }
        return instance;
    }

    /**
     * 退出游戏：游戏插件支持时由插件处理；否则 isCallBack 为 true 时显示SDK退出弹窗，
     * 为 false 时直接回调退出监听，没有监听时退出应用
     *
     * @param isCallBack 是否使用SDK退出view
     */
    public void exitGame(boolean isCallBack) {
        if (ZensaVia.getInstance().isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_GAME, "exitGame")) {
            ZensaVia.getInstance().invokePluginMethod(PluginConstants.PLUGIN_TYPE_GAME, "exitGame");
            return;
        }
        ExitGameListener listener = Sdk.getInstance().getExitGameListener();
        // When isCallBack is true the dialog is shown even if the listener is null. In the false
        // branch, exitApp is used only when no listener has been set.
        if (isCallBack) {
            DialogHelper.showExitGameDialog(Sdk.getInstance().getActivity(), false, listener);
        } else if (listener != null) {
            listener.onExit();
        } else {
            SdkAppManagerUtils.getAppManager().exitApp();
        }
    }
}
