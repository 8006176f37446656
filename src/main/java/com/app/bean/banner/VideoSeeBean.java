/*
 * body is a string, so callers compare it with "0" as text rather than as a number.
 */
package com.app.bean.banner;

import com.app.bean.ErrorBean;

/**
 * Reply of videoSee: body is the feed given for the video watched ("0" when none).
 */
public class VideoSeeBean extends ErrorBean {
    private String body;

    public String getBody() {
        return body;
    }
}
