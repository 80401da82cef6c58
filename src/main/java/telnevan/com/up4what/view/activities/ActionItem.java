package telnevan.com.up4what.view.activities;

import android.graphics.drawable.Drawable;

/**
 * One entry of a quick-action menu: an id, a title and an icon; a sticky item keeps the menu open.
 */
public class ActionItem {
    /**
     * Id, title and icon are fixed at construction; only sticky can change.
     */
    private final int actionId;
    private final String title;
    private final Drawable icon;
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
        // New items are not sticky, so the menu closes after a pick unless setSticky(true) is
        // called.
        this.sticky = false;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
