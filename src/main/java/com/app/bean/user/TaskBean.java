/*
 * Sign-in page response: body bundles the desc text with two lists, the task entries and the works
 * entries, reached through TaskBody's getters. The nested classes task and works are lowercase and
 * share their names with the lists that hold them. Every value is a string except task.state, an
 * int.
 */
package com.app.bean.user;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the sign-in page: the sign-in days (task, state 1 when done, foods the day's feed),
 * the daily works with their progress snums of nums, and the rules text.
 */
public class TaskBean extends ErrorBean {
    private TaskBody body;

    public TaskBody getBody() {
        return body;
    }

    public static class TaskBody {
        private String desc;
        private List<task> task;
        private List<works> works;

        public String getDesc() {
            return desc;
        }

        public List<task> getTask() {
            return task;
        }

        public List<works> getWorks() {
            return works;
        }
    }

    public static class task {
        private int state;
        private String foods;

        public int getState() {
            return state;
        }

        public String getFoods() {
            return foods;
        }
    }

    /**
     * nums and snums stay strings, so a caller that compares progress or draws a bar must parse
     * them first.
     */
    public static class works {
        private String type;
        private String nums;
        private String snums;

        public String getType() {
            return type;
        }

        public String getNums() {
            return nums;
        }

        public String getSnums() {
            return snums;
        }
    }
}
