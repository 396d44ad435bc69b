/*
 * Holds one category as its parent id, its own id and its display name; it is Serializable, so it
 * can be put into a Bundle.
 */
package com.obderen.business.book.ui.category.model;

import java.io.Serializable;

public class BookCategoryData implements Serializable {
    public String parent_id;
    public String category_id;
    public String category_name;

    public String getParentId() {
        return parent_id;
    }

    public String getCategoryId() {
        return category_id;
    }

    public String getCategoryName() {
        return category_name;
    }

}
