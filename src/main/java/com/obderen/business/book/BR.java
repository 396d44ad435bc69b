/*
 * Holds the data binding variable ids; only _all, at zero, exists.
 */
package com.obderen.business.book;

public class BR {
  public static final int _all = 0;
}
