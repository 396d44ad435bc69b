/*
 * Builds the shelf page's outer list: an optional banner row, then either one row holding all
 * shelf books or an empty-state row. setMultiTypeData rebuilds these rows. The shelf row's holder
 * wraps a nested RecyclerView driven by BookShelfAdapter, and the outer adapter keeps the latest
 * such holder so editor-mode and data calls reach the inner adapter without a rebind. Switching
 * between list and grid changes the row's view type, so RecyclerView creates a fresh holder.
 * Banner pages report exposures through one shared MobExposureScheduled.
 */
package com.obderen.business.book.ui.shelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.book.ui.shelf.model.BookShelfMultiType;
import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.business.book.ui.store.model.BookStoreBanner;
import com.obderen.business.book.widget.book.BookThumbnailExposure;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.report.exposure.MobExposureCallback;
import com.obderen.component.common.report.exposure.MobExposureScheduled;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxbus.RxEvent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookShelfRawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Type given to the shelf row on the next setMultiTypeData; setBookViewType keeps this value
     * and the existing rows in step.
     */
    private int mBookViewType = BookShelfMultiType.ITEM_BOOK_VERTICAL_TYPE;
    private ArrayList<BookShelfMultiType> mBookMultiTypes = new ArrayList<>();
    /**
     * The most recently created shelf holder; until a shelf row is first created it is null, and
     * the editor and data methods below then do nothing.
     */
    private BookShelfViewHolder mBookViewHolder;
    private BookShelfCallback mBookCallback;
    /**
     * One scheduler for the whole page, handed to both kinds of banner holder as their exposure
     * callback.
     */
    private MobExposureScheduled mExposureScheduled;

    public BookShelfRawAdapter(Context context, BookShelfCallback bookCallback) {
        mInflater = LayoutInflater.from(context);
        this.mBookCallback = bookCallback;
        mExposureScheduled = new MobExposureScheduled("BOOK_SHELF", "");
        // Exposure visits start reset; resetExposureVisit makes the same call later.
        mExposureScheduled.resetExposureVisit("");
    }

    @Override
    public int getItemCount() {
        return mBookMultiTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end map to -1, which onCreateViewHolder treats like any unknown type,
        // returning the empty-state view.
        return position < mBookMultiTypes.size() ? mBookMultiTypes.get(position).getItemType() : -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates against the parent without attaching, so RecyclerView can add the
        // view itself.
        if (viewType == BookShelfMultiType.ITEM_BOOK_BANNER_TYPE) {
            View linkView = mInflater.inflate(R.layout.item_banner_link_holder, parent, false);
            return new BannerLinkHolder(linkView, mExposureScheduled);
        } else if (viewType == BookShelfMultiType.ITEM_BOOK_BANNER_BOOK) {
            View bookView = mInflater.inflate(R.layout.item_banner_book_holder, parent, false);
            return new BannerBookHolder(bookView, mExposureScheduled);
        } else if (viewType == BookShelfMultiType.ITEM_BOOK_VERTICAL_TYPE) {
            View verticalView = mInflater.inflate(R.layout.item_book_shelf_vertical, parent, false);
            // Stored so the editor and data methods reach this shelf's inner adapter.
            mBookViewHolder = new BookShelfViewHolder(verticalView, true);
            return mBookViewHolder;
        } else if (viewType == BookShelfMultiType.ITEM_BOOK_HORIZONTAL_TYPE) {
            View horizontalView = mInflater.inflate(R.layout.item_book_shelf_horizontal, parent, false);
            mBookViewHolder = new BookShelfViewHolder(horizontalView, false);
            return mBookViewHolder;
        } else {
            View emptyView = mInflater.inflate(R.layout.item_book_shelf_empty, parent, false);
            return new BookEmptyViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty-state holders need no binding, because their button is wired once in the
        // constructor.
        if (holder instanceof BannerLinkHolder) {
            List<BookStoreBanner> bannerList = mBookMultiTypes.get(position).getBannerData();
            ((BannerLinkHolder) holder).setBannerPages(bannerList);
        } else if (holder instanceof BannerBookHolder) {
            List<BookStoreBanner> bannerList = mBookMultiTypes.get(position).getBannerData();
            ((BannerBookHolder) holder).setBannerPages(bannerList);
        } else if (holder instanceof BookShelfViewHolder) {
            ArrayList<BookShelfEntity> shelfList = mBookMultiTypes.get(position).getItemData();
            ((BookShelfViewHolder) holder).bindBookData(shelfList, mBookCallback);
        }
    }

    /**
     * Rows are rebuilt from scratch. A banner row is added only when the banner has at least one
     * entry. A non-empty list then gives a shelf row of mBookViewType, and anything else gives an
     * empty-state row with no data. E.g. a null banner and three books give a single shelf row.
     */
    public void setMultiTypeData(BannerModuleData banner, ArrayList<BookShelfEntity> shelfList) {
        mBookMultiTypes.clear();
        if (banner != null && banner.getBannerList() != null && banner.getBannerList().size() > 0) {
            mBookMultiTypes.add(new BookShelfMultiType(banner));
        }
        if (shelfList != null && shelfList.size() > 0) {
            mBookMultiTypes.add(new BookShelfMultiType(mBookViewType, shelfList));
        } else {
            mBookMultiTypes.add(new BookShelfMultiType(BookShelfMultiType.ITEM_BOOK_EMPTY_TYPE, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the current shelf's books without rebuilding rows or view types; does nothing before a
     * shelf row has been created.
     */
    public void setShelfNewData(ArrayList<BookShelfEntity> shelfList) {
        if (mBookViewHolder != null) {
            mBookViewHolder.setShelfNewData(shelfList);
        }
    }

    /**
     * Switches shelf rows between types 3 and 4. Banner (1 and 2) and empty (5) rows keep their
     * type.
     */
    public void setBookViewType(int viewType) {
        // Nothing is stored when there are no rows, so a type set before the first
        // setMultiTypeData is dropped and the previous type is used.
        if (mBookViewType != viewType && mBookMultiTypes.size() != 0) {
            ArrayList<BookShelfMultiType> typeList = new ArrayList<>();
            for (int i = 0; i < mBookMultiTypes.size(); i++) {
                BookShelfMultiType shelfMulti = mBookMultiTypes.get(i);
                int shelfType = shelfMulti.getItemType();
                // Only shelf rows change. E.g. with a banner row and a vertical shelf row,
                // switching to horizontal keeps the banner row and retypes the shelf row, and the
                // refresh then creates a grid holder for it.
                if (shelfType != viewType && shelfType != BookShelfMultiType.ITEM_BOOK_BANNER_TYPE && shelfType != BookShelfMultiType.ITEM_BOOK_BANNER_BOOK && shelfType != BookShelfMultiType.ITEM_BOOK_EMPTY_TYPE) {
                    shelfMulti.setItemType(viewType);
                }
                typeList.add(shelfMulti);
            }
            mBookViewType = viewType;
            // The new list holds the same row objects; the notify makes RecyclerView rebind every
            // position with the new types.
            mBookMultiTypes = typeList;
            notifyDataSetChanged();
        }
    }

    /**
     * Writes the inner flag directly without clearing marks or redrawing; items show the change on
     * their next bind.
     */
    public void setEditorMode(boolean isEditor) {
        if (mBookViewHolder != null) {
            mBookViewHolder.setEditorMode(isEditor);
        }
    }

    public boolean isEditorMode() {
        return mBookViewHolder != null && mBookViewHolder.isEditorMode();
    }

    /**
     * Unlike setEditorMode, clears every delete mark and redraws the inner list.
     */
    public void toggleEditorMode() {
        if (mBookViewHolder != null) {
            mBookViewHolder.toggleEditorMode();
        }
    }

    public void resetExposureVisit() {
        if (mExposureScheduled != null) {
            mExposureScheduled.resetExposureVisit("");
        }
    }

    /**
     * Banner row whose pages are book thumbnails; the holder also serves as the page factory
     * passed to the banner view.
     */
    @SuppressWarnings("unchecked")
    static class BannerBookHolder extends RecyclerView.ViewHolder implements MZHolderCreator<MZViewHolder> {
        private MZBannerView<BookStoreBanner> mBannerView;
        private MobExposureCallback exposureCallback;

        BannerBookHolder(@NonNull View itemView, MobExposureCallback exposureCallback) {
            super(itemView);
            this.exposureCallback = exposureCallback;
            this.mBannerView = itemView.findViewById(R.id.v_banner_container);
            // The indicator container sits in a RelativeLayout whose bottom margin is set to dp_8,
            // lifting the indicator off the banner's lower edge.
            RelativeLayout parentView = (RelativeLayout) mBannerView.getIndicatorContainer().getParent();
            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
            indicatorLayoutParams.setMargins(0, 0, 0, (int) itemView.getResources().getDimension(R.dimen.dp_8));
            mBannerView.setIndicatorRes(R.drawable.ic_book_banner_indicator_inactive, R.drawable.ic_book_banner_indicator_active);
        }

        public void setBannerPages(List<BookStoreBanner> bannerList) {
            mBannerView.setPages(bannerList, this);
            // Auto-scroll starts only with two or more pages, so a single banner stays still.
            if (bannerList.size() > 1) mBannerView.start();
        }

        @Override
        public MZViewHolder<BookStoreBanner> createViewHolder() {
            return new MZViewHolder<BookStoreBanner>() {
                // Each page view keeps its own thumbnail; createView creates it and onBind reuses
                // it.
                private BookThumbnailExposure bookThumbnail;

                @Override
                public View createView(Context context) {
                    View bookView = View.inflate(context, R.layout.item_banner_book_thumbnail, null);
                    bookThumbnail = bookView.findViewById(R.id.v_book_thumbnail);
                    bookThumbnail.setPageCode("BOOK_SHELF").setModuleName("BANNER").setActionValue("BANNER");
                    bookThumbnail.setOnExposureCallback(exposureCallback);
                    return bookView;
                }

                @Override
                public void onBind(Context context, int i, BookStoreBanner bookStoreBanner) {
                    // Only the book changes per page; page code, module, action and exposure
                    // callback were set once in createView.
                    bookThumbnail.setBookEntity(bookStoreBanner.getBookEntity());
                }
            };
        }
    }

    @SuppressWarnings("unchecked")
    static class BannerLinkHolder extends RecyclerView.ViewHolder implements MZHolderCreator<MZViewHolder<BookStoreBanner>> {
        private final MZBannerView<BookStoreBanner> mBannerView;
        private final MobExposureCallback exposureCallback;

        BannerLinkHolder(@NonNull View itemView, MobExposureCallback exposureCallback) {
            super(itemView);
            this.exposureCallback = exposureCallback;
            mBannerView = itemView.findViewById(R.id.v_banner_container);
            RelativeLayout parentView = (RelativeLayout) mBannerView.getIndicatorContainer().getParent();
            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
            indicatorLayoutParams.setMargins(0, 0, 0, (int) itemView.getResources().getDimension(R.dimen.dp_8));
            mBannerView.setIndicatorRes(R.drawable.ic_book_banner_indicator_inactive, R.drawable.ic_book_banner_indicator_active);
        }

        public void setBannerPages(List<BookStoreBanner> bannerList) {
            mBannerView.setPages(bannerList, this);
            if (bannerList.size() > 1) mBannerView.start();
        }

        @Override
        public MZViewHolder<BookStoreBanner> createViewHolder() {
            return new MZViewHolder<BookStoreBanner>() {
                private BookThumbnailExposure bookThumbnail;

                @Override
                public View createView(Context context) {
                    View view = View.inflate(context, R.layout.item_banner_link_thumbail, null);
                    bookThumbnail = view.findViewById(R.id.v_book_thumbnail);
                    bookThumbnail.setPageCode("BOOK_SHELF").setModuleName("BANNER").setActionValue("BANNER");
                    bookThumbnail.setOnExposureCallback(exposureCallback);
                    return view;
                }

                @Override
                public void onBind(Context context, int i, BookStoreBanner bookStoreBanner) {
                    // Listeners are replaced on every bind, so clicks and exposures refer to the
                    // banner currently bound to this page view.
                    bookThumbnail.setOnClickListener(v -> RouteClient.getInstance().gotoRouteLink(context, bookStoreBanner, "BOOK_SHELF", "BANNER"));
                    // Wraps the shared callback so each exposure carries an id from this banner
                    // before it is forwarded; with no shared callback nothing is reported.
                    bookThumbnail.setOnExposureCallback(exposure -> {
                        if (exposureCallback != null) {
                            // Link types 2 and 3 are reported by activity id; every other type
                            // by book id.
                            if (bookStoreBanner.getLinkType() == 2 || bookStoreBanner.getLinkType() == 3) {
                                exposure.activityId = bookStoreBanner.activity_id;
                            } else {
                                exposure.bookId = bookStoreBanner.book_id;
                            }
                            exposureCallback.onReceiveExposureEvent(exposure);
                        }
                    });
                    bookThumbnail.setBookCover(bookStoreBanner.getBannerImage());
                }
            };
        }
    }

    /**
     * Outer row holding the nested list of shelf books: vertical holders show one book per line,
     * others a three-column grid.
     */
    static class BookShelfViewHolder extends RecyclerView.ViewHolder {
        private boolean isVertical;
        private BookShelfAdapter mBookShelfAdapter;
        private RecyclerView recyclerView;

        BookShelfViewHolder(@NonNull View itemView, boolean isVertical) {
            super(itemView);
            this.isVertical = isVertical;
            recyclerView = itemView.findViewById(R.id.rv_book_content);
            RecyclerView.LayoutManager layoutManager = this.isVertical ? new LinearLayoutManager(itemView.getContext()) : new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        public void bindBookData(ArrayList<BookShelfEntity> shelfList, BookShelfCallback bookCallback) {
            // shelfList must not be null. Each entity is stamped with the type matching this
            // holder so that BookShelfAdapter picks the right item layout; e.g. a grid holder
            // gives every book BOOK_HORIZONTAL_TYPE.
            for (BookShelfEntity entity : shelfList) {
                entity.itemType = isVertical ? BookShelfEntity.BOOK_VERTICAL_TYPE : BookShelfEntity.BOOK_HORIZONTAL_TYPE;
            }
            // Only the first bind creates the inner adapter and stores bookCallback. Later binds
            // reuse it and keep its editor flag.
            if (mBookShelfAdapter != null) {
                mBookShelfAdapter.setNewInstance(shelfList);
            } else {
                mBookShelfAdapter = new BookShelfAdapter(shelfList, bookCallback);
                recyclerView.setAdapter(mBookShelfAdapter);
            }
        }

        public void setShelfStyle(int shelfStyle, int styleType, BookShelfCallback bookCallback) {
            // Shifts every book's item type by one: up for style 1, down for any other style, e.g.
            // 3 becomes 4 or 2. A list with a single book is left alone.
            int valueOffset = shelfStyle == 1 ? 1 : -1;
            if (mBookShelfAdapter != null && mBookShelfAdapter.getData().size() > 1) {
                for (BookShelfEntity entity : mBookShelfAdapter.getData()) {
                    entity.itemType += valueOffset;
                }
                // Dropping the reference makes the next bindBookData build a new inner adapter
                // with the shifted types; until then this holder's editor and data calls do
                // nothing.
                mBookShelfAdapter = null;
            }
        }

        public void toggleEditorMode() {
            if (mBookShelfAdapter != null) {
                mBookShelfAdapter.toggleEditorMode();
            }
        }

        public void setEditorMode(boolean isEdit) {
            if (mBookShelfAdapter != null) {
                mBookShelfAdapter.isEditorMode = isEdit;
            }
        }

        public boolean isEditorMode() {
            return mBookShelfAdapter != null && mBookShelfAdapter.isEditorMode;
        }

        public void setShelfNewData(ArrayList<BookShelfEntity> shelfList) {
            if (mBookShelfAdapter != null) {
                mBookShelfAdapter.setNewInstance(shelfList);
            }
        }
    }

    /**
     * Shown when the shelf has no books; its button posts a book-store event on the default
     * EventBus for whichever subscriber handles it.
     */
    static class BookEmptyViewHolder extends RecyclerView.ViewHolder {
        public BookEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.btn_book_search).setOnClickListener(v -> gotoBookStore());
        }

        private void gotoBookStore() {
            EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_STORE_EVENT));
        }
    }
}
