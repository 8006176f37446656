package com.app.bean.packet;

import com.app.bean.RequestBaseBean;

/**
 * Request body that sends nums, as a string, together with the user id.
 */
public class PacketRequest extends RequestBaseBean {
    private String nums;
    private String userid;

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
