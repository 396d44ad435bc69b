/*
 * One analytics event, serialized by Gson from its private fields when a batch is sent. obtain
 * fills the page codes and action type, and the constructor stamps the creation time. The chained
 * setters add an action value or content. report() and exposure() pass the finished object to
 * MobReport, which queues it for a batched upload.
 */
package com.obderen.component.common.report;

import android.util.ArrayMap;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MobReportData implements Serializable {

    private String action_type;
    private String page_code;
    private String action_value;
    private String to_page_code;
    private Map<String, Object> content;
    private String action_time;

    /**
     * Formats in the device's default time zone to whole seconds; one formatter instance is shared
     * by every event.
     */
    private static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The timestamp records when the event was built, not when it was sent, so events flushed up
     * to 90 seconds later keep their original time.
     */
    protected MobReportData() {
        this.action_time = DEFAULT_FORMAT.format(new Date());
    }

    public static MobReportData obtain(String page_code, String to_page_code, String action_type) {
        MobReportData mobReportData = new MobReportData();
        mobReportData.page_code = page_code;
        mobReportData.to_page_code = to_page_code;
        mobReportData.action_type = action_type;
        return mobReportData;
    }

    public MobReportData setActionValue(String action_value) {
        this.action_value = action_value;
        return this;
    }

    /**
     * Creates an ArrayMap on first use, and a repeated key overwrites the earlier value. After
     * setContent, this writes into the caller's own map.
     */
    public MobReportData addParams(String key, Object value) {
        if (content == null) {
            content = new ArrayMap<>();
        }
        content.put(key, value);
        return this;
    }

    public MobReportData addNullableParams(String key, Object value) {
        if (value != null) {
            this.addParams(key, value);
        }
        return this;
    }

    /**
     * Replaces any map built by addParams, and passing null drops all content.
     */
    public MobReportData setContent(Map<String, Object> content) {
        this.content = content;
        return this;
    }

    public void report() {
        MobReport.report(this);
    }

    public void exposure() {
        MobReport.exposure(this);
    }

}
