/*
 * Holds the body of a detail response: six earnings and count figures, all kept as strings, plus a
 * list of ZzjDetailListBean entries. ZzjDetailRespone carries it under body. Gson fills the fields
 * by name, so each Java field name must match its JSON key exactly, underscores included.
 */
package com.app.bean.zzj;

import java.util.List;

public class ZzjDetailBodyBean
{
    /**
     * 昨日收益
     */
    private String yesday_money;
    /**
     * 我的收益
     */
    private String my_money;
    /**
     * 累计
     */
    private String total_money;
    /**
     * 累计贡献对鸡的次数
     */
    private String all_nums;

    /**
     * 今日
     */
    private String today_nums;

    /**
     * 待领取
     */
    private String wait_nums;

    /**
     * 明细
     */
    private List<ZzjDetailListBean> list;

    /**
     * Null when the JSON omits list or sends null. Convert only turns null strings into empty
     * text, not null lists, so callers must check before iterating.
     */
    public List<ZzjDetailListBean> getList()
    {
        return list;
    }

    public void setList(List<ZzjDetailListBean> list)
    {
        this.list = list;
    }

    public String getYesday_money()
    {
        return yesday_money;
    }

    public void setYesday_money(String yesday_money)
    {
        this.yesday_money = yesday_money;
    }

    public String getMy_money()
    {
        return my_money;
    }

    public void setMy_money(String my_money)
    {
        this.my_money = my_money;
    }

    public String getTotal_money()
    {
        return total_money;
    }

    public void setTotal_money(String total_money)
    {
        this.total_money = total_money;
    }

    public String getAll_nums()
    {
        return all_nums;
    }

    public void setAll_nums(String all_nums)
    {
        this.all_nums = all_nums;
    }

    public String getToday_nums()
    {
        return today_nums;
    }

    public void setToday_nums(String today_nums)
    {
        this.today_nums = today_nums;
    }

    public String getWait_nums()
    {
        return wait_nums;
    }

    public void setWait_nums(String wait_nums)
    {
        this.wait_nums = wait_nums;
    }
}
