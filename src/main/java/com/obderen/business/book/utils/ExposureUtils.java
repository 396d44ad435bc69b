/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.obderen.business.book.utils;

public class ExposureUtils {
}
