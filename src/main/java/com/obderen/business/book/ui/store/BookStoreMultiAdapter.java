/*
 * Renders the book store page as a list of module rows, picking a layout and a binding routine
 * from each row's view type. The rows are banners shown as MZBannerView pages, a marquee with one
 * book, a ranking widget, a row of menu buttons, and three kinds of nested book lists, each backed
 * by its own small adapter. One MobExposureScheduled, created with the page code and name, goes to
 * every thumbnail, banner holder and nested adapter, so all exposure events from the page reach
 * the same scheduler. Nested RecyclerViews get a new adapter on every bind, while item decorations
 * and menu buttons are added only on the first bind of a recycled view.
 */
package com.obderen.business.book.ui.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.ranking.BookThumbnailRanking;
import com.obderen.business.book.ui.store.decoration.StoreGridItemDecoration;
import com.obderen.business.book.ui.store.decoration.StoreHybridDecoration;
import com.obderen.business.book.ui.store.model.BookStoreBanner;
import com.obderen.business.book.ui.store.model.BookStoreBookEntity;
import com.obderen.business.book.ui.store.model.BookStoreModuleItemEntity;
import com.obderen.business.book.widget.book.BookThumbnailExposure;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.exposure.MobExposureCallback;
import com.obderen.component.common.report.exposure.MobExposureScheduled;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.widget.LoadImage;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookStoreMultiAdapter extends BaseMultiItemQuickAdapter<BookStoreModuleItemEntity, BaseViewHolder> {

    /**
     * Shared by every child view and nested adapter built in this class; created once in the
     * constructor.
     */
    private MobExposureScheduled mExposureScheduled;
    /**
     * Passed to banner holders and nested adapters so their clicks and exposures carry this page's
     * code.
     */
    private String mPageCode;

    public BookStoreMultiAdapter(ArrayList<BookStoreModuleItemEntity> modules, String pageCode, String pageName) {
        super(modules);
        mPageCode = pageCode;
        mExposureScheduled = new MobExposureScheduled(pageCode, pageName);
        // The view types must match the item types in the module entities and the cases in
        // convert(). Types 2 and 4 share the grid layout. A type that is not registered here has
        // no layout.
        addItemType(BookStoreModuleItemEntity.STORE_BANNER, R.layout.item_banner_link_holder);
        addItemType(BookStoreModuleItemEntity.STORE_BANNER_BOOK, R.layout.item_banner_book_holder);
        addItemType(BookStoreModuleItemEntity.STORE_MARQUEE, R.layout.item_book_store_marquee);
        addItemType(BookStoreModuleItemEntity.STORE_MENU, R.layout.item_book_store_menu);
        addItemType(BookStoreModuleItemEntity.STORE_RANKING, R.layout.item_book_store_ranking);
        addItemType(BookStoreModuleItemEntity.STORE_HORIZONTAL, R.layout.item_book_store_grid);
        addItemType(BookStoreModuleItemEntity.STORE_VERTICAL, R.layout.item_book_store_vertical);
        addItemType(BookStoreModuleItemEntity.STORE_GRID, R.layout.item_book_store_grid);
        addItemType(BookStoreModuleItemEntity.STORE_HYBRID, R.layout.item_book_store_hybrid);
        // 开始曝光上报
        mExposureScheduled.resetExposureVisit("");
    }

    @Override
    protected void convert(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        // The view type comes from the entity's item type through BaseMultiItemQuickAdapter; a
        // type with no case here is inflated but left unbound.
        switch (helper.getItemViewType()) {
            case BookStoreModuleItemEntity.STORE_BANNER:
                onBindBannerView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_BANNER_BOOK:
                onBindBannerBookView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_MARQUEE:
                onBindMarqueeView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_MENU:
                onBindMenuView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_RANKING:
                onBindRankingView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_HORIZONTAL:
            // Both types share onBindHorizontalView and so get the same 3-column grid.
            case BookStoreModuleItemEntity.STORE_GRID:
                onBindHorizontalView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_VERTICAL:
                onBindVerticalView(helper, item);
                break;
            case BookStoreModuleItemEntity.STORE_HYBRID:
                onBindHybridView(helper, item);
                break;
        }
    }

    /**
     * Only the first book of the module is shown; with an empty list setBookEntity is skipped and
     * the thumbnail is not updated.
     */
    private void onBindMarqueeView(BaseViewHolder holder, BookStoreModuleItemEntity item) {
        if (item != null) {
            BookThumbnailExposure bookThumbnail = holder.getView(R.id.v_book_thumbnail);
            TextView tvBookName = holder.getView(R.id.tv_book_pre_name);
            // A module named "Hot" shows the label "Hot:" in front of the book.
            tvBookName.setText(String.format("%s:", item.getModuleName()));
            bookThumbnail.setPageCode("BOOK_STORE").setModuleId(item.getModuleId()).setModuleName(item.getModuleName());
            bookThumbnail.setOnExposureCallback(mExposureScheduled);
            if (item.getBookList().size() > 0) {
                BookEntity book = item.getBookList().get(0);
                bookThumbnail.setBookEntity(book);
            }
        }
    }

    private void onBindRankingView(BaseViewHolder holder, BookStoreModuleItemEntity item) {
        if (item != null) {
            BookThumbnailRanking rankingView = holder.getView(R.id.v_book_thumbnail_ranking);
            //设置曝光上报的标识
            rankingView.setRankModule(item.getModuleId(), item.getModuleName(), mExposureScheduled);
            rankingView.setRankingData(item.getRankingList());
        }
    }

    private void onBindBannerView(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        // Nothing is bound when the banner list is null or empty.
        if (item != null && item.getBannerList() != null && item.getBannerList().size() > 0) {
            MZBannerView bannerView = helper.getView(R.id.v_banner_container);
            View indicatorView = bannerView.getIndicatorContainer();
            // The casts require the indicator container's parent to be a RelativeLayout laid out
            // by RelativeLayout params, or they throw ClassCastException.
            RelativeLayout parentView = (RelativeLayout) indicatorView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
            // A bottom margin of dp_8 lifts the indicator row off the banner's bottom edge.
            layoutParams.setMargins(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.dp_8));
            bannerView.setIndicatorRes(R.drawable.ic_book_banner_indicator_inactive, R.drawable.ic_book_banner_indicator_active);
            // The lambda is a holder factory, so each banner page gets its own BannerViewHolder
            // sharing the page code and scheduler.
            bannerView.setPages(item.getBannerList(), () -> new BannerViewHolder(mPageCode, mExposureScheduled));
            // A single banner stays still; auto-scrolling starts only with two or more pages.
            if (item.getBannerList().size() > 1) {
                bannerView.start();
            }
        }
    }

    private void onBindBannerBookView(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        if (item != null && item.getBannerList() != null && item.getBannerList().size() > 0) {
            // Same steps as onBindBannerView; only the page holder differs, so these pages show
            // books rather than link images.
            MZBannerView bannerView = helper.getView(R.id.v_banner_container);
            View indicatorView = bannerView.getIndicatorContainer();
            RelativeLayout parentView = (RelativeLayout) indicatorView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.dp_8));
            bannerView.setIndicatorRes(R.drawable.ic_book_banner_indicator_inactive, R.drawable.ic_book_banner_indicator_active);
            bannerView.setPages(item.getBannerList(), () -> new BannerBookViewHolder(mPageCode, mExposureScheduled));
            if (item.getBannerList().size() > 1) {
                bannerView.start();
            }
        }
    }

    /**
     * banner holder
     */
    public static class BannerViewHolder implements MZViewHolder<BookStoreBanner> {

        /**
         * Set in createView; onBind uses it, so createView must run for this holder before onBind.
         */
        private BookThumbnailExposure bookThumbnail;
        private final String pageCode;
        private final MobExposureCallback exposureCallback;

        /**
         * The scheduler is stored as a MobExposureCallback, which compiles only because
         * MobExposureScheduled is assignable to that type.
         */
        public BannerViewHolder(final String pageCode, final MobExposureScheduled exposureCallback) {
            this.pageCode = pageCode;
            this.exposureCallback = exposureCallback;
        }

        @Override
        public View createView(Context context) {
            @SuppressLint("InflateParams")
            View view = View.inflate(context, R.layout.item_banner_link_thumbail, null);
            bookThumbnail = view.findViewById(R.id.v_book_thumbnail);
            // Every banner page reports the fixed module name and action value "BANNER", whatever
            // the banner links to.
            bookThumbnail.setPageCode(pageCode).setModuleName("BANNER").setActionValue("BANNER");
            return view;
        }

        @Override
        public void onBind(final Context context, int position, BookStoreBanner data) {
            // Set on each bind so the click routes with this page's own banner data.
            bookThumbnail.setOnClickListener(v -> RouteClient.getInstance().gotoRouteLink(context, data, pageCode, "BANNER"));
            // The wrapper fills in the exposure target before forwarding: link type 2 or 3 sets
            // activityId from activity_id, and every other link type sets bookId from book_id. For
            // example, a banner of link type 3 reports its activity id, and its bookId is not set
            // here.
            bookThumbnail.setOnExposureCallback(exposureData -> {
                if (exposureCallback != null) {
                    if (data.getLinkType() == 2 || data.getLinkType() == 3) {
                        // 专辑或活动
                        exposureData.activityId = data.activity_id;
                    } else {
                        // 书籍
                        exposureData.bookId = data.book_id;

                    }
                    exposureCallback.onReceiveExposureEvent(exposureData);
                }
            });
            // The banner shows its banner image as the cover instead of a book entity.
            bookThumbnail.setBookCover(data.getBannerImage());
        }
    }

    /**
     * banner book holder
     */
    static class BannerBookViewHolder implements MZViewHolder<BookStoreBanner> {

        private BookThumbnailExposure bookThumbnail;
        private final String pageCode;
        private final MobExposureCallback exposureCallback;

        public BannerBookViewHolder(final String pageCode, final MobExposureScheduled exposureCallback) {
            this.pageCode = pageCode;
            this.exposureCallback = exposureCallback;
        }


        @Override
        public View createView(Context context) {
            @SuppressLint("InflateParams")
            View view = View.inflate(context, R.layout.item_banner_book_thumbnail, null);
            bookThumbnail = view.findViewById(R.id.v_book_thumbnail);
            bookThumbnail.setPageCode(pageCode).setModuleName("BANNER").setActionValue("BANNER");
            // Unlike BannerViewHolder, the scheduler is attached once here and receives exposure
            // data as the thumbnail builds it, with no banner fields added.
            bookThumbnail.setOnExposureCallback(exposureCallback);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, BookStoreBanner data) {
            // Each page shows the book entity carried by its banner.
            bookThumbnail.setBookEntity(data.getBookEntity());
        }
    }

    private void onBindMenuView(BaseViewHolder holder, BookStoreModuleItemEntity item) {

        // Nothing is bound when the menu list is null or empty.
        if (item != null && item.getBookList() != null && item.getBookList().size() > 0) {
            ArrayList<BookStoreBookEntity> menuList = item.getBookList();
            LinearLayout llContainer = holder.getView(R.id.ll_book_store_tab);
            // The weight sum equals the number of menus and each button has weight 1, so 4 menus
            // each take a quarter of the row.
            llContainer.setWeightSum(menuList.size());
            // Buttons are built only on the first bind of this view; a rebound view keeps the
            // buttons it already has, though the weight sum above is still updated.
            if (llContainer.getChildCount() > 0) {
                return;
            }
            for (int i = 0; i < menuList.size(); i++) {
                @SuppressLint("InflateParams")
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_book_store_menu_button, null, false);
                TextView tvMenuName = itemView.findViewById(R.id.iv_book_store_menu_name);
                LoadImage ivMenuIcon = itemView.findViewById(R.id.iv_book_store_menu_icon);
                BookStoreBookEntity menu = menuList.get(i);
                tvMenuName.setText(menu.menuName);
                ivMenuIcon.loadImageUrl(menu.menuIcon);
                // A width of 0 with weight 1 leaves each button's width to the weights.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                llContainer.addView(itemView, layoutParams);
            }

        }
    }

    /**
     * on bind module decor
     *
     * @param helper holder
     * @param item   item data
     */
    protected void onBindModuleDecor(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        // Shared title step for the hybrid, vertical and grid module rows.
        TextView tvModuleTitle = helper.getView(R.id.tv_book_module_title);
        tvModuleTitle.setText(item.getModuleName());
    }

    protected void onBindHybridView(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        onBindModuleDecor(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.rv_book_store_module);
        // 4 columns; together with the span lookup below, the first book fills a whole row and the
        // rest sit four per row, so 9 books take 3 rows (1, 4, 4).
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 10 off-screen item views before they go back to the recycled pool.
        recyclerView.setItemViewCacheSize(10);
        // This view is rebound each time it is recycled; without the count check a new decoration
        // would be added on every bind and the offsets would pile up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StoreHybridDecoration(
                    (int) getContext().getResources().getDimension(R.dimen.dp_343),
                    (int) getContext().getResources().getDimension(R.dimen.dp_79)
            ));
        }
        // A new adapter is built on every bind, so no nested adapter state carries over between
        // modules.
        StoreHybridAdapter adapter = new StoreHybridAdapter(item.getBookList(), mPageCode, item.getModuleId(), item.getModuleName(), mExposureScheduled);
        // The span lookup is set on the adapter before it is attached to the RecyclerView.
        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> (position == 0) ? 4 : 1);
        recyclerView.setAdapter(adapter);
    }

    protected void onBindVerticalView(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        onBindModuleDecor(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.rv_book_store_module);
        // A plain vertical list; no decoration is added, unlike the grid and hybrid rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BookStoreVerticalAdapter(item.getBookList(), mPageCode, item.getModuleId(), item.getModuleName(), mExposureScheduled));
    }

    protected void onBindHorizontalView(BaseViewHolder helper, BookStoreModuleItemEntity item) {
        onBindModuleDecor(helper, item);
        RecyclerView recyclerView = helper.getView(R.id.rv_book_store_module);
        // 3 columns, one book per cell; the cache below keeps up to 9 off-screen item views.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(9);
        if (recyclerView.getItemDecorationCount() == 0) {
            // Added once per RecyclerView for the same reason as in onBindHybridView.
            recyclerView.addItemDecoration(new StoreGridItemDecoration(
                    (int) getContext().getResources().getDimension(R.dimen.dp_343),
                    (int) getContext().getResources().getDimension(R.dimen.dp_103)
            ));
        }
        recyclerView.setAdapter(new BookStoreGridAdapter(item.getBookList(), mPageCode, item.getModuleId(), item.getModuleName(), mExposureScheduled));
    }

    /**
     * Each book's own item type picks the thumbnail or small cover layout; convert reads
     * v_book_thumbnail from both, so both layouts must contain that view.
     */
    static class StoreHybridAdapter extends BaseMultiItemQuickAdapter<BookStoreBookEntity, BaseViewHolder> implements LoadMoreModule {

        private final String pageCode;
        private final String moduleId;
        private final String moduleName;
        private final MobExposureCallback exposureCallback;

        StoreHybridAdapter(List<BookStoreBookEntity> data, String pageCode, String moduleId, String moduleName, final MobExposureScheduled exposureCallback) {
            super(data);
            addItemType(BookStoreBookEntity.STORE_ITEM_THUMBAIL, R.layout.item_book_store_thumbail);
            addItemType(BookStoreBookEntity.STORE_ITEM_COVER, R.layout.item_book_store_cover_small);
            this.pageCode = pageCode;
            this.moduleId = moduleId;
            this.moduleName = moduleName;
            this.exposureCallback = exposureCallback;
        }

        @Override
        protected void convert(BaseViewHolder helper, BookStoreBookEntity item) {
            // Each cell is tagged with the page code and module id and name given to this adapter,
            // then sends its exposures to the shared scheduler.
            BookThumbnailExposure bookThumbnail = helper.getView(R.id.v_book_thumbnail);
            bookThumbnail.setPageCode(pageCode).setModuleId(moduleId).setModuleName(moduleName);
            bookThumbnail.setOnExposureCallback(exposureCallback);
            bookThumbnail.setBookEntity(item);

        }
    }

    /**
     * Single-layout list that shows every book with the thumbnail layout.
     */
    static class BookStoreVerticalAdapter extends BaseQuickAdapter<BookStoreBookEntity, BaseViewHolder> {

        private final String pageCode;
        private final String moduleId;
        private final String moduleName;
        private final MobExposureCallback exposureCallback;

        BookStoreVerticalAdapter(List<BookStoreBookEntity> data, String pageCode, String moduleId, String moduleName, final MobExposureScheduled exposureCallback) {
            super(R.layout.item_book_store_thumbail, data);
            this.pageCode = pageCode;
            this.moduleId = moduleId;
            this.moduleName = moduleName;
            this.exposureCallback = exposureCallback;
        }

        @Override
        protected void convert(BaseViewHolder helper, BookStoreBookEntity item) {
            BookThumbnailExposure bookThumbnail = helper.getView(R.id.v_book_thumbnail);
            bookThumbnail.setPageCode(pageCode).setModuleId(moduleId).setModuleName(moduleName);
            bookThumbnail.setOnExposureCallback(exposureCallback);
            bookThumbnail.setBookEntity(item);
        }
    }

    /**
     * Single-layout grid that shows every book with the cover layout.
     */
    static class BookStoreGridAdapter extends BaseQuickAdapter<BookStoreBookEntity, BaseViewHolder> {

        private final String pageCode;
        private final String moduleId;
        private final String moduleName;
        private final MobExposureCallback exposureCallback;

        BookStoreGridAdapter(List<BookStoreBookEntity> data, String pageCode, String moduleId, String moduleName, final MobExposureScheduled exposureCallback) {
            super(R.layout.item_book_store_cover, data);

            this.pageCode = pageCode;
            this.moduleId = moduleId;
            this.moduleName = moduleName;
            this.exposureCallback = exposureCallback;
        }

        @Override
        protected void convert(BaseViewHolder helper, BookStoreBookEntity item) {
            BookThumbnailExposure bookThumbnail = helper.getView(R.id.v_book_thumbnail);
            bookThumbnail.setPageCode(pageCode).setModuleId(moduleId).setModuleName(moduleName);
            bookThumbnail.setOnExposureCallback(exposureCallback);
            bookThumbnail.setBookEntity(item);
        }
    }


    /**
     * Lets the owner of this adapter restart exposure reporting the same way the constructor does,
     * with an empty argument.
     */
    public void resetExposureVisit() {
        if (mExposureScheduled != null)
            mExposureScheduled.resetExposureVisit("");
    }
}
