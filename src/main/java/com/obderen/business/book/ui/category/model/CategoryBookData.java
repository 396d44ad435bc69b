/*
 * Book record used as a category list item; it adds no members to BookEntity.
 */
package com.obderen.business.book.ui.category.model;

import com.obderen.component.common.entity.BookEntity;

public class CategoryBookData extends BookEntity {
}
