/*
 * A single callback with no arguments for the exit event.
 */
package com.zensavia.sdk.core.listener;

/**
 * 退出游戏监听
 */
public interface ExitGameListener {

    void onExit();
}
