package com.cleveroad.loopbar.adapter;

import android.support.annotation.DrawableRes;

/**
 * Item that has a category name and a category icon.
 */
public interface ICategoryItem {

    /**
     * Get category name.
     *
     * @return category name.
     */
    String getCategoryName();

    /**
     * Get category icon.
     *
     * @return drawable resource
     */
    @DrawableRes
    int getCategoryIconDrawable();
}
