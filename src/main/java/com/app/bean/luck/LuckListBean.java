/*
 * Response bean whose body holds a description, a list of LampListBean entries and a list of
 * LuckListItem entries.
 */
package com.app.bean.luck;

import com.app.bean.ErrorBean;

import java.util.List;

public class LuckListBean extends ErrorBean {
    /**
     * Null until set, so reading the lists needs a check on body first.
     */
    private LuckListBody body;

    public LuckListBody getBody() {
        return body;
    }

    public void setBody(LuckListBody body) {
        this.body = body;
    }

    /**
     * Static nested body type. Each list is null until set, so callers must check it before
     * iterating.
     */
    public static class LuckListBody {

        private String desc;
        private List<LampListBean> lamp;
        private List<LuckListItem> list;

        public List<LampListBean> getLamp() {
            return lamp;
        }

        public void setLamp(List<LampListBean> lamp) {
            this.lamp = lamp;
        }

        public List<LuckListItem> getList() {
            return list;
        }

        public void setList(List<LuckListItem> list) {
            this.list = list;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
