package com.obderen.component.base.graphics.image;

/**
 * Receives a load's failure message or its resource, each with a first-resource flag.
 */
public interface ImageRequestListener<R> {
    boolean onLoadFailed(String errorMsg, boolean isFirstResource);

    boolean onResourceReady(R resource, boolean isFirstResource);
}
