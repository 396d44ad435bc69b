/*
 * Static entry point for analytics events. Builder methods create MobReportData for page views,
 * exposures and clicks. Calling report() or exposure() on that data routes back here to a lazily
 * created singleton, which hands it to a MobReportScheduled queue. The constructor configures the
 * scheduler once with the interval and batch sizes from MobReportConstant. timelyReport forces an
 * immediate flush of queued report events, and killsReport drops every pending scheduler message.
 */
package com.obderen.component.common.report;

import java.util.Map;

public class MobReport {

    private static MobReport sInstance;
    private final MobReportScheduled mReportScheduled = new MobReportScheduled();

    private MobReport() {
        mReportScheduled.init(MobReportConstant.REPORT_INTERVAL,
                MobReportConstant.REPORT_MAX_SIZE,
                MobReportConstant.EXPOSURE_MAX_SIZE);
    }

    public static void init() {
        if (sInstance == null) {
            sInstance = new MobReport();
        }
    }

    /**
     * Creates the singleton on first use, so the reporting paths work whether or not init ran
     * first.
     */
    private static MobReport ensureMobReport() {
        if (sInstance == null) {
            sInstance = new MobReport();
        }
        return sInstance;
    }

    /**
     * A null page code skips the event entirely; the content map is attached as the caller passed
     * it.
     */
    public static void onResume(String page_code, Map<String, Object> content) {
        if (page_code != null) {
            MobReportData.obtain(page_code, null, MobReportConstant.ACTION_PAGE).setContent(content).report();
        }
    }

    public static MobReportData createPage(String page_code, String to_page_code) {
        return MobReportData.obtain(page_code, to_page_code, MobReportConstant.ACTION_PAGE);
    }

    /**
     * Exposures are typed as page views and marked only by the action_value EXPOSURE. They reach
     * the exposure queue only if the caller invokes exposure() instead of report().
     */
    public static MobReportData createExposure(String page_code) {
        return MobReportData.obtain(page_code, null, MobReportConstant.ACTION_PAGE)
                .setActionValue(MobReportConstant.EXPOSURE);
    }

    public static MobReportData createClick(String page_code, String to_page_code) {
        return MobReportData.obtain(page_code, to_page_code, MobReportConstant.ACTION_CLICK);
    }

    public static void reportClick(String page_code, String to_page_code, String action_value) {
        MobReportData.obtain(page_code, to_page_code, MobReportConstant.ACTION_CLICK)
                .setActionValue(action_value).report();
    }

    public static void reportClick(String page_code, String to_page_code, String action_value,
                                   Map<String, Object> content) {
        MobReportData.obtain(page_code, to_page_code, MobReportConstant.ACTION_CLICK)
                .setActionValue(action_value).setContent(content).report();
    }

    public static void timelyReport() {
        ensureMobReport()._timelyReport();
    }

    public void killsReport() {
        ensureMobReport()._killsReport();
    }

    protected static void report(MobReportData mobReportData) {
        ensureMobReport()._report(mobReportData);
    }

    protected static void exposure(MobReportData mobReportData) {
        ensureMobReport()._exposure(mobReportData);
    }

    private void _report(MobReportData mobReportData) {
        mReportScheduled.reportData(mobReportData);
    }

    private void _exposure(MobReportData mobReportData) {
        mReportScheduled.exposureData(mobReportData);
    }

    private void _timelyReport() {
        mReportScheduled.timelyReport();
    }

    /**
     * Passing null removes every pending message and callback, so queued events wait until the
     * next report or exposure call schedules a new flush.
     */
    private void _killsReport() {
        mReportScheduled.removeCallbacksAndMessages(null);
    }
}
