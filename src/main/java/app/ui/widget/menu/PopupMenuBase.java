/*
 * Holds the shared state of a popup menu: the item list, the PopupWindow, a rebuild flag and an
 * item click listener. Subclasses create the list in resetItems and draw the popup in showMenu.
 * addItems appends entries and marks the menu for rebuilding, while itemClickHandler turns a
 * tapped row's integer tag into a MenuItem, notifies the listener and closes the popup.
 */
package app.ui.widget.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class PopupMenuBase {

    public PopupWindow popupWindow;

    public List<MenuItem> menuItems;

    public boolean enabled = false;

    public int alpha = 255;

    public boolean needsRebuild;

    public OnItemClickListener clickListener;

    public static class MenuItem {
        public String name;
        public String tag;
        public Drawable icon;
        public int flags;
        public boolean temporary;

        public MenuItem(String _name, String _tag, Drawable _icon, boolean _temporary) {
            name = _name;
            tag = _tag;
            icon = _icon;
            temporary = _temporary;
        }

        public MenuItem(String _name, String _tag, boolean _temporary) {
            name = _name;
            tag = _tag;
            temporary = _temporary;
        }
    }

    public PopupMenuBase() {
        // resetItems runs here, before any subclass field initializers, so an implementation may
        // rely only on fields of this class.
        resetItems();
        needsRebuild = true;
    }

    abstract public void resetItems();

    abstract public void showMenu(View anchor);

    public View.OnClickListener itemClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Object tag = v.getTag();
            // Views without an integer tag, such as a container sharing this handler, are ignored.
            if (!(tag instanceof Integer)) {
                return;
            }

            int index = (int) tag;
            MenuItem item = menuItems.get(index);
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private boolean containsItem(String name, String tag) {

        for (MenuItem item : menuItems) {
            if (item.name.equals(name) || item.tag.equals(tag)) {
                return true;
            }
        }

        return false;
    }

    public void addItems(List<PopupMenuBase.MenuItem> items, boolean isTemp) {
        // A null or empty list does not just add nothing: it replaces the current items with a new
        // empty list.
        if (items == null || items.size() == 0) {
            resetItems();
            return;
        }
        for (PopupMenuBase.MenuItem item : items) {
            // An item is skipped when its name or tag matches any stored item, including ones
            // added earlier in this call: with stored (A, a), adding (A, x), (B, b), (B, c) keeps
            // only (B, b).
            if (containsItem(item.name, item.tag)) {
                continue;
            }
            // The copy takes its temporary flag from isTemp, not from the incoming item, and its
            // flags start at zero.
            PopupMenuBase.MenuItem nItem = new PopupMenuBase.MenuItem(item.name, item.tag, item.icon, isTemp);
            menuItems.add(nItem);
            needsRebuild = true;
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(MenuItem popupItem);
    }
}
