package telnevan.com.up4what.view.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown under its anchor view; subclasses build its content in onCreate.
 */
public abstract class BetterPopupWindow {

    protected final View anchor;
    private final PopupWindow window;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        // A background lets a touch outside the popup close it.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        // Focus lets the popup take key events, so the back key can close it.
        window.setFocusable(true);
        // The popup sizes itself to its content.
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void onCreate();

    public void setContentView(View root) {
        window.setContentView(root);
    }

    /**
     * onCreate runs before every show, so subclasses build the content again each time, with
     * setContentView.
     */
    public void showLikePopDownMenu() {
        onCreate();
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
