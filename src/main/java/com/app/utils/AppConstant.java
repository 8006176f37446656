package com.app.utils;

/**
 * EventBus event: type says what happened (1006-1010 as the posting code documents).
 */
public class AppConstant {

    public int type;

    public AppConstant setType(int type) {
        this.type = type;
        return this;
    }
}
