/*
 * Response model for recommendations: book_list holds entries whose first chapter id is always
 * reported as "0".
 */
package com.obderen.business.book.ui.recommend;

import com.obderen.component.common.entity.BookEntity;

import java.util.List;

public class BookRecommendData {

    /**
     * The field name is the response key.
     */
    public List<RecommendEntity> book_list;

    public List<RecommendEntity> getBookList(){
        return book_list;
    }

    public static class RecommendEntity extends BookEntity{
        public String getFirstChapterId() {
            return "0";
        }
    }

}
