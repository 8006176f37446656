/*
 * getBody is null when the reply has no body, and then getFile cannot be reached. A failed upload
 * shows as IsSuccess returning false.
 */
package com.app.bean.file;

import com.app.bean.ErrorBean;

/**
 * Reply of an image upload: body.file is the url of the stored image.
 */
public class UploadResponeBean extends ErrorBean {
    private UploadBody body;

    public UploadBody getBody() {
        return body;
    }

    public static class UploadBody {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
