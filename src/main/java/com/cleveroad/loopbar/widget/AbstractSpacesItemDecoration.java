package com.cleveroad.loopbar.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Decoration that offsets items to match the selection gravity.
 */
public abstract class AbstractSpacesItemDecoration extends RecyclerView.ItemDecoration {
}
