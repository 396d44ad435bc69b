package com.obderen.business.book.ui.category.model;

/**
 * A filter chip: a category, or a finish status. The null id means no filter ("全部").
 */
public class CategorySortData {

    private final String id;
    private final String name;

    /**
     * Both values are fixed at construction, and a null id is kept as it is.
     */
    public CategorySortData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
