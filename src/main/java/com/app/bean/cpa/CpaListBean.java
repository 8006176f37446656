/*
 * Read-only holder. Every value is a string except isroute, isreply and the task list, so numbers
 * such as price and snums must be parsed by whoever uses them.
 */
package com.app.bean.cpa;

import java.util.List;

/**
 * One CPA task: shown in the list and, with its steps (task), on the detail page.
 */
public class CpaListBean {
    private String id;
    private String title;
    private String pic;
    private String type;
    private String price;
    private String snums;
    private String desc;
    private String needs;
    private String url;
    private String route_id;
    /**
     * Boxed, so it is null when the value is missing. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isroute;
    /**
     * Primitive, so a missing value reads as 0.
     */
    private int isreply;
    /**
     * Null rather than empty when no steps are set.
     */
    private List<CpaListTaskListBeean> task;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSnums() {
        return snums;
    }

    public String getDesc() {
        return desc;
    }

    public String getNeeds() {
        return needs;
    }

    public String getUrl() {
        return url;
    }

    public String getRoute_id() {
        return route_id;
    }

    public Integer getIsroute() {
        return isroute;
    }

    public int getIsreply() {
        return isreply;
    }

    public List<CpaListTaskListBeean> getTask() {
        return task;
    }
}
