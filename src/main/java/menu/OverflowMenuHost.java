package menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * An action-menu presenter's overflow state: its menu, the view showing the menu, the overflow
 * popup once shown, and the pending open-overflow runnable (cleared when it has run).
 */
public class OverflowMenuHost {
    public MenuBuilder menu;
    public Object menuView;
    public MenuPopupHelper overflowPopup;
    public Runnable postedOpenRunnable;
}
