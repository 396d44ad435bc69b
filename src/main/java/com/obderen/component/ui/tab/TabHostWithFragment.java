/*
 * Builds a bottom navigation host: a content frame that takes all free height, a hairline divider
 * and a 50dp row of tabs, each with an icon, a title and a badge. setup must run before addTab so
 * that fragments restored under a tab's tag are reused and hidden. Each tab view's click calls
 * setCurrentTab, which in one transaction hides the current fragment and shows the next one,
 * adding it on its first selection. The selected state is then set on every tab view so that the
 * icon and title selectors follow it. Badge values live on each TabSpec and are drawn by
 * updateBadge.
 */
package com.obderen.component.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航：上方是碎片内容区，下方一行标签（图标、标题、角标）；
 * 切换时首次添加碎片，之后只显示/隐藏，碎片会收到 onHiddenChanged
 */
public class TabHostWithFragment extends LinearLayout {
    /** Badge value for a red dot without a number. */
    public static final int BADGE_DOT = -99;

    /**
     * Holds the tab pages; it gets a generated id below because FragmentTransaction.add places
     * fragments by container id.
     */
    private final FrameLayout mContent;
    private final LinearLayout mTabBar;
    private final List<TabSpec> mTabs = new ArrayList<>();
    /**
     * Null until setup runs; while null, addTab skips the restore lookup and setCurrentTab only
     * changes which tab looks selected.
     */
    private FragmentManager mFragmentManager;
    /**
     * The selected tab, null until the first setCurrentTab; compared by identity, not by tag.
     */
    private TabSpec mCurrent;
    /**
     * Cached once so that dp() needs no resource lookup on each call.
     */
    private final float mDensity;

    public TabHostWithFragment(Context context) {
        this(context, null);
    }

    public TabHostWithFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Read before the dp() calls below, which depend on it.
        mDensity = context.getResources().getDisplayMetrics().density;

