/*
 * Detail payload pairing one CpaListBean with an xtime value and a status value; CpaDetailRespone
 * carries it as its body.
 */
package com.app.bean.cpa;

public class CpaDetailInfoBean {
    private CpaListBean info;
    private  int xtime;
    private  int status;

    public CpaListBean getInfo() {
        return info;
    }

    public void setInfo(CpaListBean info) {
        this.info = info;
    }

    public int getXtime() {
        return xtime;
    }

    public void setXtime(int xtime) {
        this.xtime = xtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
