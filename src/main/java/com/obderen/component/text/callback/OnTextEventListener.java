/*
 * Single-method callback through which reading code asks its host to toggle the text tools.
 */
package com.obderen.component.text.callback;

public interface OnTextEventListener {
    void toggleTextTools();
}
