/*
 * Shows ranking channels as a horizontal tab strip above a vertical list of the selected channel's
 * books. The constructor inflates the layout and wires both lists once. Callers then use
 * setRankingData, which selects the first channel and fills the book list, and setRankModule,
 * which hands module identifiers and an exposure reporter to the book adapter. Tapping a different
 * channel swaps in that channel's books, and the "more" control opens the full ranking screen for
 * the book store page.
 */
package com.obderen.business.book.ui.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.ranking.model.BookRankingData;
import com.obderen.business.book.widget.book.BookThumbnailExposure;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.exposure.MobExposureScheduled;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.ui.adapter.BaseRecycleAdapter;

import java.util.List;

/**
 * 书籍 缩略图  -  多排行榜 VIEW
 */

public class BookThumbnailRanking extends FrameLayout {

    /**
     * Shows the books of the currently selected channel; it is created in initThumbnailView, so it
     * is non-null once construction finishes.
     */
    private BookRankingAdapter mBookAdapter;
    /**
     * Holds the channel list and the selected index, which drives both the tab highlighting and
     * which books are shown.
     */
    private BookRankingChannelAdapter mChannelAdapter;
    /**
     * Exposure reporter kept from the last setRankModule call and passed on to the book adapter.
     */
    private MobExposureScheduled mExposureScheduled;

    public BookThumbnailRanking(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BookThumbnailRanking(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BookThumbnailRanking(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation must come before initThumbnailView, whose findViewById lookups need the inflated
     * children; attrs is not read.
     */
    protected void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_book_thumbnail_ranking, this);
        initThumbnailView();
    }

    protected void initThumbnailView() {
        RecyclerView rvChannel = findViewById(R.id.rv_book_thumbnail_channel);
        RecyclerView rvBooks = findViewById(R.id.rv_book_thumbnail_ranking);

        rvChannel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvBooks.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.tv_book_thumbnail_more).setOnClickListener(v -> {
            RouteClient.getInstance().navToBookRanking(getContext(), "BOOK_STORE");
        });

        // Both adapters start empty and are filled later by setRankingData.
        mChannelAdapter = new BookRankingChannelAdapter(null);
        // Only a tap on a channel other than the selected one replaces the books, and the listener
        // reports that change through its return value. For example, tapping index 2 while 0 is
        // selected swaps in channel 2's books and returns true, while tapping 0 again returns
        // false.
        mChannelAdapter.setOnItemClickListener((adapter, position, data) -> {
            boolean stateChanged = adapter.getSelectPosition() != position;
            if (stateChanged) {
                setRankingBook(data.getBookList());
            }
            return stateChanged;
        });
        rvChannel.setAdapter(mChannelAdapter);

        mBookAdapter = new BookRankingAdapter(null);
        rvBooks.setAdapter(mBookAdapter);
    }

    /**
     * 设置排行榜数据
     *
     * @param rankingDataList 排行榜通道数据
     */
    public void setRankingData(List<BookRankingData> rankingDataList) {
        // Null or empty input is ignored, which leaves the previous channels and books on screen.
        if (rankingDataList != null && rankingDataList.size() > 0) {
            mChannelAdapter.setData(rankingDataList);
            // Resets the selection so a new data set always starts on its first channel, even if
            // another index was selected before.
            mChannelAdapter.setSelectPosition(0);
            mChannelAdapter.notifyDataSetChanged();
            // The book list always shows the first channel's books here, and the first channel is
            // selected to match.
            setRankingBook(rankingDataList.get(0).getBookList());
        }
    }

    /**
     * 设置排行榜书籍
     *
     * @param bookList 排行榜书籍列表
     */
    private void setRankingBook(List<BookEntity> bookList) {
        // Replaces the whole adapter list rather than appending to it.
        mBookAdapter.setNewInstance(bookList);
    }

    /**
     * 设置渠道模块/通道数据
     *
     * @param moduleId   模块Id
     * @param moduleName 模块名称
     */
    public void setRankModule(String moduleId, String moduleName, MobExposureScheduled exposureScheduled) {
        mExposureScheduled = exposureScheduled;
        // The values are stored on the adapter and read in convert at bind time, so rows already
        // bound keep the old module values until they are bound again.
        if (mBookAdapter != null) {
            mBookAdapter.setExposureScheduled(moduleId, moduleName, mExposureScheduled);
        }
    }

    /******************************** 通道 ***********************************/

    /**
     * 通道排行榜 ViewHolder
     */
    public static class BookRankingChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView tvChannelName;
        private View vChannelLabel;

        private BookRankingChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChannelName = itemView.findViewById(R.id.tv_ranking_channel_name);
            vChannelLabel = itemView.findViewById(R.id.v_ranking_channel_label);
        }
    }

    /**
     * 通道排行榜 Adapter
     */
    public static class BookRankingChannelAdapter extends BaseRecycleAdapter<BookRankingData, BookRankingChannelViewHolder> {
        /**
         * Selection starts at index 0, which matches the first channel that setRankingData later
         * shows.
         */
        BookRankingChannelAdapter(List<BookRankingData> dataList) {
            setData(dataList);
            setSelectPosition(0);
        }

        @Override
        public BookRankingChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so the layout params on the item's XML root are
            // not applied.
            return new BookRankingChannelViewHolder(View.inflate(parent.getContext(), R.layout.item_book_ranking_channel, null));
        }

        @Override
        protected void convertView(BookRankingChannelViewHolder viewHolder, int position, BookRankingData rankingData) {
            // The selected channel gets the accent text color and a visible label. The others get
            // grey text and an invisible label that still takes up its space, so the tabs do not
            // shift.
            boolean selected = getSelectPosition() == position;
            viewHolder.tvChannelName.setText(rankingData.getRankingName());
            viewHolder.tvChannelName.setTextColor(selected ? 0xFF5FC3E3 : 0xFF666666);
            viewHolder.vChannelLabel.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /******************************** 书籍 ***********************************/

    /**
     * 通道排行榜书籍 Adapter
     */
    public static class BookRankingAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> implements LoadMoreModule {

        /**
         * All three fields start null and are applied to every bound thumbnail until
         * setExposureScheduled sets them.
         */
        private MobExposureScheduled exposureScheduled;
        private String moduleId;
        private String moduleName;

        BookRankingAdapter(List<BookEntity> bookList) {
            super(R.layout.item_book_store_thumbail, bookList);
        }

        public void setExposureScheduled(String moduleId, String moduleName, MobExposureScheduled exposureScheduled) {
            this.moduleId = moduleId;
            this.moduleName = moduleName;
            this.exposureScheduled = exposureScheduled;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BookEntity bookEntity) {
            BookThumbnailExposure bookThumbnail = baseViewHolder.getView(R.id.v_book_thumbnail);
            // Every bind reapplies the page code, module values and exposure callback before
            // setting the book, so a recycled thumbnail always carries the adapter's current
            // settings.
            bookThumbnail.setPageCode("BOOK_STORE")
                    .setModuleId(moduleId)
                    .setModuleName(moduleName);
            bookThumbnail.setOnExposureCallback(exposureScheduled);
            bookThumbnail.setBookEntity(bookEntity);
        }
    }
}
