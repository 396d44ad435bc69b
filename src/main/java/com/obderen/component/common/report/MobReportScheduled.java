/*
 * Batches analytics events on an Android Handler with two queues, one for reports and one for
 * exposures. Adding an event schedules a delayed flush if none is pending. Filling a queue to its
 * batch size posts an immediate flush instead. handleMessage drains up to one batch, serializes it
 * to JSON with Gson and posts it to the report endpoint. init must run before events are added,
 * because the sizes and interval are zero until then and a zero batch size drains nothing.
 */
package com.obderen.component.common.report;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.obderen.component.common.api.ApiConstant;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MobReportScheduled extends Handler {

    private int reportInterval, reportMaxSize, exposureMaxSize;
    /**
     * Message codes for the report and exposure flushes; at most one of each is kept pending.
     */
    private static final int INTERVAL_REPORT_CODE = 99;
    private static final int INTERVAL_EXPOSURE_CODE = 98;
    private final LinkedList<MobReportData> mReportQueue = new LinkedList<>();
    private final LinkedList<MobReportData> mExposureQueue = new LinkedList<>();

    public void init(int reportInterval, int reportMaxSize, int exposureMaxSize) {
        this.reportInterval = reportInterval;
        this.reportMaxSize = reportMaxSize;
        this.exposureMaxSize = exposureMaxSize;
    }

    @Override
    public void handleMessage(Message msg) {
        // Exceptions from draining or sending are caught and printed, so a failed flush does not
        // crash the looper thread.
        try {
            if (msg.what == INTERVAL_REPORT_CODE) {
                executeReport();
            } else if (msg.what == INTERVAL_EXPOSURE_CODE) {
                executeExposure();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Example with a batch size of 10: the 10th add leaves the size at 10, which is not under 10,
     * so the pending delayed flush is replaced by an immediate one. intervalReport then sees that
     * a message is already queued and adds nothing.
     */
    public void reportData(MobReportData mobReportData) {
        mReportQueue.add(mobReportData);
        if (waitReport()) {
            intervalReport();
        }
    }

    public void exposureData(MobReportData mobReportData) {
        mExposureQueue.add(mobReportData);
        Log.e("reportItem", "reportItem" + mExposureQueue.size());
        if (waitExposure()) {
            intervalExposure();
        }
    }

    /**
     * Takes events from the head, oldest first. With 13 queued and a batch size of 10, it sends 10
     * and leaves 3, which wait until the next add schedules another flush.
     */
    public void executeReport() throws Exception {
        List<MobReportData> dataList = new ArrayList<>();
        for (int i = 0; i < reportMaxSize; i++) {
            if (mReportQueue.size() > 0) {
                dataList.add(mReportQueue.removeFirst());
            }
        }
        if (dataList.size() > 0) {
            executeData(new Gson().toJson(dataList));
        }
    }

    public void executeExposure() throws Exception {
        List<MobReportData> dataList = new ArrayList<>();
        for (int i = 0; i < exposureMaxSize; i++) {
            if (mExposureQueue.size() > 0) {
                dataList.add(mExposureQueue.removeFirst());
            }
        }
        if (dataList.size() > 0) {
            executeData(new Gson().toJson(dataList));
        }
    }

    /**
     * The batch has already been removed from its queue, so nothing re-queues these events
     * whatever the request outcome.
     */
    protected void executeData(String data) {
        RxHttp.post(ApiConstant.REPORT_DATA)
                .addParams("data", data)
                .retryWhen(3, 1000)
                .execute(String.class, new ResponseDataCallback<String>() {

                    @Override
                    public boolean onFail(int code, String message) {
                        return true;
                    }

                    @Override
                    public void onSuccess(String response) {
                    }
                });
    }

    /**
     * Removing the code first keeps a single flush message; the immediate message then runs on the
     * Handler's looper.
     */
    public void timelyReport() {
        removeMessages(INTERVAL_REPORT_CODE);
        sendEmptyMessage(INTERVAL_REPORT_CODE);
    }

    public void timelyExposure() {
        removeMessages(INTERVAL_EXPOSURE_CODE);
        sendEmptyMessage(INTERVAL_EXPOSURE_CODE);
    }

    /**
     * Returns true in both branches; at or above the batch size, it first posts an immediate
     * flush.
     */
    private boolean waitReport() {
        if (mReportQueue.size() < reportMaxSize) {
            return true;
        } else {
            timelyReport();
        }
        return true;
    }

    private boolean waitExposure() {
        if (mExposureQueue.size() < exposureMaxSize) {
            return true;
        } else {
            timelyExposure();
        }
        return true;
    }

    /**
     * Later adds don't push the timer back, so the first event's delay bounds how long the batch
     * waits.
     */
    private void intervalReport() {
        if (!hasMessages(INTERVAL_REPORT_CODE)) {
            sendEmptyMessageDelayed(INTERVAL_REPORT_CODE, reportInterval);
        }
    }

    private void intervalExposure() {
        if (!hasMessages(INTERVAL_EXPOSURE_CODE)) {
            // Exposures reuse reportInterval; there is no separate exposure interval.
            sendEmptyMessageDelayed(INTERVAL_EXPOSURE_CODE, reportInterval);
        }
    }

    /**
     * Clears only the report queue, so exposure events stay queued while all pending flush
     * messages are cancelled.
     */
    public void destroy() {
        mReportQueue.clear();
        removeCallbacksAndMessages(null);
    }
}
