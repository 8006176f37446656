/*
 * Holds a small response with a string code and a body whose only value is a foods string. The
 * fields are public, so they can be read directly or through the accessors.
 */
package com.app.bean.video;

public class VideoLslBean {
    public String code;
    public body body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }


    public static class body{
        public String foods;

        public String getFoods() {
            return foods;
        }

        public void setFoods(String foods) {
            this.foods = foods;
        }
    }
}
