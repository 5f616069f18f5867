/*
 * Models the menu reply as nested beans with getters only, so values arrive only through
 * deserialization. Every nested class implements Serializable with a fixed serialVersionUID,
 * because BeanUtil writes the whole object graph. A non-serializable member would make saveMenu
 * fail, and a changed UID would make getMenu return null for old cache files.
 */
package com.zaltevo.apf.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server menu (cmd=menu): tab entries, app addresses and the user-centre grids. Kept by
 * BeanUtil through Java serialization.
 */
public class MenuInfo implements Serializable {
    /**
     * Kept at 1L so cache files written earlier still load; a mismatch throws
     * InvalidClassException, which BeanUtil.getMenu turns into null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When parsed by gson, keys must match these field names exactly as spelled, such as
     * tint_color and labelColor; an unmatched key leaves the field null or 0.
     */
    private int ret;
    private long time;
    private List<TabmenuBean> tabmenu;
    private AppinfoBean appinfo;
    private List<UsercenterBean> usercenter;

    public int getRet() {
        return ret;
    }

    public long getTime() {
        return time;
    }

    public List<TabmenuBean> getTabmenu() {
        return tabmenu;
    }

    public AppinfoBean getAppinfo() {
        return appinfo;
    }

    public List<UsercenterBean> getUsercenter() {
        return usercenter;
    }

    /**
     * One tab entry: title, ico, ico_act, tint_color and act as text, plus its own addmenu list,
     * which is null when the reply has none.
     */
    public static class TabmenuBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String ico;
        private String ico_act;
        private String tint_color;
        private String act;
        private List<AddmenuBean> addmenu;

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public String getIco_act() {
            return ico_act;
        }

        public String getTint_color() {
            return tint_color;
        }

        public String getAct() {
            return act;
        }

        public List<AddmenuBean> getAddmenu() {
            return addmenu;
        }

        /**
         * An entry of a tab's addmenu list, holding only title, ico and act.
         */
        public static class AddmenuBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String title;
            private String ico;
            private String act;

            public String getTitle() {
                return title;
            }

            public String getIco() {
                return ico;
            }

            public String getAct() {
                return act;
            }
        }
    }

    /**
     * A single app-level block of text fields: pull, applogol, getpwdurl and regurl.
     */
    public static class AppinfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String pull;
        private String applogol;
        private String getpwdurl;
        private String regurl;

        public String getPull() {
            return pull;
        }

        public String getApplogol() {
            return applogol;
        }

        public String getGetpwdurl() {
            return getpwdurl;
        }

        public String getRegurl() {
            return regurl;
        }
    }

    /**
     * A titled group in the user centre, whose rows are held in item.
     */
    public static class UsercenterBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private List<ItemBean> item;

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * One row: title, sub_title, ico and act, plus a label with labelColor and labelBg. All
         * are kept as strings, so colours are not parsed here.
         */
        public static class ItemBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String title;
            private String sub_title;
            private String ico;
            private String act;
            private String label;
            private String labelColor;
            private String labelBg;

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getIco() {
                return ico;
            }

            public String getAct() {
                return act;
            }

            public String getLabel() {
                return label;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getLabelBg() {
                return labelBg;
            }
        }
    }
}
