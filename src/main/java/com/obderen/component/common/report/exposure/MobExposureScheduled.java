/*
 * Reports each exposed item on a page at most once per visit. resetExposureVisit starts a visit:
 * it derives a hex MD5 visit id from user, page, channel and the current time, and empties the set
 * of items already seen. onReceiveExposureEvent unpacks MobExposureData into reportExposureEvent.
 * That method drops items with neither a book nor an activity id, drops keys already seen, then
 * records the key and sends an exposure event tagged with the visit id.
 */
package com.obderen.component.common.report.exposure;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.report.MobReportConstant;

import java.security.MessageDigest;

/**
 * description ：曝光事件
 */
public class MobExposureScheduled implements MobExposureCallback {

	/**
	 * 页面编码
	 */
	private final String mPageCode;

	/**
	 * 频道编码
	 */
	private final String mChannelId;

	/**
	 * 页面曝光标识
	 */
	private String mPageExposureId;

	/**
	 * 曝光数据，用于限制重复曝光
	 */
	private final ArrayMap<String, Integer> mPageExposureItems = new ArrayMap<>();

	public MobExposureScheduled(String pageCode, String channelId) {
		this.mPageCode = pageCode;
		this.mChannelId = channelId;
	}

	/**
	 * description ：重置曝光访问
	 */
	public void resetExposureVisit(String userId) {
		// The visit id stays unset until this first runs. Each call starts a new visit with a
		// fresh id, and because the time is part of the hash, calls in different milliseconds give
		// different ids. Clearing the map lets items already reported earlier be reported again in
		// the new visit.
		this.mPageExposureId = getMD5(userId + mPageCode + mChannelId + System.currentTimeMillis());
		this.mPageExposureItems.clear();
	}

	@Override
	public void onReceiveExposureEvent(MobExposureData exposureData) {
		this.reportExposureEvent(exposureData.moduleId, exposureData.moduleName, exposureData.bookId, exposureData.activityId);
	}

	/**
	 * 上报曝光数据
	 */
	protected void reportExposureEvent(String moduleId, String moduleName, String bookId, String activityId) {
		// 书籍标识和活动标识必填一个
		if (TextUtils.isEmpty(bookId) && TextUtils.isEmpty(activityId)) {
			return;
		}
		// 书籍不允许多次曝光
		final String exposureKey = moduleId + bookId + activityId;
		// The key is plain concatenation, with nulls written as "null": module "m1", book "b2" and
		// no activity give "m1b2null". A second exposure of that item is skipped until the next
		// reset.
		if (this.mPageExposureItems.containsKey(exposureKey)) {
			return;
		}
		// 保存曝光数据
		this.mPageExposureItems.put(exposureKey, 0);
		// 上报曝光事件
		MobReport.createExposure(this.mPageCode).setActionValue(MobReportConstant.EXPOSURE)
						.addParams("visit_id", this.mPageExposureId)
						.addNullableParams("module_id", moduleId)
						.addNullableParams("module_name", moduleName)
						.addNullableParams("book_id", bookId)
						.addNullableParams("activity_id", activityId)
						.report();
	}

	private String getMD5(String sourceStr) {
		String result;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, and MD5 yields 16 bytes, so the id is 32
			// hex characters.
			byte[] md5 = md.digest(sourceStr.getBytes());
			result = bytesToHex(md5);
		} catch (Exception e) {
			// Any exception yields an empty id rather than propagating.
			result = "";
		}
		return result;
	}

	private String bytesToHex(byte[] md5) {
		StringBuilder builder = new StringBuilder();
		for (byte b : md5) {
			int value = b;
			// The Java byte is signed, so it is shifted into 0..255 and padded to two digits. For
			// example, -1 becomes 255 and gives "ff", and 10 gives "0a".
			if (value < 0) {
				value += 256;
			}
			if (value < 16) {
				builder.append("0");
			}
			builder.append(Integer.toHexString(value));
		}
		return builder.toString().toLowerCase();
	}
}
