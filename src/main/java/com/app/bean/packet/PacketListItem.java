/*
 * Mutable, unlike the reply beans. get starts false, and setGet records that the packet has been
 * opened.
 */
package com.app.bean.packet;

/**
 * One red packet on the page; get is true once the user has opened it.
 */
public class PacketListItem {
    private String price;
    private boolean get;

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }
}
