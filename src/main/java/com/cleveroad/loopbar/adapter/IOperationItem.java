package com.cleveroad.loopbar.adapter;

/**
 * Item whose visibility can be toggled.
 */
public interface IOperationItem {

    boolean isVisible();

    /**
     * Changes the state that isVisible reports.
     */
    void setVisible(boolean visible);
}
