/*
 * Event for the Rx bus with an integer code fixed at construction and an optional payload.
 * setEventData returns this, so it can be chained after the constructor.
 */
package com.obderen.component.common.rxbus;

public class RxEvent {
    private int eventCode;
    private String eventName;
    private Object eventData;

    public RxEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getEventData() {
        return eventData;
    }

    public RxEvent setEventData(Object eventData) {
        this.eventData = eventData;
        return this;
    }
}
