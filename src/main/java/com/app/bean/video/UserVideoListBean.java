/*
 * Response whose body is a list of VideoListBean.videoList rows, read through getBody, with its
 * error fields taken from ErrorBean.
 */
package com.app.bean.video;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the user's favourite videos: the same rows as the video feed (VideoListBean.videoList).
 */
public class UserVideoListBean extends ErrorBean {
    private List<VideoListBean.videoList> body;

    public List<VideoListBean.videoList> getBody() {
        return body;
    }
}
