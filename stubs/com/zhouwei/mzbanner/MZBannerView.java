// Stand-in for MZBanner (not served): a paged banner with a row of page dots that turns its pages
// by itself once started.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    private static final int DELAY = 3000;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private int mIndicatorRes;
    private int mIndicatorSelectedRes;
    private boolean mPlaying;

    /**
     * The adapter count here is just the page count, so after the last page this loop sets page 0
     * and the pager scrolls back across every page. MZBanner multiplies the count when looping, so
     * its auto-play keeps moving forward.
     */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (mPlaying && adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout indicatorParent = new RelativeLayout(context);
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorParent, parentParams);
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        indicatorParent.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorRes = unSelectRes;
        mIndicatorSelectedRes = selectRes;
        updateIndicators(mViewPager.getCurrentItem());
    }

    public LinearLayout getIndicatorContainer() {
        return mIndicatorContainer;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        final List<T> pages = new ArrayList<>(datas);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            mIndicators.add(dot);
            mIndicatorContainer.addView(dot);
        }
        updateIndicators(0);
    }

    private void updateIndicators(int current) {
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == current ? mIndicatorSelectedRes : mIndicatorRes);
        }
    }

    public void start() {
        pause();
        mPlaying = true;
        postDelayed(mLoop, DELAY);
    }

    public void pause() {
        mPlaying = false;
        removeCallbacks(mLoop);
    }
}
