/*
 * getBody is null when the reply has no body. isShow reads 0 when it is missing, so any value
 * other than 1 means no interstitial.
 */
package com.app.bean.banner;

import com.app.bean.ErrorBean;

/**
 * Reply of screenIsShow: whether an interstitial is shown on the screen asked about (isShow 1).
 */
public class BannerBean extends ErrorBean {
    private BannerBody body;

    public BannerBody getBody() {
        return body;
    }

    public static class BannerBody {
        private int isShow;

        public int getIsShow() {
            return isShow;
        }
    }
}
