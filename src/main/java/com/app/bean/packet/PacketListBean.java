/*
 * Read-only reply. body holds the rules text and two lists, and either list is null when absent.
 * Lamp is nested in the outer class, although only the body refers to it.
 */
package com.app.bean.packet;

import com.app.bean.ErrorBean;

import java.util.List;

/**
 * Reply of the red packet page: the packets' prices, the rules text and who won lately (lamp).
 */
public class PacketListBean extends ErrorBean {
    private PacketListBody body;

    public PacketListBody getBody() {
        return body;
    }

    public static class PacketListBody {
        private String desc;
        private List<Lamp> lamp;
        /**
         * Each packet's price as a string, the same type PacketListItem.setPrice takes.
         */
        private List<String> list;

        public String getDesc() {
            return desc;
        }

        public List<Lamp> getLamp() {
            return lamp;
        }

        public List<String> getList() {
            return list;
        }
    }

    public static class Lamp {
        private String nickname;
        private String value;

        public String getNickname() {
            return nickname;
        }

        public String getValue() {
            return value;
        }
    }
}
