/*
 * A laid-out page: its position, title, list of TextLines and an enable flag. The no-argument
 * constructor starts with an empty list, while the three-argument one and setPageLines keep the
 * caller's list itself, so changes made through getLines reach that same list. Setters that return
 * this can be chained.
 */
package com.obderen.component.text.model;

import java.util.ArrayList;
import java.util.List;

public class TextPage {
    private int position;
    private String pageTitle;
    private List<TextLine> pageLines;
    /**
     * Stays false until setTextPageEnable is called; neither constructor sets it.
     */
    private boolean isTextPageEnable;

    public TextPage() {
        pageLines = new ArrayList<>();
    }

    public TextPage(int position, String pageTitle, ArrayList<TextLine> textLines) {
        this.position = position;
        this.pageTitle = pageTitle;
        this.pageLines = textLines;
    }

    public TextPage setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public TextPage setPageLines(List<TextLine> pageLines) {
        this.pageLines = pageLines;
        return this;
    }

    public List<TextLine> getLines() {
        return pageLines;
    }

    public void setTextPageEnable(boolean textPageEnable) {
        isTextPageEnable = textPageEnable;
    }

    public boolean isTextPageEnable() {
        return isTextPageEnable;
    }
}
