/*
 * Callbacks through which the presenter delivers the raw category JSON and each page of books.
 */
package com.obderen.business.book.ui.category;

import com.obderen.business.book.ui.category.model.CategoryBookData;
import com.obderen.component.base.mvp.BaseView;

import java.util.ArrayList;

public interface CategoryView extends BaseView {
    void showCategoryData(String categoryJson);
    void showCategoryBooks(ArrayList<CategoryBookData> dataList);
}
