/*
 * Retained fragment that shares a titled web link through UMeng's ShareAction. One share overload
 * passes the caller's UMShareListener straight to the SDK. The other stores a MobShareMedia and
 * MobShareListener and registers the fragment itself as the callback, relaying each SDK event to
 * the stored listener. onDestroy releases UMShareAPI for the fragment's context.
 */
package com.obderen.component.mob.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description: 分享
 */
public class MobShareFragment extends Fragment implements UMShareListener {

    private MobShareListener mShareListener;
    private UMWeb mShareWeb;
    private MobShareMedia mShareMedia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across activity recreation, so the stored listener and media survive
        // until the SDK calls back.
        setRetainInstance(true);
    }

    /**
     * Callbacks go only to the given listener; the stored listener and media are left as they
     * were.
     */
    public void share(Activity context, SHARE_MEDIA medium, MobShareDataIml dataTransfer, UMShareListener listener) {
        mShareWeb = new UMWeb(dataTransfer.getShareUrl());
        mShareWeb.setTitle(dataTransfer.getShareTitle());
        mShareWeb.setDescription(dataTransfer.getShareDescription());
        // The thumbnail is set only when an icon is supplied; otherwise the link is shared without
        // one.
        if (dataTransfer.getShareIcon() != null) {
            mShareWeb.setThumb(new UMImage(context, dataTransfer.getShareIcon()));
        }
        new ShareAction(context).setPlatform(medium).withMedia(mShareWeb).setCallback(listener).share();
    }

    public void share(Activity context, MobShareMedia medium, MobShareDataIml dataTransfer, MobShareListener listener) {
        mShareMedia = medium;
        mShareListener = listener;
        mShareWeb = new UMWeb(dataTransfer.getShareUrl());
        mShareWeb.setTitle(dataTransfer.getShareTitle());
        mShareWeb.setDescription(dataTransfer.getShareDescription());
        if (dataTransfer.getShareIcon() != null) {
            mShareWeb.setThumb(new UMImage(context, dataTransfer.getShareIcon()));
        }
        new ShareAction(context).setPlatform(medium.getShareMedia()).withMedia(mShareWeb).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (mShareListener != null) {
            mShareListener.onStart(mShareMedia);
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (mShareListener != null) {
            mShareListener.onResult(mShareMedia);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (mShareListener != null) {
            mShareListener.onError(mShareMedia, throwable);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (mShareListener != null) {
            mShareListener.onCancel(mShareMedia);
        }
    }

    @Override
    public void onDestroy() {
        if (mShareWeb != null) {
            mShareWeb = null;
        }
        UMShareAPI.get(getContext()).release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
