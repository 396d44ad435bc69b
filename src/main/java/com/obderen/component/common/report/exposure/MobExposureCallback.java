/*
 * Callback through which one exposure's data is handed to a reporter such as MobExposureScheduled.
 */
package com.obderen.component.common.report.exposure;

public interface MobExposureCallback {

	/**
	 * 接收曝光回调
	 */
	void onReceiveExposureEvent(MobExposureData exposureData);

}
