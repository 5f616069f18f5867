/*
 * Plain holder for a message-list response: a few top-level fields plus a list of message entries,
 * each with its own text and display fields. Values are read and written only through getters and
 * setters.
 */
package com.zaltevo.apf.ui.persion;

import java.util.List;

public class MessageInfo {

    private String cmd;
    /**
     * ret and t are stored as given; nothing in this class checks or interprets them.
     */
    private int ret;
    private int t;
    /**
     * Null until setMsglist is called. The getter returns the stored list itself, so changes made
     * through it are visible to every holder of this object.
     */
    private List<MsglistBean> msglist;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public List<MsglistBean> getMsglist() {
        return msglist;
    }

    public void setMsglist(List<MsglistBean> msglist) {
        this.msglist = msglist;
    }

    /**
     * Declared static, so an entry can be created without any MessageInfo instance.
     */
    public static class MsglistBean {

        private String type;
        private String title;
        private String content;
        /**
         * The only numeric field of an entry; this class fixes no unit for it.
         */
        private long time;
        private String fmt;
        private String ico;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getFmt() {
            return fmt;
        }

        public void setFmt(String fmt) {
            this.fmt = fmt;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }
    }
}
