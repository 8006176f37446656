/*
 * Holds seven String values with capitalised field names and matching accessors. It implements
 * Serializable, so instances can be written to and read from Java object streams.
 */
package com.app.bean.update;

import java.io.Serializable;

/**
 * @Description: 升级实体
 */

public class AppUpdateBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or renaming a field makes earlier serialized forms fail to read.
     */
    private String AppName;
    private String Description;
    private String Logo;
    private String ShareLink;
    /**
     * Version is text, so ordering needs parsing: compared as Strings, "1.10" sorts before "1.9".
     */
    private String Version;
    private String Link;
    private String Remark;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String ShareLink) {
        this.ShareLink = ShareLink;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
