/*
 * Gson-mapped response whose body object carries a single routeSid string; status and error fields
 * come from ErrorBean, and body stays null when the JSON has none.
 */
package com.app.bean.xcx;

import com.app.bean.ErrorBean;

public class XcxInfoBean extends ErrorBean
{
    private info body;

    public info getBody()
    {
        return body;
    }

    public void setBody(info body)
    {
        this.body = body;
    }

    public static class info
    {
        private String routeSid;

        public String getRouteSid()
        {
            return routeSid;
        }

        public void setRouteSid(String routeSid)
        {
            this.routeSid = routeSid;
        }
    }
}
