/*
 * Uploads files as a multipart POST. addFile records each file under its form name, with a MIME
 * type guessed from the file name. createObservable then turns every ordinary parameter and every
 * stored file into multipart parts and sends the list through UploadService. buildRetrofit gives
 * uploads their own OkHttp client with 30-second timeouts.
 */
package com.obderen.component.common.rxhttp.request;

import android.content.Context;
import android.util.ArrayMap;

import com.obderen.component.common.rxhttp.api.UploadService;
import com.obderen.component.common.rxhttp.utils.RequestBodyUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件上传
 */
public class RequestUploadBody extends RequestRetrofitBody<RequestUploadBody> {

    /**
     * Keyed by form name, so adding a second file under the same name replaces the first.
     * getRequestBody chooses how each wrapped object becomes a body at send time.
     */
    public ArrayMap<String, FileWrapper> fileParamsMap;

    public RequestUploadBody(String apiUrl) {
        super(apiUrl, "POST");
        fileParamsMap = new ArrayMap<>();
    }

    /**
     * 添加文件
     *
     * @param paramName Post表单名称
     * @param file      上传文件
     */
    public RequestUploadBody addFile(String paramName, File file) {
        // file.getName() supplies both the part's file name and the input for the MIME guess.
        fileParamsMap.put(paramName, new FileWrapper<>(file, file.getName(), guessMimeType(file.getName())));
        return this;
    }

    private MultipartBody.Part addFile(String paramName, FileWrapper fileWrapper) {
        RequestBody requestBody = getRequestBody(fileWrapper);
        // The part carries both the field name and the file name, taken from the wrapper rather
        // than from the file itself.
        return MultipartBody.Part.createFormData(paramName, fileWrapper.fileName, requestBody);
    }

    @Override
    protected Observable<Response<ResponseBody>> createObservable() {
        UploadService uploadService = createService(UploadService.class);

        //获取请求参数
        Map<String, String> allParams = super.generateRequestParams();
        List<MultipartBody.Part> fileParts = new ArrayList<>();

        //遍历普通参数
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            // Text fields are added first, so they come before the file parts in the body. Each
            // value becomes a plain form-data part.
            fileParts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }

        //遍历文件参数
        for (Map.Entry<String, FileWrapper> entry : fileParamsMap.entrySet()) {
            fileParts.add(addFile(entry.getKey(), entry.getValue()));
        }

        //上传多个文件
        return uploadService.uploadFiles(apiUrl, fileParts);
    }

    @Override
    protected Retrofit buildRetrofit() {
        Context context = client.getContext();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Unlike the download client, no interceptor is added here.
        OkHttpClient httpClient = client.createHttpClient(context, httpClientBuilder);
        return client.createRetrofit(httpClient);
    }


    /**
     * 获取请求文件体
     */
    private RequestBody getRequestBody(FileWrapper fileObject) {

        RequestBody requestBody = null;

        // Dispatches on the runtime type of the wrapped object: a File, an InputStream or a byte
        // array. Any other type yields a null body.
        if (fileObject.file instanceof File) {
            File file = (File) fileObject.file;
            requestBody = RequestBody.create(fileObject.contentType, file);
        } else if (fileObject.file instanceof InputStream) {
            InputStream inputStream = (InputStream) fileObject.file;
            // OkHttp's RequestBody.create has no InputStream overload, so RequestBodyUtils builds
            // this body.
            requestBody = RequestBodyUtils.create(fileObject.contentType, inputStream);
        } else if (fileObject.file instanceof byte[]) {
            requestBody = RequestBody.create(fileObject.contentType, (byte[]) fileObject.file);
        }

        return requestBody;
    }

    /**
     * 根据文件名猜测文件类型
     */
    private MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Example: "photo#1.png" is looked up as "photo1.png". Only the lookup uses the stripped
        // name; the part keeps the original file name.
        fileName = fileName.replace("#", "");   //去掉文件名中的#号
        String contentType = fileNameMap.getContentTypeFor(fileName);
        if (contentType == null) {
            // Names whose extension the platform map does not know fall back to the generic binary
            // type.
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    /**
     * As a non-static inner class, each wrapper holds a reference to its enclosing request object.
     */
    public class FileWrapper<T> {
        public T file;
        public String fileName;
        public MediaType contentType;
        public long fileSize;

        public FileWrapper(T file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
            // The size comes from File.length() or the array length. An InputStream or any other
            // type leaves it at 0.
            if (file instanceof File) {
                fileSize = ((File) file).length();
            } else if (file instanceof byte[]) {
                fileSize = ((byte[]) file).length;
            }
        }

        @Override
        public String toString() {
            return "FileWrapper{" +
                    "countent=" + file +
                    ", fileName='" + fileName +
                    ", contentType=" + contentType +
                    ", fileSize=" + fileSize +
                    '}';
        }
    }
}
