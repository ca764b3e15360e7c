/*
 * Describes one installed app in the add-game list, with a selection flag the list toggles.
 */
package com.zaldelia.cntun.model;

/**
 * 本机已安装应用（添加游戏页），sortLetters 为拼音首字母分组
 */
public class RecommendModel {
    public String appName;
    public String appVersion;
    public String pkgName;
    public String sortLetters;
    /**
     * A public field that is also exposed through isSelectTag and setSelectTag. Both paths change
     * the same value.
     */
    public boolean selectTag;

    public boolean isSelectTag() {
        return selectTag;
    }

    public void setSelectTag(boolean selectTag) {
        this.selectTag = selectTag;
    }
}
