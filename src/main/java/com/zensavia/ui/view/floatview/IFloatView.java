/*
 * Defines the operations available on a floating button view, including opening the user center
 * and setting its start position.
 */
package com.zensavia.ui.view.floatview;

/**
 * 悬浮球
 */
public interface IFloatView {

    void openUserCenter();

    void setInitXY(int x, int y);

    void removeFloat();

    void showFloat();

    void hiddenFloat();
}
