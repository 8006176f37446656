/*
 * Wraps ZzjDetailBodyBean under the body key, with the status and error fields taken from
 * ErrorBean.
 */
package com.app.bean.zzj;

import com.app.bean.ErrorBean;

public class ZzjDetailRespone extends ErrorBean
{
    private ZzjDetailBodyBean body;

    public ZzjDetailBodyBean getBody()
    {
        return body;
    }

    public void setBody(ZzjDetailBodyBean body)
    {
        this.body = body;
    }
}
