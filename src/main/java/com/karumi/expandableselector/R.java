package com.karumi.expandableselector;

public final class R {
  public static final class attr {
    public static final int animation_duration = 0x7f01017d;
    public static final int expandableItemStyle = 0x7f010004;
    public static final int hide_background_if_collapsed = 0x7f01017c;
    public static final int hide_first_item_on_collapse = 0x7f01017e;
  }
  public static final class layout {
    public static final int expandable_item_button = 0x7f040070;
    public static final int expandable_item_image_button = 0x7f040071;
  }
  public static final class styleable {
    /** Attribute ids of the expandable_selector styleable, indexed by the constants below.
       @see #expandable_selector_animation_duration
       @see #expandable_selector_hide_background_if_collapsed
       @see #expandable_selector_hide_first_item_on_collapse
     */
    public static final int[] expandable_selector = {
      0x7f01017c, 0x7f01017d, 0x7f01017e
    };
    /**
     * <p>
     * @attr name animation_duration
     */
    public static final int expandable_selector_animation_duration = 1;
    /**
     * <p>
     * @attr name hide_background_if_collapsed
     */
    public static final int expandable_selector_hide_background_if_collapsed = 0;
    /**
     * <p>
     * @attr name hide_first_item_on_collapse
     */
    public static final int expandable_selector_hide_first_item_on_collapse = 2;
  };
}
