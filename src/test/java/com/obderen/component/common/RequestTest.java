/*
 * Exercises the request layer against the test server. RequestSignUtils signs a parameter map, and
 * RequestParamsUtils turns an object's fields into parameters. GET answers from RxHttp are checked
 * as they reach a ResponseDataCallback. The helper get records each callback as a string in calls
 * and waits for it, so tests read calls by index in the order they made their requests.
 * device.server().answer fixes the code and body the server returns for a path. The failure tests
 * also count toasts, which appear unless onFail returns true or the code is 1104.
 */
package com.obderen.component.common;

import com.obderen.component.base.https.RequestBaseBody;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.request.RequestGetBody;
import com.obderen.component.common.rxhttp.utils.RequestParamsUtils;
import com.obderen.component.common.rxhttp.utils.RequestSignUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The request layer every screen rests on: params, signing, and how answers reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private Device device;
    /**
     * JUnit builds a new instance for each test, so calls starts empty and index 0 is the current
     * test's first request.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void boot() {
        device = Device.boot();
        // What agreeing to the privacy terms starts, networking among it.
        ((SupplierApplication) RuntimeEnvironment.getApplication()).onAppPrivacyGranted();
    }

    /** A GET as the presenters make it; the callback records what it was told. */
    private <T> void get(String path, Class<T> type, boolean failHandled) {
        // The count before the request lets the wait below end on this request's own callback.
        int before = calls.size();
        ((RequestGetBody) RxHttp.get(path)).execute(type, new ResponseDataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                calls.add("success " + data);
            }

            @Override
            public void onSuccess(ArrayList<T> data) {
                calls.add("list " + data.size());
            }

            @Override
            public boolean onFail(int code, String msg) {
                calls.add("fail " + code);
                // The returned flag tells the layer whether the failure was handled here. The
                // toast checks depend on it: true means no toast.
                return failHandled;
            }
        });
        // Waits at most 30 rounds of 200 ms, that is 6 s. If no callback arrives, the test goes on
        // and its index checks fail.
        for (int i = 0; i < 30 && calls.size() == before; i++) {
            device.settle(200);
        }
    }

    @Test
    public void signatureCoversEveryParamButItselfAndTheMethod() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        String signature = RequestSignUtils.generateSignature("GET", params);
        params.put("signature", signature);
        // Adding the signature to the map leaves the result unchanged, so the signature key is not
        // part of what is signed.
        assertEquals(signature, RequestSignUtils.generateSignature("GET", params));
        // Both the method and every value take part in the signature: changing GET to POST, or a
        // from 1 to 3, gives a different one.
        assertNotEquals(signature, RequestSignUtils.generateSignature("POST", params));
        params.put("a", "3");
        assertNotEquals(signature, RequestSignUtils.generateSignature("GET", params));
    }

    static class Base {
        /**
         * The field sits in the superclass, so generateParams must walk up the class chain to find
         * it.
         */
        String page = "2";
    }

    static class Query extends Base {
        String keyword = "剑";
        String category;
    }

    @Test
    public void objectParamsTakeSuperclassFieldsAndSkipNulls() {
        // true leaves out null fields. false keeps them as empty strings, as the last check shows.
        Map<String, String> params = RequestParamsUtils.generateParams(new Query(), true);
        assertEquals("剑", params.get("keyword"));
        assertEquals("2", params.get("page"));
        assertFalse(params.containsKey("category"));
        assertEquals("", RequestParamsUtils.generateParams(new Query(), false).get("category"));
    }

    @Test
    public void answersReachTheCallbacks() {
        get("api/v1/global/hotwords", com.obderen.business.book.ui.search.model.BookSearchHot.class, false);
        // The hot words answer is a list, so the list overload is called. The failure message
        // prints every recorded call.
        assertTrue(calls.toString(), calls.get(0).startsWith("list "));

        // Code 200 with body "null" reaches onSuccess(T) with null data, recorded as "success
        // null".
        device.server().answer("api/v1/global/open", 200, "null");
        get("api/v1/global/open", UserLoginData.class, false);
        assertEquals("success null", calls.get(1));
    }

    @Test
    public void failuresToastUnlessHandledOrTokenInvalid() {
        device.server().answer("api/v1/global/open", 1301, "null");
        get("api/v1/global/open", UserLoginData.class, false);
        assertEquals("fail 1301", calls.get(0));
        // An unhandled 1301 raises exactly one toast.
        assertEquals(1, device.newToasts().size());

        get("api/v1/global/open", UserLoginData.class, true);
        assertTrue(device.newToasts().isEmpty());

        // Code 1104 shows no toast even though onFail returns false.
        device.server().answer("api/v1/global/open", 1104, "null");
        get("api/v1/global/open", UserLoginData.class, false);
        assertEquals("fail 1104", calls.get(2));
        assertTrue(device.newToasts().isEmpty());
    }

    @Test
    public void aBodyThatIsNotJsonIsAParseError() {
        get("native/user.html", UserLoginData.class, false);
        assertEquals("fail 1001", calls.get(0));
        assertTrue(device.newToasts().contains("哎呦~解析错误！"));
    }

    @Test
    public void aRefusedConnectionSaysSo() {
        // With the server stopped the connection is refused. The callback gets code 1002 and the
        // connection failure toast.
        device.server().stop();
        get("api/v1/global/open", UserLoginData.class, false);
        assertEquals("fail 1002", calls.get(0));
        assertTrue(device.newToasts().contains("哎呦~连接失败！服务器开小差了~"));
    }

    @Test
    public void everyRequestCarriesTimestampNonceAndSignature() throws Exception {
        RequestGetBody request = RxHttp.get("api/v1/home");
        // generateRequestParams is declared on RequestRetrofitBody and is not public, so it is
        // reached by reflection. The request is never sent; only its parameters are built.
        java.lang.reflect.Method method = com.obderen.component.common.rxhttp.request.RequestRetrofitBody.class
                .getDeclaredMethod("generateRequestParams");
        method.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> params = (Map<String, String>) method.invoke(request);
        assertNotNull(params.get("timestamp"));
        assertEquals(RxHttp.getSalt(), params.get("nonce"));
        // The signature is computed again over all parameters except itself. It must match, by the
        // same rule the first test checks.
        assertEquals(RequestSignUtils.generateSignature("GET", withoutSignature(params)), params.get("signature"));
        assertTrue(RequestBaseBody.class.isInstance(request));
    }

    private static Map<String, String> withoutSignature(Map<String, String> params) {
        // Working on a copy leaves the map under test unchanged.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("signature");
        return copy;
    }
}
