/*
 * One complaint reason in a selectable list: its text, its id, and an int selection flag, which is
 * the only field with a setter.
 */
package com.dravovan.timerenting.model.home;

public class ComplainInfo {
    private int isSelected;
    private String complainStr;
    private int complainId;

    /**
     * Leaves isSelected 0, complainStr null and complainId 0 until they are set.
     */
    public ComplainInfo() {
    }

    public ComplainInfo(int isSelected, String complainStr, int complainId) {
        this.isSelected = isSelected;
        this.complainStr = complainStr;
        this.complainId = complainId;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getComplainStr() {
        return complainStr;
    }

    public int getComplainId() {
        return complainId;
    }
}
