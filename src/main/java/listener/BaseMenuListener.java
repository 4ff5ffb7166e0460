package listener;

import android.widget.PopupMenu;

/** Base of the popup-menu handlers; each subclass answers onMenuItemClick. */
public abstract class BaseMenuListener implements PopupMenu.OnMenuItemClickListener {
}
