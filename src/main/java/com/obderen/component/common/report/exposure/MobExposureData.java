/*
 * Plain holder for one exposure's module, book and activity identifiers, read by
 * MobExposureScheduled.
 */
package com.obderen.component.common.report.exposure;

public class MobExposureData {

	/**
	 * 模块标识；
	 */
	public String moduleId;

	/**
	 * 模块名称；
	 */
	public String moduleName;

	/**
	 * 书籍标识
	 */
	public String bookId;

	/**
	 * 活动标识
	 */
	public String activityId;

}
