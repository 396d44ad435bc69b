/*
 * End-of-book screen that shows whether the book is finished and previews recommended books from
 * its category one at a time. The book in the intent supplies the finish status and category. The
 * presenter fetches recommendations, and each entry shown triggers a fetch of its first chapter
 * for the preview. A refresh button cycles through the list. Starting to read posts a close event,
 * logs the click and opens the reader. The screen listens on EventBus from initDataBindingCallback
 * until onDestroy and closes itself on that event.
 */
package com.obderen.business.book.ui.recommend;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookCompleteBinding;
import com.obderen.business.book.ui.book.detail.BookShelfState;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.text.utils.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouteConstant.BOOK_END_RECOMMEND)
@CreatePresenter(BookEndRecommendPresenter.class)
public class BookEndRecommendActivity extends BaseActivity<BookEndRecommendPresenter> implements BookEndRecommendView {

    private ActivityBookCompleteBinding mBinding;
    /**
     * Recommendations in the order received; the entry shown is mCurrentPosition modulo the list
     * size.
     */
    private List<BookRecommendData.RecommendEntity> mBookList = new ArrayList<>();
    private BookRecommendData.RecommendEntity mBookEntity;
    private String mBookCategoryId;
    private int mBookFinishStatus;
    private int mCurrentPosition;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Without the extra, the finish status stays 0 and the category null, so the not-finished
        // text shows and the recommendation request carries a null category. These values must be
        // set before setDataBindingContent and initDataBindingContent read them.
        if(getIntent().hasExtra("book_complete_extra")){
            BookEntity bookEntity = (BookEntity) getIntent().getSerializableExtra("book_complete_extra");
            mBookFinishStatus = bookEntity.getFinishStatus();
            mBookCategoryId = bookEntity.getBookCategoryId();
        }
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_complete);
        mBinding.tvBookFinishStatus.setText(mBookFinishStatus == 1 ? "已完结" : "作者还没更新,敬请期待");
        mBinding.flBookFirstChapter.setPageCode("BOOK_END_RECOMMEND");
        mBinding.flBookFirstChapter.setChapterContentMaxLines(9);
        mBinding.tvBookStartReader.setOnClickListener(view -> gotoBookReader());
    }

    //跳转小说阅读
    private void gotoBookReader(){
        // Null until the first recommendation is displayed, so the button does nothing before
        // then.
        if(mBookEntity != null){
            BookRecordEntity book = BookRecordEntity.obtain(mBookEntity);
            // This screen also receives the close event through onReceive, so it finishes itself
            // while the reader opens.
            EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_READER_CLOSE_EVENT));
            reportReadChapter(mBookEntity.getBookId(), mBookEntity.getChapterId());
            RouteClient.getInstance().gotoBookReader(this, book, "BOOK_DETAIL");
        }
    }

    //上报点击阅读
    protected void reportReadChapter(String bookId, String chapterId){
        MobReport.createClick("BOOK_END_RECOMMEND", "BOOK_READER")
                .setActionValue("READ")
                .addParams("book_id", bookId)
                .addNullableParams("chapter_id", chapterId);
    }

    @Override
    protected void initDataBindingContent() {
        getPresenter().getBookRecommend(mBookCategoryId);
    }

    @Override
    protected void initDataBindingToolbar() {
        super.initDataBindingToolbar();
        setSupperImmersionBarColor(R.color.color_white);
    }

    @Override
    protected void initDataBindingCallback() {
        EventBus.getDefault().register(this);
        mBinding.btnBookRefresh.setOnClickListener(view -> {
            // The post-increment passes the old position: after the first recommendation (index 0,
            // counter now 1), the first click shows index 1.
            if(mBookList.size() > 0){
                fetchBookData(mCurrentPosition ++);
            }
        });
    }

    @Override
    public void showAddShelfSuccess() {
        //添加小说到书架成功
    }

    @Override
    public void showBookEntity(BookEntity entity) {
        //不使用小说Entity
    }

    @Override
    public void showBookCatalog(ArrayList<BookChapterEntity> chapterList) {
        //不使用小说章节
    }

    @Override
    public void showBookRecommend(BookRecommendData recommend) {
        // Only a non-empty list makes the tip and thumbnail visible and shows an entry; results
        // are appended to earlier ones rather than replacing them.
        if(recommend != null && recommend.getBookList() != null && recommend.getBookList().size() > 0){
            mBinding.llBookEndRecommendTip.setVisibility(View.VISIBLE);
            mBinding.vBookThumbnailComplete.setVisibility(View.VISIBLE);
            mBookList.addAll(recommend.getBookList());
            fetchBookData(mCurrentPosition ++);
        }
    }

    private void fetchBookData(int position){
        // Wraps around the list: with 3 books, positions 0, 1, 2, 3 show indices 0, 1, 2, 0.
        int newPosition = position % mBookList.size();
        mBookEntity = mBookList.get(newPosition);
        mBinding.vBookThumbnailComplete.setPageCode(getPageCode());
        mBinding.vBookThumbnailComplete.setBookEntity(mBookEntity);
        mBinding.flBookFirstChapter.setBookEntity(mBookEntity);
        // The preview stays invisible, keeping its space, until showBookChapter makes it visible
        // with the fetched content.
        mBinding.flBookFirstChapter.setVisibility(View.INVISIBLE);
        mBinding.flBookFirstChapter.setChapterCount(99);
        // For recommendation entries the first chapter id is always "0".
        getPresenter().fetchChapterContent(mBookEntity.getBookId(), mBookEntity.getFirstChapterId());
    }

    @Override
    public void showBookShelfState(BookShelfState state) {
        // Only the in-bookshelf case changes the button text; other states leave it as it is.
        if(state.getInBookshelf() == 1){
            mBinding.tvBookStartReader.setText("开始阅读");
        }
    }

    @Override
    public void showBookOffline() {
        //小说下线
    }

    @Override
    public void showBookChapter(String chapterName, String content) {
        mBinding.flBookFirstChapter.setVisibility(View.VISIBLE);
        mBinding.flBookFirstChapter.setBookChapter(chapterName, TextFormatUtil.formatTextContent(content));
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initDataBindingCallback, so the destroyed screen no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(RxEvent event){
        switch (event.getEventCode()){
            case SupplierConstant.BOOK_READER_CLOSE_EVENT:
                finish();
                break;
        }
    }
    @Override
    protected String getPageCode() {
        return "BOOK_END_RECOMMEND";
    }

}
