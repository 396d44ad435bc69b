package com.obderen.business.launch.ui.upgrade;

import java.io.Serializable;

/**
 * A newer version on offer: its number, what it brings, where to download it, and whether it is
 * required.
 */
public class GlobalUpgradeData implements Serializable {
  private int version_code;
  private String version_name;
  private String title;
  private String content;
  private String download_url;
  private int is_force;

  public int getVersionCode() {
    return version_code;
  }

  public String getVersionName() {
    return version_name;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getDownloadUrl() {
    return download_url;
  }

  public boolean isForce() {
    return is_force == 1;
  }
}
