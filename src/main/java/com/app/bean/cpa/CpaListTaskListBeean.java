/*
 * Holds one task's description, picture and title, plus three int settings: task_rc_pic,
 * task_qrcode and task_rc_mobile. It also holds the mobile, upload_pic and local_pic strings. The
 * accessors only read and write their fields; nothing is checked or derived, so any value,
 * including null, is kept as given.
 */
package com.app.bean.cpa;

public class CpaListTaskListBeean {
    private String task_desc;
    private String task_pic;
    private String task_title;
    /**
     * These three are ints, not booleans, and the bean does not interpret them. Callers decide
     * what each value means.
     */
    private int task_rc_pic;
    private int task_qrcode;
    private int task_rc_mobile;
    /**
     * Kept as a String, so leading zeros and symbols stay exactly as supplied.
     */
    private  String mobile;
    private  String upload_pic;

    /**
     * Stored apart from upload_pic. Neither setter touches the other field, so the two can differ.
     */
    private String local_pic;

    public int getTask_qrcode() {
        return task_qrcode;
    }

    public void setTask_qrcode(int task_qrcode) {
        this.task_qrcode = task_qrcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUpload_pic() {
        return upload_pic;
    }

    public void setUpload_pic(String upload_pic) {
        this.upload_pic = upload_pic;
    }

    public String getLocal_pic() {
        return local_pic;
    }

    public void setLocal_pic(String local_pic) {
        this.local_pic = local_pic;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public int getTask_rc_pic() {
        return task_rc_pic;
    }

    public void setTask_rc_pic(int task_rc_pic) {
        this.task_rc_pic = task_rc_pic;
    }

    public int getTask_rc_mobile() {
        return task_rc_mobile;
    }

    public void setTask_rc_mobile(int task_rc_mobile) {
        this.task_rc_mobile = task_rc_mobile;
    }
}
