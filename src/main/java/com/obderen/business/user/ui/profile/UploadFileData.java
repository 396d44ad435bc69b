/*
 * Response body of the image upload; its url becomes the avatar.
 */
package com.obderen.business.user.ui.profile;

public class UploadFileData {
    public String url;

    public String getFileUrl() {
        return url;
    }
}
