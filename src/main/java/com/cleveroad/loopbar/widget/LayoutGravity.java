package com.cleveroad.loopbar.widget;

/**
 * Annotation used for gravity.
 */
@SuppressWarnings("unused")
public @interface LayoutGravity {
}
