/*
 * Receives the Application's attachBaseContext and onCreate events, which Android delivers in that
 * order.
 */
package com.zensavia.sdk.core.callback;

import android.app.Application;
import android.content.Context;

/**
 * application生命周期代理，实现类需要公开的无参构造方法
 */
public interface DkApplicationProxy {

    void onAppAttachBaseContext(Context base);

    void onAppCreate(Application application);
}
