/*
 * Response bean that adds a list of bubble items to ErrorBean as its body. Each item carries a
 * title, a url, an int video id and text fields for foods, minutes and video type.
 */
package com.app.bean.bubble;

import com.app.bean.ErrorBean;

import java.util.List;

public class BubbleListBean extends ErrorBean {

    /**
     * Public as well as exposed through the getter and setter. It stays null until set, so callers
     * must check it before iterating.
     */
    public List<BubbleListItem> body;

    public List<BubbleListItem> getBody() {
        return body;
    }

    public void setBody(List<BubbleListItem> body) {
        this.body = body;
    }

    /**
     * Static, so items can be built on their own without an outer BubbleListBean instance.
     */
    public static class BubbleListItem {

        private String title;
        private String url;
        /**
         * The only int field in the item; every other field is kept as a String.
         */
        private int videoid;
        /**
         * foods and mins are kept as raw text and never parsed here, so any formatting in the
         * value stays as it is.
         */
        private String foods;
        private String mins;
        /**
         * The accessor names keep the underscore, as in getVideo_type and setVideo_type.
         */
        private String video_type;
        private String video_type_name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getVideoid() {
            return videoid;
        }

        public void setVideoid(int videoid) {
            this.videoid = videoid;
        }

        public String getFoods() {
            return foods;
        }

        public void setFoods(String foods) {
            this.foods = foods;
        }

        public String getMins() {
            return mins;
        }

        public void setMins(String mins) {
            this.mins = mins;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public String getVideo_type_name() {
            return video_type_name;
        }

        public void setVideo_type_name(String video_type_name) {
            this.video_type_name = video_type_name;
        }
    }
}