        mContent = new FrameLayout(context);
        // A generated id is unique within the app, so fragments added to it cannot land in another
        // container.
        mContent.setId(View.generateViewId());
        // A height of 0 with weight 1 gives the content frame all the height left over after the
        // divider and the tab bar.
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // At low densities 0.5dp rounds to 0 (density 0.75: 0.375 + 0.5 = 0.875, cast to 0), so
        // the max keeps the divider at least 1px tall.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        mTabBar.setBackgroundColor(0xFFFFFFFF);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
    }

    /**
     * Must be called before addTab; fragments go into the manager given here.
     */
    public void setup(FragmentActivity activity, FragmentManager fragmentManager) {
        // Falls back to the activity's support manager when no manager is given.
        mFragmentManager = fragmentManager != null ? fragmentManager : activity.getSupportFragmentManager();
    }

    public TabSpec newTabSpec(String tag, String title, int iconRes, int badge) {
        return new TabSpec(tag, title, iconRes, badge);
    }

    /**
     * A null fragment gives an empty page for that tab. A fragment the manager restored under the
     * same tag (after recreation) is reused instead of the new one.
     */
    public void addTab(TabSpec spec, Fragment fragment, Bundle args) {
        // Only a fragment not yet added gets the arguments; an added one keeps the arguments it
        // already has.
        if (fragment != null && args != null && !fragment.isAdded()) {
            fragment.setArguments(args);
        }
        spec.fragment = fragment;
        if (mFragmentManager != null) {
            // After recreation the manager has already re-added the old fragment under this tag;
            // adding the new one as well would stack two pages in the frame.
            Fragment restored = mFragmentManager.findFragmentByTag(spec.tag);
            if (restored != null) {
                spec.fragment = restored;
                // Marked as added so that setCurrentTab shows this fragment instead of adding it a
                // second time.
                spec.added = true;
                // Every restored page starts hidden and only the tab selected later is shown;
                // commitAllowingStateLoss lets this run even after state has been saved.
                mFragmentManager.beginTransaction().hide(restored).commitAllowingStateLoss();
            }
        }
        // Builds the view, including its badge, before the spec becomes findable through mTabs.
        spec.view = createTabView(spec);
        // Width 0 with weight 1 splits the bar evenly: four tabs each get a quarter.
        mTabBar.addView(spec.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mTabs.add(spec);
    }

    /**
     * Unknown tags are ignored; selecting the current tab again does nothing.
     */
    public void setCurrentTab(String tag) {
        TabSpec next = findTab(tag);
        // Reselecting the current tab commits no transaction, so its fragment gets no
        // onHiddenChanged call.
        if (next == null || next == mCurrent) {
            return;
        }
        if (mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A tab without a fragment, or whose fragment was never added, has nothing to hide.
            if (mCurrent != null && mCurrent.fragment != null && mCurrent.added) {
                ft.hide(mCurrent.fragment);
            }
            if (next.fragment != null) {
                if (next.added) {
                    ft.show(next.fragment);
                } else {
                    // Tracked here because isAdded() stays false until the commit runs.
                    ft.add(mContent.getId(), next.fragment, next.tag);
                    next.added = true;
                }
            }
            // Hide and show go in one commit so both pages change together; allowing state loss
            // lets a switch run after onSaveInstanceState, at the risk that it is not restored.
            ft.commitAllowingStateLoss();
        }
        // Set even when the next tab has no fragment; the previous page is hidden and the frame
        // stays empty.
        mCurrent = next;
        for (TabSpec spec : mTabs) {
            // setSelected on a ViewGroup passes the state down to its children, so the icon
            // selector and the title colour list switch with it.
            spec.view.setSelected(spec == next);
        }
    }

    public String getCurrentTabTag() {
        // Null before any tab has been selected.
        return mCurrent == null ? null : mCurrent.tag;
    }

    /**
     * BADGE_DOT (-99) shows a dot, 0 or less hides the badge, and a positive count is shown
     * (above 99 as "99+").
     */
    public void setTabUnread(String tag, int badge) {
        // The new value is kept on the spec, so the badge keeps it until it is set again.
        TabSpec spec = findTab(tag);
        if (spec != null) {
            spec.badge = badge;
            updateBadge(spec);
        }
    }

    private TabSpec findTab(String tag) {
        for (TabSpec spec : mTabs) {
            // Linear scan in insertion order; with duplicate tags the first tab added wins.
            if (spec.tag.equals(tag)) {
                return spec;
            }
        }
        return null;
    }

    private View createTabView(TabSpec spec) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        tab.setTag(spec.tag);
        tab.setClickable(true);
        // Taps go through setCurrentTab, so a tap on the current tab does nothing.
        tab.setOnClickListener(v -> setCurrentTab(spec.tag));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The icon is a state_selected selector, which follows the tab view's selected state.
        ImageView icon = new ImageView(context);
        icon.setImageResource(spec.iconRes);
        column.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(context);
        title.setText(spec.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // ColorStateList takes the first row that matches, so the selected row has to come before
        // the empty catch-all row, which matches any state.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor(), 0xFF999999}));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        column.addView(title, titleParams);

        TextView badge = new TextView(context);
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        // FrameLayout centres the badge horizontally and then adds leftMargin, so the badge's
        // centre sits 18dp right of the tab's centre, 6dp past the right edge of the centred 24dp
        // icon.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // To the upper right of the icon.
        badgeParams.leftMargin = dp(18);
        badgeParams.topMargin = dp(4);
        tab.addView(badge, badgeParams);
        // Kept so that updateBadge can reach the badge without searching the view tree.
        spec.badgeView = badge;
        // Must come after addView, because updateBadge writes to getLayoutParams(), which is null
        // before the view is added.
        updateBadge(spec);
        return tab;
    }

    private void updateBadge(TabSpec spec) {
        TextView badge = spec.badgeView;
        // Tested first: BADGE_DOT is negative and would otherwise fall through to the hiding
        // branch.
        if (spec.badge == BADGE_DOT) {
            badge.setText(null);
            // Clears the minimum size and padding that the count branch sets, so a tab that showed
            // a count before shrinks to a true 8dp dot.
            badge.setMinWidth(0);
            badge.setMinHeight(0);
            badge.setPadding(0, 0, 0, 0);
            badge.getLayoutParams().width = dp(8);
            badge.getLayoutParams().height = dp(8);
            badge.setVisibility(VISIBLE);
        } else if (spec.badge > 0) {
            // For example 7 shows "7" and 150 shows "99+".
            badge.setText(spec.badge > 99 ? "99+" : String.valueOf(spec.badge));
            // A 16dp minimum with an 8dp corner radius makes a one-digit badge round; longer text
            // widens it into a pill shape.
            badge.setMinWidth(dp(16));
            badge.setMinHeight(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            badge.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            badge.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            badge.setVisibility(VISIBLE);
        } else {
            // Covers 0 and every negative value other than BADGE_DOT.
            badge.setVisibility(GONE);
        }
        // Changing the layout params in place does not trigger a layout by itself; this applies
        // the new size.
        badge.requestLayout();
    }

    /**
     * The theme's colorPrimary, or dark grey when the theme has none.
     */
    private int selectedColor() {
        TypedValue value = new TypedValue();
        // The type check accepts only colour values given directly, so an attribute that resolves
        // to a colour state list or another resource falls back to the grey.
        if (getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF333333;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 50dp at density 2.75 is 137.5, plus 0.5 gives 138.
        return (int) (value * mDensity + 0.5f);
    }

    /**
     * One bottom tab: tag, title, icon selector and badge, plus the page shown for it.
     */
    public static class TabSpec {
        /**
         * Key for findTab and also the fragment tag, which is how fragments are found again after
         * recreation.
         */
        private final String tag;
        private final String title;
        private final int iconRes;
        private int badge;
        /**
         * May be replaced in addTab by the fragment the manager restored.
         */
        private Fragment fragment;
        /**
         * Tracked here because isAdded() on the fragment stays false until its commit runs.
         */
        private boolean added;
        private View view;
        private TextView badgeView;

        /**
         * Private, so specs are created only through newTabSpec.
         */
        private TabSpec(String tag, String title, int iconRes, int badge) {
            this.tag = tag;
            this.title = title;
            this.iconRes = iconRes;
            this.badge = badge;
        }
    }
}
