// Stand-in for SmartRefreshLayout v1 (not served at com.scwang.smartrefresh): the refresh layout's interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    RefreshLayout finishRefresh(int delayed);

    boolean autoRefresh();
}
