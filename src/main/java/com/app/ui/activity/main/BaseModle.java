/*
 * Serializable base model that gives each subclass an int ID, 0 until set.
 */
package com.app.ui.activity.main;

import java.io.Serializable;

public class BaseModle implements Serializable {
    private int ID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
