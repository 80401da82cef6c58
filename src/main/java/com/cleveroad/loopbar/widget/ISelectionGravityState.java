/*
 * Declares a selection gravity state: its offset item decoration, its gravity, and a margin setter
 * keyed on wheel size.
 */
package com.cleveroad.loopbar.widget;

import android.view.ViewGroup;

/**
 * For internal use
 */
@SuppressWarnings("unused")
interface ISelectionGravityState {

	AbstractSpacesItemDecoration getOffsetItemDecoration();

	@LayoutGravity
	int getSelectionGravity();

	<T extends ViewGroup.MarginLayoutParams> T setSelectionMargin(int wheelSize, T layoutParams);
}
