/*
 * Response bean that adds a list of LslListItem entries to ErrorBean. Each item holds display
 * text, a type, a video id, three viewing counters (videos, videos_see_nums and video_see_time), a
 * foods amount, a minutes text, video type fields and a sign flag. Every field has a plain getter
 * and setter with no checks, so unset ints read 0 and unset strings read null.
 */
package com.app.bean.lsl;

import com.app.bean.ErrorBean;

import java.util.List;

public class LslListBean extends ErrorBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<LslListItem> body;

    public List<LslListItem> getBody() {
        return body;
    }

    public void setBody(List<LslListItem> body) {
        this.body = body;
    }

    /**
     * Static, so items can be built without an outer LslListBean.
     */
    public static class LslListItem {
        private int type;

        /**
         * This counter and videos_see_nums and video_see_time are separate ints. None is derived
         * from another, so each must be set on its own.
         */
        private int videos; //   视频浏览次数
        private String icon;
        private String title;
        private String desc;
        /**
         * An int here, whereas DgListItem keeps foods as a String that starts as "0". Code that
         * handles both item types must convert between them.
         */
        private int foods;
        /**
         * Kept as text and never parsed.
         */
        private String mins;
        private int videoid;
        private int videos_see_nums;
        private int video_see_time; //视频观看的秒数
        private  String video_type; // 综艺类型
        private  String video_type_name; // 综艺类型名称返回
        /**
         * An int rather than a boolean, read through getIsSign; 0 when never set.
         */
        private  int isSign; //是否已签到

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public int getVideo_see_time() {
            return video_see_time;
        }

        public void setVideo_see_time(int video_see_time) {
            this.video_see_time = video_see_time;
        }

        public int getVideos_see_nums() {
            return videos_see_nums;
        }

        public void setVideos_see_nums(int videos_see_nums) {
            this.videos_see_nums = videos_see_nums;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVideos() {
            return videos;
        }

        public void setVideos(int videos) {
            this.videos = videos;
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

        public int getFoods() {
            return foods;
        }

        public void setFoods(int foods) {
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
