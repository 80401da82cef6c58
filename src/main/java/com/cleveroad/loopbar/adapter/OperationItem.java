/*
 * Stores one mutable visibility flag behind the IOperationItem accessors.
 */
package com.cleveroad.loopbar.adapter;

public class OperationItem implements IOperationItem {
    /**
     * New items start visible.
     */
    private boolean isVisible = true;

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }
}
