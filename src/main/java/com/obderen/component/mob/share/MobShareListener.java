/*
 * Callbacks for each stage of one share, each naming its channel through MobShareMedia.
 */
package com.obderen.component.mob.share;

/**
 * 分享回调，以MobShareMedia表示分享渠道
 */
public interface MobShareListener {

    void onStart(MobShareMedia media);

    void onResult(MobShareMedia media);

    void onError(MobShareMedia media, Throwable throwable);

    void onCancel(MobShareMedia media);
}
