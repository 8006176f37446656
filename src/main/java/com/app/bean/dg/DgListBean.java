/*
 * Response bean that adds a list of DgListItem entries to ErrorBean. Each item holds display text,
 * a video id and url, a type, banner data and the task fields status and see_num. Callers read and
 * write these through plain accessors. foods is the only field given a starting value.
 */
package com.app.bean.dg;

import com.app.bean.ErrorBean;

import java.util.List;

public class DgListBean extends ErrorBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DgListItem> body;

    public List<DgListItem> getBody() {
        return body;
    }

    public void setBody(List<DgListItem> body) {
        this.body = body;
    }

    /**
     * Static, so items can be built without an outer DgListBean.
     */
    public static class DgListItem {
        private String icon;
        private String title;
        private String desc;
        /**
         * Starts as "0", so getFoods returns that text rather than null when nothing ever sets it.
         * A setFoods(null) call still overwrites it.
         */
        private String foods = "0";
        private String mins;
        /**
         * An int here, unlike mins and foods, which stay text.
         */
        private int videoid;
        /**
         * An int value; the boolean bannerGet below is kept separately and is not derived from it.
         */
        private int banner;
        /**
         * Public and false by default. It can be changed directly or through setBannerGet, and
         * nothing else in this class changes it.
         */
        public boolean bannerGet;
        /**
         * A plain int stored as given; the bean checks no range.
         */
        private  int type;
        private  String url;
        private  String video_type; // 综艺类型
        private  String video_type_name; // 综艺类型名称返回
        private int status; //任务状态
        private int see_num; // 任务完成观看次数

        public int getSee_num() {
            return see_num;
        }

        public void setSee_num(int see_num) {
            this.see_num = see_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Boolean getter form, so the bean property is named bannerGet.
         */
        public boolean isBannerGet() {
            return bannerGet;
        }

        public void setBannerGet(boolean bannerGet) {
            this.bannerGet = bannerGet;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public int getBanner() {
            return banner;
        }

        public void setBanner(int banner) {
            this.banner = banner;
        }

        /**
         * The accessor names keep the underscore, as in getVideo_type.
         */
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
