/*
 * Read-only reply in which each row carries both the ad field and the post fields. Which set
 * applies is decided by banner alone.
 */
package com.app.bean.dt;

import com.app.bean.ErrorBean;
import com.app.bean.dg.DgListBean;

import java.util.List;

/**
 * Reply of the news feed: a user's post, or (banner 1) an ad row whose ad is in ads.
 */
public class DtListBean extends ErrorBean {
    private List<DtListItem> body;

    public List<DtListItem> getBody() {
        return body;
    }

    public static class DtListItem {
        /**
         * An int flag. Only 1 marks an ad row; any other value, including 0 when the flag is
         * absent, marks a post.
         */
        private int banner;
        /**
         * Uses DgListBean's item type, so ad rows parse into the same shape as that list's items.
         * It is null on rows that leave it out.
         */
        private DgListBean.DgListItem ads;
        private String headimg;
        private String info;
        private String addtime;

        public int getBanner() {
            return banner;
        }

        public DgListBean.DgListItem getAds() {
            return ads;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getInfo() {
            return info;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
