package com.obderen.business.launch.ui.splash.model;

/**
 * The book a returning user is brought back to, with the reading taste to restore.
 */
public class UserRestoreData {
  private int user_read_type;
  private int category_id;
  private String book_id;
  private String chapter_id;
  private String restore_id;
  private String name;
  private String chapter_sort;
  private String pay_type;
  private String pay_times_type;

  public int getUserReadType() {
    return user_read_type;
  }

  public int getCategoryId() {
    return category_id;
  }

  public String getBookId() {
    return book_id;
  }

  public String getChapterId() {
    return chapter_id;
  }

  public String getRestoreId() {
    return restore_id;
  }

  public String getName() {
    return name;
  }

  public String getChapterSort() {
    return chapter_sort;
  }

  public String getPayType() {
    return pay_type;
  }

  public String getPayTimesType() {
    return pay_times_type;
  }
}
