package com.obderen.business.launch.ui.splash.model;

import com.obderen.component.common.route.RouteLink;

import java.io.Serializable;

/**
 * The start-up ad: its image, how many seconds it shows, and where a tap on it leads.
 */
public class LaunchScreenData implements Serializable, RouteLink {
  public String image_url;
  public int countdown;
  public String title;
  public int link_type;
  public String book_id;
  public String activity_id;
  public String link_url;

  public String getImageUrl() {
    return image_url;
  }

  public int getCountdown() {
    return countdown;
  }

  @Override
  public String getLinkId() {
    return activity_id;
  }

  @Override
  public String getLinkTarget() {
    return book_id;
  }

  @Override
  public int getLinkType() {
    return link_type;
  }

  @Override
  public String getLinkName() {
    return title;
  }

  @Override
  public String getLinkUrl() {
    return link_url;
  }
}
