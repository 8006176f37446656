/*
 * An immutable holder that is handed back unchanged when its bubble is tapped. The bubble field is
 * an opaque object the view never reads.
 */
package com.app.ui.view.waterview.model;

/**
 * One bubble of {@link com.app.ui.view.waterview.view.AntForestView}: the number it shows, the
 * title under it, and the caller's item it stands for.
 */
public class Water {
    private final int number;
    private final String name;
    private final Object bubble;

    public Water(int number, String name, Object bubble) {
        this.number = number;
        this.name = name;
        this.bubble = bubble;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public Object getBubble() {
        return bubble;
    }
}
