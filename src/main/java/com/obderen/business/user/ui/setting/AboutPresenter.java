/*
 * Loads the customer-service contacts with a GET request and reduces the returned list to one
 * QQ-type value and one phone-type value, which it hands to the attached AboutView through
 * showContact.
 */
package com.obderen.business.user.ui.setting;

import com.obderen.business.user.ui.setting.model.CustomerServiceData;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;

import java.util.ArrayList;

public class AboutPresenter extends BasePresenter<AboutView> {
    public AboutPresenter() {
    }

    public void getCustomerService() {
        RxHttp.get("api/v1/global/customer/service")
                .compose(getComposeView())
                .execute(CustomerServiceData.class, new ResponseArrayCallback<CustomerServiceData>() {
                    @Override
                    public void onSuccess(ArrayList<CustomerServiceData> list) {
                        showCustomer(list);
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        // Failures return true without calling showRequestFail, so this presenter
                        // sends nothing to the view and the contact fields keep their layout text.
                        return true;
                    }
                });
    }

    /**
     * Type 1 fills qq and type 2 fills phone, and any other type is ignored. A later entry of the
     * same type overwrites an earlier one: types 1,1,2 with contacts a,b,c give qq b and phone c.
     * A type that never appears leaves an empty string, never null.
     */
    private void showCustomer(ArrayList<CustomerServiceData> list) {
        String qq = "";
        String phone = "";
        for (CustomerServiceData data : list) {
            if (data.getType() == 1) {
                qq = data.getContact();
            } else if (data.getType() == 2) {
                phone = data.getContact();
            }
        }

        if (getView() != null) {
            getView().showContact(qq, phone);
        }
    }
}
