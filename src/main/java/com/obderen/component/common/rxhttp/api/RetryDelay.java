/*
 * Retry handler with the shape RxJava's retryWhen takes, using a linearly growing delay. Each
 * upstream error either schedules one more attempt after a timer or ends the stream with that same
 * error.
 */
package com.obderen.component.common.rxhttp.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * 当前已重试次数
     */
    private int curRetryCount;

    /**
     * 允许重试次数
     */
    private final int maxRetries;

    /**
     * 重试间隔时间
     */
    private final int retryDelayMillis;


    public RetryDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(final Throwable throwable) {
                // With maxRetries 3 and retryDelayMillis 1000, the waits are 1000, 2000 and 3000
                // ms, and the fourth error passes through. The count is never reset, so every use
                // of one instance shares the same budget.
                if (curRetryCount < maxRetries) {
                    curRetryCount++;
                    return Observable.timer(curRetryCount * retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
