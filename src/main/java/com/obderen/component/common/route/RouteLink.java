/*
 * Contract for a link: getLinkType picks how RouteClient.gotoRouteLink opens it, and the other
 * getters supply target, id, name and URL.
 */
package com.obderen.component.common.route;

public interface RouteLink {
	// 链接类型 - 跳转书籍
	int LINK_BOOK_TYPE = 0x01;
	int LINK_ACTIVITY_TYPE = 0x02;
	int LINK_URL_TYPE = 0x03;
	int LINK_BOOK_LIST = 0x04;
	int LINK_BOOK_READER = 0x05;

	String getLinkId();

	String getLinkTarget();

	int getLinkType();

	String getLinkName();

	String getLinkUrl();
}
