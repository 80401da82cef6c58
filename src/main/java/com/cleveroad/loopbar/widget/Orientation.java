package com.cleveroad.loopbar.widget;

/**
 * Annotation used for orientation.
 */
@SuppressWarnings("unused")
public @interface Orientation {

	/**
	 * Horizontal orientation.
	 */
	int ORIENTATION_HORIZONTAL = 1;

	/**
	 * Vertical orientation.
	 */
	int ORIENTATION_VERTICAL = 0;
}
