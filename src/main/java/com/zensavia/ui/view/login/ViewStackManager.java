/*
 * Process-wide singleton that handles navigation among full-screen views by changing visibility.
 * backupViewUiList registers each view that can be shown and is used for lookups and hiding;
 * uiStackList holds the navigation order, with the top at the end. Pushing hides all registered
 * views and shows the new one, showView pops back to a view already on the stack, and removing the
 * last entry finishes the Activity. Both lists are static but are created in the private
 * constructor, so getInstance must run before isLastView, and clear() drops the instance so the
 * next getInstance makes new lists.
 */
package com.zensavia.ui.view.login;

import android.app.Activity;
import android.view.View;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图栈管理类
 */

public class ViewStackManager {
    private static final String TAG = "ViewStackManager";
    private static ViewStackManager instance;
    /**
     * Navigation stack: index 0 is the bottom and the last element is the visible top. It can hold
     * the same view twice, since addView does not check.
     */
    private static List<View> uiStackList = null;
    /**
     * Every registered view; getViewByClass searches it, and hiddenAllView hides each entry
     * whether or not it is on the stack.
     */
    private static List<View> backupViewUiList = null;

    public static synchronized ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    private ViewStackManager() {
        uiStackList = new ArrayList<>();
        backupViewUiList = new ArrayList<>();
    }

    /**
     * 隐藏所有已经添加的 View
     */
    public void hiddenAllView() {
        // Only registered views are hidden; a stacked view never passed to addBackupView keeps its
        // visibility.
        for(View view: backupViewUiList) {
            view.setVisibility(View.GONE);
            SdkLogUtils.i(TAG, "隐藏：" + view.getClass().getSimpleName());
        }
        SdkLogUtils.i(TAG, "隐藏所有View");
    }

    /**
     * 添加 View
     */
    public void addView(View view) {
        if (view != null) {
            // The view is pushed without a duplicate check, then every registered view is hidden
            // and only this one is made visible.
            uiStackList.add(view);
            hiddenAllView();
            view.setVisibility(View.VISIBLE);
            SdkLogUtils.i(TAG, "添加：" + view.getClass().getSimpleName());
            SdkLogUtils.i(TAG, "添加完后的size：" + uiStackList.size());
        }
    }

    /**
     * 根据 class 获取 对应 View
     */
    public View getViewByClass(Class clazz) {
        if(clazz == null) {
            return null;
        }
        
        for(View view : backupViewUiList) {
            // Views match by simple class name, so the first registered view with that name is
            // returned, even one from another package.
            if(view.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                return view;
            }
        }
        
        return null;
    }

    /**
     * 显示 View
     */
    public void showView(View view) {
        if (view != null) {
            // Example: with stack [Login, Mobile, UserName], showView(Login) finds index 0; the
            // loop removes UserName, then Mobile, and Login is made visible. A view not on the
            // stack is pushed instead.
            int index = uiStackList.indexOf(view);
            if (index >= 0) {
                for (int i = uiStackList.size() - 1;i > index;i--) {
                    removeView(uiStackList.get(i));
                }
                view.setVisibility(View.VISIBLE);
            } else {
                addView(view);
            }
            SdkLogUtils.i(TAG, "显示View：" + view.getClass().getSimpleName());
        }
    }

    /**
     * 移除 ViewStack 顶部 View
     */
    public void removeTopView(Activity context) {
        // With two or more entries the top is popped and the new top shown; with one or none the
        // Activity is finished instead.
        if (uiStackList.size() > 1) {
            int index = uiStackList.size() - 1;
            View view = uiStackList.get(index);
            removeView(view);
            showTopView(context);
        } else {
            if(context != null) {
                context.finish();//删除最后一个退出sdk
            }
        }
        SdkLogUtils.i(TAG, "移除顶部View");
    }

    /**
     * 显示顶部 View
     */
    public void showTopView(Activity context) {
        // Everything registered is hidden first, then the last entry is shown; an empty stack
        // finishes the Activity.
        hiddenAllView();
        if (!uiStackList.isEmpty()) {
            uiStackList.get(uiStackList.size() - 1).setVisibility(View.VISIBLE);
        } else {
            if(context != null) {
                context.finish();   //删除所有的ui没有后退出sdk
            }
        }
        SdkLogUtils.i(TAG, "显示顶部View");
    }

    /**
     * 移除 View
     */
    public void removeView(View view) {
        if (view != null) {
            // List.remove(Object) drops only the first occurrence, and the view is hidden wherever
            // it stood.
            uiStackList.remove(view);
            view.setVisibility(View.GONE);
            SdkLogUtils.i(TAG, "移除：" + view.getClass().getSimpleName());
        }
    }

    /**
     * 是否最后一个 View
     */
    public static boolean isLastView() {
        // This reads the static list directly, so getInstance must have run at least once before
        // it is called.
        return uiStackList.size() == 1;
    }

    /**
     * 添加备份View
     */
    public void addBackupView(View view) {
        if(view != null) {
            backupViewUiList.add(view);
            SdkLogUtils.i(TAG, "添加备份View：" + view.getClass().getSimpleName());
        }
    }

    /**
     * 移除所有 ViewStack 中的 View
     */
    public void clear() {
        uiStackList.clear();
        backupViewUiList.clear();
        // The next getInstance call builds a fresh manager with new, empty lists.
        instance = null;
        SdkLogUtils.i(TAG, "清空所有");
    }
}
