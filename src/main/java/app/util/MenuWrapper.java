package app.util;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * The menu MainMenuBuilder fills: items and submenus go straight to the wrapped Menu.
 */
public class MenuWrapper {

    private final Menu menu;

    public MenuWrapper(Menu menu) {
        this.menu = menu;
    }

    /** Adds an item; same arguments as Menu.add(groupId, itemId, order, title). */
    public MenuItem add(int groupId, int itemId, int order, String title) {
        return menu.add(groupId, itemId, order, title);
    }

    /** Adds a submenu with the given title. */
    public SubMenu addSubMenu(String title) {
        return menu.addSubMenu(title);
    }
}
