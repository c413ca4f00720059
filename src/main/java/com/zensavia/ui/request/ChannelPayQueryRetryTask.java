package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * A Runnable, so the query retry can be scheduled to run later.
 */
final class ChannelPayQueryRetryTask implements Runnable {

    private final ChannelPayQueryTask task;

    ChannelPayQueryRetryTask(ChannelPayQueryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SdkLogUtils.i("HttpRequestManager", "channelPayQuery retry：" + HttpRequestApi2.describeApi(task.api));
        // Each run sends a fresh query with the same order numbers through the task's api.
        task.api.channelPayQuery(task.orderNo, task.channelOrderNo);
    }
}
