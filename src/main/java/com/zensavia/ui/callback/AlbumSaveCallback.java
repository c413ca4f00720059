/*
 * Single success hook, called by CommonHelper.saveBitmapToAlbum only after the image is inserted;
 * there is no failure method.
 */
package com.zensavia.ui.callback;

/**
 * 账号图片保存到相册结果回调
 */
public interface AlbumSaveCallback {
    void onSuccess();
}
