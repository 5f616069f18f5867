/*
 * A plain mutable record for one message, with every field held as text, so callers compare and
 * set values as strings; MsgActivity, for example, calls setStaus("1") on a click. It is
 * Serializable with a fixed serialVersionUID, so a serialized copy stays readable across builds as
 * long as the fields stay compatible.
 */
package com.zaltevo.apf.model;

import java.io.Serializable;

/**
 * One stored message. time is the sending time in milliseconds as text; staus is "0" unread and
 * "1" read; flag is "true" when the row is checked for deletion.
 */
public class MsgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String ico;
    private String time;
    private String title;
    private String type;
    private String fmt;
    private String staus;
    private String flag;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
