package com.sylavik.zk.games.bean;

/**
 * A tab of the main screen: its name, the icon when selected and when not, and whether it is the selected tab.
 */
public class MainTitleBean {
    private String name;
    private int ivSelectIcon;
    private int ivUnFocusIcon;
    private boolean select;

    public MainTitleBean(int ivSelectIcon, int ivUnFocusIcon, String name, boolean select) {
        this.ivSelectIcon = ivSelectIcon;
        this.ivUnFocusIcon = ivUnFocusIcon;
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIvSelectIcon() {
        return ivSelectIcon;
    }

    public void setIvSelectIcon(int ivSelectIcon) {
        this.ivSelectIcon = ivSelectIcon;
    }

    public int getIvUnFocusIcon() {
        return ivUnFocusIcon;
    }

    public void setIvUnFocusIcon(int ivUnFocusIcon) {
        this.ivUnFocusIcon = ivUnFocusIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
