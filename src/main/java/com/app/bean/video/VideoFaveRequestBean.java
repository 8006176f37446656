/*
 * Favourite request for a video: video_id and movie_id name the item and userid names the account.
 * All three are strings set through setters.
 */
package com.app.bean.video;

import com.app.bean.RequestBaseBean;

public class VideoFaveRequestBean extends RequestBaseBean {
    private String video_id;
    private String movie_id;
    private String userid;

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
