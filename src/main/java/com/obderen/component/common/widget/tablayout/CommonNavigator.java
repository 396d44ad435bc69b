/*
 * Builds a row of adapter-supplied titles over an indicator layer and keeps both in step with
 * pager callbacks. setAdapter and notifyDataSetChanged both lead to init, which rebuilds the views
 * and reselects the current index; each onLayout then measures title bounds, hands them to the
 * indicator and scrolls the selection into view. onPageScrolled turns the pager offset into a 0..1
 * selected share per title, onPageSelected moves the selection, and onPageScrollStateChanged
 * settles every title once the pager is idle. mTitles and mSelectedPercents are indexed by page
 * and sized together in init.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的导航器：一行标题加一个指示器，跟随 ViewPager 切换
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;

    /**
     * Null in adjust mode, which has no scrolling; scrollToCurrent checks it.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    /**
     * Holds the indicator under the title row at the same origin, so title bounds fit the
     * indicator unchanged.
     */
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    /**
     * Indexed by page; an entry may be null when the adapter returns no title.
     */
    private IPagerTitleView[] mTitles = new IPagerTitleView[0];

    /**
     * Refilled on each layout; an empty Rect stands for a title that is not a View.
     */
    private final List<Rect> mPositions = new ArrayList<>();
    // How much each title is selected, 0..1; -1 until first dispatched.
    private float[] mSelectedPercents = new float[0];
    private int mCurrentIndex;
    /**
     * Selection before the latest onPageSelected; compared with mCurrentIndex it tells a jump
     * across several pages from a step to a neighbour.
     */
    private int mLastIndex;
    /**
     * position + offset from the previous scroll callback, used only to tell the scroll direction.
     */
    private float mLastOffsetSum;
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * true: the titles share the width equally; false: each title wraps its text and the row
     * scrolls. Takes effect on the next setAdapter or notifyDataSetChanged.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            // The old adapter's notifyDataSetChanged must no longer rebuild this navigator.
            mAdapter.setObserver(null);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setObserver(this::init);
        }
        init();
    }

    /**
     * Rebuilds titles and indicator; the selected index is kept when it is still in range.
     */
    private void init() {
        removeAllViews();
        mScrollView = null;
        mIndicator = null;
        mPositions.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // A selection beyond the new count moves to the last page: index 5 with 3 pages becomes 2,
        // and 0 pages gives 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        // Reset so the first scroll after a rebuild is seen as starting from the selection.
        mLastIndex = mCurrentIndex;
        mLastOffsetSum = mCurrentIndex;
        // Fresh arrays are all zeros; select resets the shares to -1 so every title gets a first
        // callback.
        mSelectedPercents = new float[count];
        mTitles = new IPagerTitleView[count];

        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Added first, so it is drawn beneath the titles.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches a short row to the full width, while the content's wrap width
            // lets a long row scroll.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdapter == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles[i] = title;
            if (title instanceof View) {
                // Width 0 with weight 1 splits the width equally among the titles.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the selection to the new titles; with no pages select returns at once.
        select(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // Title bounds in the container's coordinates, which the indicator shares.
        mPositions.clear();
        for (IPagerTitleView title : mTitles) {
            View v = title instanceof View ? (View) title : null;
            mPositions.add(v == null ? new Rect() : new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            // A copy, because mPositions is cleared on each layout and rebuild.
            mIndicator.onPositionDataProvide(new ArrayList<>(mPositions));
            // While idle the indicator is snapped onto the selection; during a scroll the pager's
            // own callbacks place it.
            if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
        }
        // Only after layout do the bounds exist to scroll the selection into view.
        scrollToCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mSelectedPercents.length;
        if (count == 0) {
            return;
        }
        // Position 1 with offset 0.3 sums to 1.3, giving title 1 a share of 0.7, title 2 a share
        // of 0.3 and all others 0.
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastOffsetSum;
        mLastOffsetSum = offsetSum;
        // A title is fully selected when the pager sits on it and fades out over one page width.
        // While settling after a jump only the old and new tab change, so the ones skipped over
        // do not flash.
        boolean skimOver = mScrollState == ScrollState.SCROLL_STATE_DRAGGING
                || Math.abs(mCurrentIndex - mLastIndex) <= 1;
        // Jumping from 0 to 3 while settling dispatches only titles 0 and 3; titles 1 and 2 keep
        // their shares.
        for (int i = 0; i < count; i++) {
            float percent = Math.max(0f, 1f - Math.abs(i - offsetSum));
            if (skimOver || i == mCurrentIndex || i == mLastIndex) {
                dispatchPercent(i, percent, leftToRight);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mSelectedPercents.length == 0) {
            return;
        }
        // Saved before select moves mCurrentIndex, for the jump check in onPageScrolled.
        mLastIndex = mCurrentIndex;
        select(position);
        scrollToCurrent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored first; select, onLayout and onPageScrolled read it later.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        if (state == ScrollState.SCROLL_STATE_IDLE) {
            // Settle every title on the final page.
            mLastIndex = mCurrentIndex;
            for (int i = 0; i < mSelectedPercents.length; i++) {
                dispatchPercent(i, i == mCurrentIndex ? 1f : 0f, false);
            }
        }
    }

    /**
     * Marks one index selected and the rest deselected; when idle the titles jump straight to
     * their final look.
     */
    private void select(int index) {
        int count = mSelectedPercents.length;
        // Out-of-range indexes, including any when there are no pages, leave everything unchanged.
        if (index < 0 || index >= count) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles[i];
            if (title == null) {
                continue;
            }
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // While scrolling, the shares are left to onPageScrolled and the idle settle.
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            mLastOffsetSum = index;
            for (int i = 0; i < count; i++) {
                // -1 forces the next dispatch: the selected title gets onEnter with 1 and every
                // other title onLeave with 1.
                mSelectedPercents[i] = -1f;
                dispatchPercent(i, i == index ? 1f : 0f, false);
            }
        }
    }

    /**
     * A rising share is reported as onEnter, a falling one as onLeave(1 - share).
     */
    private void dispatchPercent(int index, float percent, boolean leftToRight) {
        float old = mSelectedPercents[index];
        // Equal values are skipped so repeated offsets do not call the title again.
        if (old == percent) {
            return;
        }
        mSelectedPercents[index] = percent;
        IPagerTitleView title = mTitles[index];
        if (title == null) {
            return;
        }
        // -1 means freshly reset, where any positive share enters. Going 0.3 to 0.7 calls onEnter
        // with 0.7; going 0.7 to 0.3 calls onLeave with 0.7.
        if (old < 0 ? percent > 0 : percent > old) {
            title.onEnter(index, mSelectedPercents.length, percent, leftToRight);
        } else {
            title.onLeave(index, mSelectedPercents.length, 1f - percent, leftToRight);
        }
    }

    /**
     * In scroll mode keeps the selected title centred when possible.
     */
    private void scrollToCurrent() {
        if (mScrollView == null || mCurrentIndex >= mPositions.size()) {
            return;
        }
        Rect r = mPositions.get(mCurrentIndex);
        // A title centred at 500 in a 400-wide navigator scrolls to 300; HorizontalScrollView
        // clamps this for titles near either end.
        mScrollView.smoothScrollTo(r.centerX() - getWidth() / 2, 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
