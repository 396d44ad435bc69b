/*
 * Holds the popup configuration parsed from the global popup response and exposes it as a
 * RouteLink for the router. It is Serializable so it can travel in an Intent. Every getter
 * tolerates a missing block, returning "" for strings, -1 for the link type, and defaults of 3
 * times and an interval of 30.
 */
package com.obderen.business.launch.ui.popup;

import com.obderen.component.common.route.RouteLink;

import java.io.Serializable;

public class GlobalPopupData implements Serializable, RouteLink {
  public Frequency frequency;
  public Popup popup;

  public String getImageUrl() {
    return popup == null ? "" : popup.image_url;
  }

  @Override
  public String getLinkName() {
    return popup == null ? "" : popup.title;
  }

  @Override
  public String getLinkId() {
    return popup != null ? popup.activity_id : "";
  }

  @Override
  public String getLinkUrl() {
    return popup != null ? popup.link_url : "";
  }

  @Override
  public int getLinkType() {
    // -1 is neither 2 nor 3, so a missing popup falls into the dialog's book-cover branch.
    return popup == null ? -1 : popup.link_type;
  }

  @Override
  public String getLinkTarget() {
    // The link target is the book id, so book links route by book_id.
    return popup != null ? popup.book_id : "";
  }

  public int getTimes() {
    return frequency != null ? frequency.times : 3;
  }

  public int getTimeInterval() {
    return frequency != null ? frequency.time_interval : 30;
  }

  public static class Frequency implements Serializable {
    public int times;
    public int time_interval;
  }

  public static class Popup implements Serializable {
    public String image_url;
    public String title;
    public String activity_id;      // 活动ID
    public String book_id;
    public String link_url;  // 链接地址
    public int link_type;       // 链接类型
  }
}
