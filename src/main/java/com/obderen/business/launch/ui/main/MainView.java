/*
 * Marker view contract for MainActivity that adds nothing to BaseView.
 */
package com.obderen.business.launch.ui.main;

import com.obderen.component.base.mvp.BaseView;

public interface MainView extends BaseView {
}
