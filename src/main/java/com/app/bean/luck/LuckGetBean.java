/*
 * Response bean that extends ErrorBean with a LuckGet body holding an int roid and a nums string.
 */
package com.app.bean.luck;

import com.app.bean.ErrorBean;

public class LuckGetBean extends ErrorBean {
    public LuckGet body;

    public LuckGet getBody() {
        return body;
    }

    public void setBody(LuckGet body) {
        this.body = body;
    }

    public static class LuckGet {
        /**
         * Read and written through getId and setId, so bean-style access sees the property as id,
         * not roid.
         */
        public int roid;
        public String nums;

        /**
         * nums is a String, so any numeric meaning is left to callers.
         */
        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public int getId() {
            return roid;
        }

        public void setId(int roid) {
            this.roid = roid;
        }
    }
}
