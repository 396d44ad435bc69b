package com.obderen.component.common.rxhttp.callback;

/**
 * 下载进度接口
 */
public interface ForwardingCallback {
    /**
     * Called before the body is written, so a failure can still follow it.
     */
    void onStart();//下载开始

    /**
     * 下载进度回调
     *
     * @param bytesWritten  写入的文件大小
     * @param contentLength 总长度
     * @param done          是不是已完成
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);//下载中

    /**
     * ForwardingObserver always passes -1 and a fixed text, not the cause.
     */
    void onFail(int code, String msg);//下载失败
}
