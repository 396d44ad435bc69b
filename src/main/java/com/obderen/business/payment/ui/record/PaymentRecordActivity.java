/*
 * Hosts two record pages, recharge first and purchase second, in a pager with a tab strip above
 * it. initDataBindingContent builds the tab titles and the fragments in matching order and gives
 * both lists to the pager adapter. It then attaches the tab navigator to the same pager, so a tab
 * index and a page index mean the same page. The PAGE_ACTION intent extra picks the starting page.
 */
package com.obderen.business.payment.ui.record;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.payment.R;
import com.obderen.business.payment.databinding.ActivityPaymentRecordBinding;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.BaseFragmentPagerAdapter;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.widget.ViewPagerHelper;
import com.obderen.component.common.widget.adapter.TabNavigatorAdapter;
import com.obderen.component.common.widget.tablayout.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值消费记录
 */
@Route(path = RouteConstant.PAYMENT_RECORD_ACTIVITY)
public class PaymentRecordActivity extends BaseActivity {

    private ActivityPaymentRecordBinding mBinding;

    private List<String> mPageTabs = new ArrayList<>();
    private List<BaseFragment> mPageFragments = new ArrayList<>();

    private int mTabPosition = 0;

    @Override
    protected void setDataBindingContent() {
        // initDataBindingContent reads the pager and tab views through mBinding, so this must have
        // run before it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_record, null);
    }

    @Override
    protected void initDataBindingContent() {
        super.initDataBindingContent();

        mPageTabs.add("充值记录");
        mPageTabs.add("消费记录");

        // This order must match the tab titles above: index 0 is the recharge list and index 1 the
        // purchase list, and obtain's argument picks which list each fragment loads.
        mPageFragments.add(PaymentRecordFragment.obtain(0));
        mPageFragments.add(PaymentRecordFragment.obtain(1));

        mBinding.vpRecordContainer.setAdapter(new BaseFragmentPagerAdapter<>(getSupportFragmentManager(), mPageTabs, mPageFragments));

        // Tapping a tab goes through setCurrentItem, which compares with the page the pager shows.
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(mPageTabs, index -> {
            setCurrentItem(index);
        });
        // getDimension returns pixels already scaled for the screen, so the indicator stays the
        // same physical size on every density.
        adapter.setIndicatorWidth(getResources().getDimension(R.dimen.dp_20));
        adapter.setIndicatorHeight(getResources().getDimension(R.dimen.dp_4));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(adapter);

        mBinding.tabRecordIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mBinding.tabRecordIndicator, mBinding.vpRecordContainer);

        // A missing extra reads as 0. Any nonzero value opens the purchase page, so 1 and 5 both
        // give page 1.
        int pageAction = getIntent().getIntExtra(RouteConstant.PAGE_ACTION, 0);

        setCurrentItem(pageAction == 0 ? 0 : 1);
    }

    /**
     * The pager is moved only when it shows another page, whether it got there by a tap or a
     * swipe; it starts on page 0.
     */
    private void setCurrentItem(int position) {
        if (mBinding.vpRecordContainer.getCurrentItem() != position) {
            mTabPosition = position;
            mBinding.vpRecordContainer.setCurrentItem(position);
        }
    }

}
