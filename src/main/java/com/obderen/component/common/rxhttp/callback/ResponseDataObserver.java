/*
 * Turns a Retrofit response into calls on a ResponseDataInterceptor. The body is read as UTF-8
 * JSON, its "code" field decides failure, and its "data" field is handed on as null, raw text, one
 * Gson-parsed object or a fastjson-parsed list of dataClass. Parse, transport and non-200 failures
 * are offered to the callback's onFail first, and a toast follows unless the callback claims the
 * failure in production. A RequestLoading indicator is shown on subscribe and hidden by each
 * outcome. dataClass and the callback are read as the body arrives, so the setters must run before
 * subscribing.
 */
package com.obderen.component.common.rxhttp.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.google.gson.Gson;
import com.obderen.component.base.https.RequestLoading;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.rxhttp.api.HttpConstant;
import com.obderen.component.common.rxhttp.exception.ApiException;
import com.obderen.component.common.utils.Des3Utils;
import com.obderen.component.common.utils.DigestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResponseDataObserver<T> implements Observer<Response<ResponseBody>> {

    /**
     * Only this value of the "code" field counts as success; any other value, including
     * HTTP_UNKNOWN_CODE when the field is absent, takes the error path.
     */
    public static final int SUCCESS_CODE = 200;

    public static final String TAG_FORMAT = "HttpResultCallback，api: %s";
    public static final String DATA = "data";

    public static final String ERR_CODE = "code";
    public static final String ERR_MSG = "message";

    protected boolean inProduction;
    protected Context baseContext;
    protected Class<T> dataClass;

    protected String tag;
    protected RequestLoading requestLoading;
    /**
     * Optional: each forwarding method checks it for null, so without a callback results are
     * dropped and failures are only toasted.
     */
    protected ResponseDataInterceptor<T> mDataCallback;

    protected Disposable mDisposable;

    /**
     * 订阅后回调
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        showRequestLoading();
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        // The callback sees the raw response before its body is consumed. An exception from either
        // step, JSON errors included, is logged and then reported the same way as a transport
        // error.
        try {
            onResponseAccept(response);
            onResponseBody(response.body());
        } catch (Exception e) {
            Log.e("HttpLog==", new Gson().toJson(e));
            onError(e);
        }
    }

    /**
     * 请求错误后回调
     *
     * @param e 错误异常信息
     */
    @Override
    public void onError(Throwable e) {
        // ApiException.create maps the throwable to a code and message. An Exception raised while
        // reporting is printed rather than thrown back into the stream.
        try {
            ApiException exception = ApiException.create(e);
            onResponseError(exception);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 请求完成后回调
     */
    @Override
    public void onComplete() {
        onResponseComplete();
    }

    protected void onResponseAccept(Response<ResponseBody> response) {
        if (mDataCallback != null) {
            mDataCallback.onResponseAccept(response);
        }
    }

    public void onResponseBody(ResponseBody responseBody) throws Exception {
        hideRequestLoading();
        if (responseBody != null) {
            // The whole body is read into memory and its source closed before any parsing starts.
            BufferedSource source = Okio.buffer(responseBody.source());
            String responseText = source.readUtf8();
            source.close();
            if (parseResponseData(responseText)) {
                return;
            }
        }
        //服务异常
        if (!onFail(0, "服务器异常，请稍后~") || !inProduction) {
            onApiError(0, "服务器异常，请稍后~");
        }
    }

    public void onResponseError(ApiException exception) {
        hideRequestLoading();
        // Outside production the exception is logged under a tag built from tag.
        if (!inProduction) {
            Log.v(String.format(TAG_FORMAT, tag), String.format("onError: %s", exception));
        }
        if (!onFail(exception.getCode(), exception.getErrMsg()) || !inProduction) {
            onApiException(exception);
        }
    }

    protected void onResponseComplete() {
        hideRequestLoading();
        if (mDataCallback != null) {
            mDataCallback.onComplete();
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInProduction(boolean inProduction) {
        this.inProduction = inProduction;
    }

    public void setBaseContext(Context context) {
        this.baseContext = context;
    }

    public void setDataClass(Class<T> dataClass){
        this.dataClass = dataClass;
    }

    public void setDataCallback(ResponseDataInterceptor<T> dataCallback) {
        this.mDataCallback = dataCallback;
    }

    public void setRequestLoading(RequestLoading requestLoading) {
        this.requestLoading = requestLoading;
    }

    protected void showRequestLoading() {
        if (requestLoading != null && !requestLoading.isRequestLoading()) {
            requestLoading.showRequestLoading();
        }
    }

    protected void hideRequestLoading() {
        if (requestLoading != null  && requestLoading.isRequestLoading()) {
            requestLoading.hideRequestLoading();
        }
    }

    /**
     * Checks run in order and stop at the first that returns true. A non-200 code ends with an
     * error report; a missing, empty or "null" data field ends with onSuccess(null); otherwise
     * decoding handles the data. For {"code":200,"data":"{\"id\":1}"} the first two checks return
     * false and the third parses one object.
     */
    protected boolean parseResponseData(String responseText) throws JSONException {
        JSONObject responseObject = new JSONObject(responseText);
        int code = responseObject.has(ERR_CODE)
                ? responseObject.getInt(ERR_CODE) : HttpConstant.HTTP_UNKNOWN_CODE;
        // data is read as text, so a nested object or array arrives as its JSON string, and a JSON
        // null becomes the text "null", which the empty check catches.
        String data = responseObject.has(DATA) ? responseObject.getString(DATA) : null;
        return parseResponseError(code, responseObject)
                || parseResponseEmpty(data)
                || parseResponseDecode(data)
                || parseResponseEncode(data, responseObject);
    }

    /**
     * 1.错误后回调
     */
    private boolean parseResponseError(int code, JSONObject responseObject) throws JSONException {
        if (code == SUCCESS_CODE) {
            return false;
        }
        String message = responseObject.has(ERR_MSG)
                ? responseObject.getString(ERR_MSG) : "哎呦，服务器tips~";

        if (!onFail(code, message) || !inProduction) {
            onApiError(code, message);
        }
        return true;
    }

    /**
     * 2.成功但data相关为空后回调
     * {"data":"null"}
     */
    private boolean parseResponseEmpty(String data) {
        // Covers a missing field (null), an empty string and the literal text "null"; each is
        // reported as a successful call with a null item.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data)) {
            return false;
        }
        onSuccess((T) null);
        return true;
    }

    /**
     * 3.成功后回调
     */
    protected boolean parseResponseDecode(String data) {
        // The class is compared by name, so only java.lang.String passes the text through
        // unparsed, whether or not it holds JSON.
        if (dataClass != null && TextUtils.equals(dataClass.getName(), "java.lang.String")) {
            onSuccess((T)data);
            return true;
        }
        // A leading "{" selects a single object through Gson; any other text, such as "[{...}]",
        // goes to the list parser.
        if (data.startsWith("{")) {
            onSuccess(parseData(data));
        } else {
            onSuccess(parseArrayData(data));
        }
        return true;
    }

    /**
     * 4.加密下的返回
     * data，key都有，data是3DES加密过的
     */
    protected boolean parseResponseEncode(String data, JSONObject responseObject) throws JSONException {
        // Requires a "key" field next to data; getString throws JSONException when it is absent,
        // and onNext reports that as an error.
        String encryKey = responseObject.getString("key");
        data = decodeData(data, encryKey);

        return parseResponseDecode(data);
    }

    /**
     * Both success overloads hide the loading indicator before forwarding, so the callback runs
     * with the indicator dismissed.
     */
    protected void onSuccess(T t) {
        hideRequestLoading();
        if (mDataCallback != null) {
            mDataCallback.onSuccess(t);
        }
    }

    protected void onSuccess(ArrayList<T> data) {
        hideRequestLoading();
        if (mDataCallback != null) {
            mDataCallback.onSuccess(data);
        }
    }

    /**
     * The callback's return value decides whether the observer still shows a toast; without a
     * callback no failure is ever claimed.
     */
    protected boolean onFail(int code, String message) {
        hideRequestLoading();
        if (mDataCallback != null) {
            return mDataCallback.onFail(code, message);
        }
        return false;
    }

    /**
     * 报错信息，由开发人员预知(子类可以补充实现)
     *
     * @param code 消息码
     * @param msg  返回信息
     */
    protected void onApiError(int code, String msg) {
        if (code != 1104) {//1104不弹提示
            ToastUtils.showToast(baseContext, msg);
        }
    }

    /**
     * 报错信息，由开发人员无法预知(子类可以补充实现)
     * 比如网络异常、数据解析异常等等
     * @param exception 异常
     */
    protected void onApiException(ApiException exception) {
        ToastUtils.showToast(baseContext, exception.getErrMsg());
    }

    protected String decodeData(String data, String encryKey) {
        // The cipher key is DigestUtils.MD5 over the response's key followed by HTTP_DECODE_KEY.
        // The data is Base64-decoded before Des3Utils.decode, and the plaintext is read as UTF-8.
        byte[] decodeDesKey = DigestUtils.MD5(encryKey + HttpConstant.HTTP_DECODE_KEY);
        byte[] decodeData = Des3Utils.decode(decodeDesKey, DigestUtils.decodeBase64(data.getBytes(StandardCharsets.UTF_8)));
        return new String(decodeData, StandardCharsets.UTF_8);
    }

    protected T parseData(String data) {
        // Gson maps the JSON object onto dataClass; malformed JSON throws, and onNext routes that
        // to onError.
        return new Gson().fromJson(data, dataClass);
    }

    protected ArrayList<T> parseArrayData(String data) {
        // A fastjson parser built with the global config fills the list in place through
        // parseArray.
        DefaultJSONParser parser = new DefaultJSONParser(data, ParserConfig.getGlobalInstance());
        JSONLexer lexer = parser.lexer;
        ArrayList<T> array = null;
        // A literal null, or blank input, leaves array null, so the method returns an empty list
        // instead and never returns null.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
        } else if (lexer.token() != JSONToken.EOF || !lexer.isBlankInput()) {
            array = new ArrayList<>();
            parser.parseArray(dataClass, array);
            // Resolves the fastjson reference tasks queued while parsing, before the parser is
            // closed.
            parser.handleResovleTask(array);
        }
        parser.close();
        return array == null ? new ArrayList<>() : array;
    }
}
