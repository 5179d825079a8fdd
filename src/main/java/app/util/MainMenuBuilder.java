/*
 * Builds several variants of an Android options menu and maps a selected item back to an action on
 * the calling screen. Every fixed item carries a hard-coded integer id below 100. Those ids are
 * the only link between the build methods and onMenuItemSelected, so an id added to a menu needs a
 * matching case there. Items for app entries take their ids from the route registry, and dispatch
 * treats any id of 100 or more as an app entry. Settings flags are read through settings() on
 * every check and are not cached, so each build reflects the current configuration.
 */
package app.util;

import app.data.AppEntry;
import app.data.ConfigRecord;
import app.data.Settings2;
import app.data.UserAccount;

import app.core.Environment2;
import app.core.Matcher2;
import app.core.Metrics;
import app.core.Slots;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import br.com.seldevo.android.R;
import br.com.seldevo.android.view.BaseActivity;
import br.com.seldevo.android.view.Emergencia;
import br.com.seldevo.android.view.InicioDia;

import java.util.List;

/**
 * Builds option menus and handles their selections.
 */
public class MainMenuBuilder {

    /**
     * Used here only to look up strings and to reach the application context that launches an app
     * entry's package.
     */
    private final Environment2 activity;
    /**
     * Source of the Settings2 flags; settings() returns its first() result anew on every call.
     */
    private final Slots configuration;
    /**
     * Lists the app entries for addRouteItems and turns a selected item id back into an entry in
     * launchRouteApp.
     */
    private final Matcher2 routeRegistry;
    private final Metrics menuHost;

    public MainMenuBuilder(Environment2 activity, Slots configuration,
                           Matcher2 routeRegistry, Metrics menuHost) {
        this.activity = activity;
        this.configuration = configuration;
        this.routeRegistry = routeRegistry;
        this.menuHost = menuHost;
    }

    /**
     * Adds one submenu of app entries, or nothing at all when the registry returns an empty list,
     * so no empty submenu header appears.
     */
    private void addRouteItems(MenuWrapper wrapper) {
        List<AppEntry> rules = routeRegistry.rules();
        if (rules.size() == 0)
            return;

        Menu sub = wrapper.addSubMenu(activity.getString2(R.string.menu_apps));

        int count = 0;
        for (AppEntry rule : rules) {
            // Group 4, the entry's own menu id, and its list position as the order. An entry can
            // only be launched on selection if this id is 100 or more, because launchRouteApp
            // ignores lower ids.
            sub.add(4, rule.getMenuId(), count, rule.getLabel());
            count++;
        }
    }

    /**
     * Adds the new-visit (45) and package-form (50) items only when a UserAccount instance exists
     * and isReport is true; with either condition false nothing is added.
     */
    private void addAccountItems(MenuWrapper wrapper, boolean isReport) {
        UserAccount userAccount = UserAccount.getInstance();
        if (userAccount != null && isReport) {
            wrapper.add(Menu.NONE, 45, Menu.NONE,
                    activity.getString2(R.string.menu_new_visit))
                    .setIcon(R.drawable.ic_menu_form);

            wrapper.add(Menu.NONE, 50, Menu.NONE,
                    activity.getString2(R.string.menu_package_form))
                    .setIcon(R.drawable.ic_menu_form);
        }
    }

    /**
     * Adds a system submenu with new task (30), change user (18) and exit (17), plus a nested
     * configuration submenu with settings (27), debug tools (33) and about (39). Each of these ids
     * has a case in onMenuItemSelected.
     */
    private void addSettingsMenu(MenuWrapper wrapper) {
        SubMenu m = wrapper.addSubMenu(activity.getString2(R.string.menu_system));
        m.setIcon(R.drawable.ic_menu_system);
        m.add(Menu.NONE, 30, 0, activity.getString2(R.string.menu_new_task)).setIcon(R.drawable.ic_menu_add);
        m.add(Menu.NONE, 18, 1, activity.getString2(R.string.menu_change_user)).setIcon(R.drawable.ic_menu_user);
        m.add(Menu.NONE, 17, 2, activity.getString2(R.string.menu_exit)).setIcon(R.drawable.ic_menu_exit);

        // The nested submenu header has no item id of its own; only its child items carry ids.
        SubMenu mConfig = m.addSubMenu(Menu.NONE, Menu.NONE, 4, activity.getString2(R.string.menu_configuration));
        mConfig.setIcon(R.drawable.ic_menu_settings);
        mConfig.add(Menu.NONE, 27, 3, activity.getString2(R.string.menu_settings)).setIcon(R.drawable.ic_menu_settings);
        mConfig.add(Menu.NONE, 33, 4, activity.getString2(R.string.menu_debug_tools)).setIcon(R.drawable.ic_menu_tools);
        mConfig.add(Menu.NONE, 39, 5, activity.getString2(R.string.menu_about)).setIcon(R.drawable.ic_menu_about);

    }

    /**
     * Same system submenu as addSettingsMenu, with the first three items only and no configuration
     * submenu.
     */
    private void addCompactSettingsMenu(MenuWrapper wrapper) {


        SubMenu m = wrapper.addSubMenu(activity.getString2(R.string.menu_system));
        m.setIcon(R.drawable.ic_menu_system);
        m.add(Menu.NONE, 30, 0, activity.getString2(R.string.menu_new_task)).setIcon(R.drawable.ic_menu_add);
        m.add(Menu.NONE, 18, 1, activity.getString2(R.string.menu_change_user)).setIcon(R.drawable.ic_menu_user);
        m.add(Menu.NONE, 17, 1, activity.getString2(R.string.menu_exit)).setIcon(R.drawable.ic_menu_exit);


    }

    /**
     * Adds ids 58, 59 and 60 (lunch, interval and overnight breaks) and 61 (emergency), each only
     * when its stored setting is "S".
     */
    private void addWorkDayItems(MenuWrapper wrapper) {
        // Putting the literal first means a null setting is treated as off and throws nothing; any
        // value other than exactly "S" also leaves the item out.
        if ("S".equals(settings().getUtilizaMacrosAlmoco()))
            wrapper.add(Menu.NONE, 58, Menu.NONE, activity.getString2(R.string.BOTAOINICIARALMOCO));
        if ("S".equals(settings().getUtilizaMacrosIntervalo()))
            wrapper.add(Menu.NONE, 59, Menu.NONE, activity.getString2(R.string.BOTAOINICIARINTERVALOCLASSICO));
        if ("S".equals(settings().getUtilizaMacrosPernoite()))
            wrapper.add(Menu.NONE, 60, Menu.NONE, activity.getString2(R.string.BOTAOINICIARPERNOITE));
        if ("S".equals(settings().getUtilizaMenuEmergencia()))
            wrapper.add(Menu.NONE, 61, Menu.NONE, activity.getString2(R.string.lblEmergencia));
    }

    /**
     * Id 57, which onMenuItemSelected sends to openManual.
     */
    private void addHelpItem(MenuWrapper wrapper) {
        wrapper.add(Menu.NONE, 57, Menu.NONE,
                activity.getString2(R.string.menu_help)).setIcon(R.drawable.ic_menu_help);
    }

    /**
     * Places the pending (12), export (25), sync (26) and metrics (13) items according to how many
     * of their four flags are on. With none on, nothing is added. With one on, that single item
     * goes straight into the menu. With two or more on, all the enabled items go into a data
     * submenu. For example, if export and sync are on, the count is 2, so a submenu holds export
     * at order 0 and sync at order 1.
     */
    private void addFeatureItems(MenuWrapper wrapper) {

        boolean report = settings().isPendenciesEnabled();
        boolean export = settings().isExportEnabled();
        boolean sync = settings().isSyncEnabled();
        boolean check_metrics = settings().isMetricsEnabled();

        boolean[] pendencies = new boolean[]{
                report, export, sync, check_metrics
        };
        int pendenciesCount = countEnabled(pendencies);

        SubMenu sm;

        if (pendenciesCount == 0)
            return;

        // With exactly one flag on, exactly one of the four checks below matches, so the item is
        // added without a submenu.
        if (pendenciesCount == 1) {
            if (settings().isPendenciesEnabled())
                wrapper.add(Menu.NONE, 12, Menu.NONE,
                        activity.getString2(R.string.menu_pending)).setIcon(R.drawable.ic_menu_pending);

            if (settings().isExportEnabled())
                wrapper.add(Menu.NONE, 25, Menu.NONE,
                        activity.getString2(R.string.menu_export)).setIcon(R.drawable.ic_menu_export);

            if (settings().isSyncEnabled())
                wrapper.add(Menu.NONE, 26, Menu.NONE,
                        activity.getString2(R.string.menu_sync)).setIcon(R.drawable.ic_menu_sync);

            if (settings().isMetricsEnabled())
                wrapper.add(Menu.NONE, 13,  Menu.NONE,
                        activity.getString2(R.string.menu_metrics)).setIcon(R.drawable.ic_menu_metrics);
        } else {
            // The order counter advances only for added items, so the orders stay contiguous from
            // 0 whichever flags are off. Every item in the submenu is in group 3.
            sm = wrapper.addSubMenu(activity.getString2(R.string.menu_data));
            sm.setIcon(R.drawable.ic_menu_sync);
            int count = 0;
            if (settings().isPendenciesEnabled()) {
                sm.add(3, 12, count, activity.getString2(R.string.menu_pending)).setIcon(R.drawable.ic_menu_pending);
                count++;
            }
            if (settings().isExportEnabled()) {
                sm.add(3, 25, count, activity.getString2(R.string.menu_export)).setIcon(R.drawable.ic_menu_export);
                count++;
            }
            if (settings().isSyncEnabled()) {
                sm.add(3, 26, count, activity.getString2(R.string.menu_sync)).setIcon(R.drawable.ic_menu_sync);
                count++;
            }
            if (settings().isMetricsEnabled()) {
                sm.add(3, 13, count, activity.getString2(R.string.menu_metrics)).setIcon(R.drawable.ic_menu_metrics);
            }
        }


    }

    /**
     * Adds the Intranet item (99) only when the stored company code equals 89. Any exception while
     * reading the code is swallowed, and the menu is then built without this item. The label is a
     * literal rather than a string resource.
     */
    private void addIntranetItem(MenuWrapper wrapper) {
        try {
            int company = ConfigRecord.getInstance().getCompanyCode();
            if (company == 89)
                wrapper.add(Menu.NONE, 99, Menu.NONE,
                        "Intranet").setIcon(R.drawable.ic_menu_form);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds the account items (gated by isReport and a signed-in user), then packages (22), tracker
     * (52), tasks (56) and report bug (28). Every public builder except rebuildMenu ends with this
     * call.
     */
    private void addCommonItems(MenuWrapper wrapper, boolean isReport) {
        addAccountItems(wrapper, isReport);
        wrapper.add(Menu.NONE, 22, Menu.NONE,
                activity.getString2(R.string.menu_packages)).setIcon(R.drawable.ic_menu_packages);

        wrapper.add(Menu.NONE, 52, Menu.NONE,
                activity.getString2(R.string.menu_tracker)).setIcon(R.drawable.ic_menu_tracker);

        wrapper.add(Menu.NONE, 56, Menu.NONE,
                activity.getString2(R.string.menu_tasks)).setIcon(R.drawable.ic_menu_tasks);

        wrapper.add(Menu.NONE, 28, Menu.NONE,
                activity.getString2(R.string.menu_report_bug)).setIcon(R.drawable.ic_menu_bug);
    }

    /**
     * Launches the app behind an app entry item. Returns false if the item is not an app entry.
     */
    private boolean launchRouteApp(MenuItem item) {
        // Every fixed id in this class is below 100, so only app-entry items get past this check.
        if (item.getItemId() < 100)
            return false;

        try {
            // The id is resolved back to its entry and then to that package's launch intent. When
            // the package has no launch intent, nothing starts. Any exception from the lookup or
            // the launch is shown as a long toast with its message.
            AppEntry rule = routeRegistry.findByIndex(item.getItemId());
            Intent i = activity.appContext().getPackageManager()
                    .getLaunchIntentForPackage(rule.getPackageName());
            if (i != null)
                activity.appContext().startActivity(i);
        } catch (Exception e) {
            Toast.makeText(activity.appContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The item counts as handled even when the launch failed or nothing was started.
        return true;
    }

    /**
     * Only group 49 is acted on: the item id is passed to openFormulario. Group 0 and every other
     * group return false, so the caller goes on to the id switch.
     */
    private boolean handleGroupItem(MenuItem item, BaseActivity screen) {
        if (item.getGroupId() == 0)
            return false;

        switch (item.getGroupId()) {
            case 49:
                screen.openFormulario(item.getItemId());
                return true;
        }
        return false;
    }

    private Settings2 settings() {
        return configuration.first();
    }

    /**
     * Number of true entries; ranges from 0 to the array length (4 for both callers).
     */
    private int countEnabled(boolean[] pendencies) {
        int counter = 0;
        for (boolean b : pendencies)
            if (b)
                counter++;
        return counter;
    }

    /**
     * Order of additions: refresh (11), help, work-day items, data items, app entries, the system
     * submenu, then quick config (14) when enabled. After those come reports (37) only when
     * isReport is true, and finally the common items. The return value is always true.
     */
    public boolean buildMainMenu(Menu menu, boolean isReport) {
        MenuWrapper n = new MenuWrapper(menu);

        n.add(Menu.NONE, 11, Menu.NONE,
                activity.getString2(R.string.menu_refresh)).setIcon(R.drawable.ic_menu_refresh);
        addHelpItem(n);
        addWorkDayItems(n);

        addFeatureItems(n);

        addRouteItems(n);
        addSettingsMenu(n); // monta menu de configuração

        if (settings().isQuickConfigEnabled())
            n.add(Menu.NONE, 14, Menu.NONE,
                    activity.getString2(R.string.menu_quick_config)).setIcon(R.drawable.ic_menu_quick);

        if (isReport) {
            n.add(Menu.NONE, 37, Menu.NONE,
                    activity.getString2(R.string.menu_reports)).setIcon(R.drawable.ic_menu_reports);
        }

        // Passing true here means the account items depend only on whether a UserAccount instance
        // exists, not on this method's isReport.
        addCommonItems(n, true);
        return true;
    }

    /**
     * Clears everything already in the menu and adds back only the app-entry submenu, so all fixed
     * items are dropped.
     */
    public boolean rebuildMenu(Menu menu) {
        menu.clear();
        MenuWrapper nav = new MenuWrapper(menu);
        addRouteItems(nav);

        return true;
    }

    /**
     * Starts with the day opening (47) and day closing (48) items. Both are dispatched by casting
     * the screen to InicioDia, so this menu must only be handled for that screen type or the cast
     * throws ClassCastException.
     */
    public boolean buildStartMenu(Menu menu) {
        menu.add(Menu.NONE, 47, Menu.NONE,
                activity.getString2(R.string.menu_day_opening)).setIcon(R.drawable.ic_menu_day_open);
        menu.add(Menu.NONE, 48,  Menu.NONE,
                activity.getString2(R.string.menu_day_closing)).setIcon(R.drawable.ic_menu_day);

        menu.add(Menu.NONE, 54, Menu.NONE,
                "Novas Rotas").setIcon(R.drawable.ic_menu_routes);

        // This wrapper is built over the same menu that the direct menu.add calls above use, so
        // all items end up in one menu.
        addIntranetItem(new MenuWrapper(menu));

        // With false no help item is added. This call adds the app entries, the system submenu and
        // the common items with the account gate open.
        buildMenuWithOptions(menu, false);
        return true;
    }

    /**
     * Builds the menu for a session without the report flag: refresh, help, the system submenu,
     * reports (37) and the common items. Passing false to addCommonItems keeps the account items
     * out even when a user exists.
     */
    public boolean buildLoggedOutMenu(Menu menu) {
        MenuWrapper nav = new MenuWrapper(menu);
        nav.add(Menu.NONE, 11, Menu.NONE,
                activity.getString2(R.string.menu_refresh)).setIcon(R.drawable.ic_menu_refresh);

        addHelpItem(nav);
        addSettingsMenu(nav);

        nav.add(Menu.NONE, 37, Menu.NONE,
                activity.getString2(R.string.menu_reports)).setIcon(R.drawable.ic_menu_reports);

        addCommonItems(nav, false);

        return true;
    }

    /**
     * Builds the largest variant. It adds the account items directly with isReport true, and later
     * calls addCommonItems with false, so those two account items are added only once. Quick
     * config (14) and extra export (53) are gated by their settings, and the Intranet item by the
     * company code.
     */
    public boolean buildFullMenu(Menu menu) {
        MenuWrapper n = new MenuWrapper(menu);

        n.add(Menu.NONE, 44,  Menu.NONE,
                activity.getString2(R.string.menu_select_flow)).setIcon(R.drawable.ic_menu_flow);

        n.add(Menu.NONE, 11, Menu.NONE,
                activity.getString2(R.string.menu_refresh)).setIcon(R.drawable.ic_menu_refresh);
        addWorkDayItems(n);

        addSettingsMenu(n); // monta menu de configuração

        addFeatureItems(n);

        addAccountItems(n, true);

        n.add(Menu.NONE, 46, Menu.NONE,
                activity.getString2(R.string.menu_export_tasks)).setIcon(R.drawable.ic_menu_routes);

        if (settings().isExtraExportEnabled())
            n.add(Menu.NONE, 53, Menu.NONE,
                    activity.getString2(R.string.menu_export_extra)).setIcon(R.drawable.ic_menu_export_extra);
        addHelpItem(n);


        n.add(Menu.NONE, 23, Menu.NONE,
                activity.getString2(R.string.menu_search)).setIcon(R.drawable.ic_menu_search);

        n.add(Menu.NONE, 38, Menu.NONE,
                activity.getString2(R.string.menu_zip_database)).setIcon(R.drawable.ic_menu_archive);

        if (settings().isClearDataEnabled())
            n.add(Menu.NONE, 41, Menu.NONE,
                    activity.getString2(R.string.menu_filter)).setIcon(R.drawable.ic_menu_filter);

        n.add(Menu.NONE, 51, Menu.NONE,
                activity.getString2(R.string.menu_return_mode)).setIcon(R.drawable.ic_menu_filter);

        n.add(Menu.NONE, 31, Menu.NONE,
                activity.getString2(R.string.menu_start_day)).setIcon(R.drawable.ic_menu_day);

        n.add(Menu.NONE, 55, Menu.NONE,
                activity.getString2(R.string.menu_close_day)).setIcon(R.drawable.ic_menu_routes);

        n.add(Menu.NONE, 35, Menu.NONE,
                activity.getString2(R.string.menu_query_results)).setIcon(R.drawable.ic_menu_quick);

        n.add(Menu.NONE, 42, Menu.NONE, activity.getString2(R.string.titulo_custo_rota_lista));

        addRouteItems(n);

        if (settings().isQuickConfigEnabled())
            n.add(Menu.NONE, 14, Menu.NONE,
                    activity.getString2(R.string.menu_quick_config)).setIcon(R.drawable.ic_menu_quick);

        n.add(Menu.NONE, 37, Menu.NONE,
                activity.getString2(R.string.menu_reports)).setIcon(R.drawable.ic_menu_reports);

        addIntranetItem(n);
        addCommonItems(n, false); // bugs etc.

        return true;
    }

    /**
     * Compact variant: the three-item system submenu, day closing (48), then the common items
     * without account items. Id 48 casts the screen to InicioDia on selection.
     */
    public boolean buildShortMenu(Menu menu) {
        MenuWrapper nav = new MenuWrapper(menu);
        addCompactSettingsMenu(nav);
        menu.add(Menu.NONE, 48, Menu.NONE,
                activity.getString2(R.string.menu_day_closing)).setIcon(R.drawable.ic_menu_day);

        addCommonItems(nav, false);

        return true;
    }

    /**
     * Builds the main menu without the reports item.
     */
    public boolean prepareMenu(Menu menu) {
        buildMainMenu(menu, false);
        return true;
    }

    /**
     * Shared tail of buildStartMenu, which passes false. The help item is added only when
     * includeHelp is true.
     */
    public boolean buildMenuWithOptions(Menu menu, boolean includeHelp) {
        MenuWrapper nav = new MenuWrapper(menu);
        if (includeHelp)
            addHelpItem(nav);
        addRouteItems(nav);
        addSettingsMenu(nav);
        addCommonItems(nav, true);
        return true;
    }

    /**
     * Checks are tried in a fixed order: app entries (ids of 100 or more) first, then group 49,
     * then the id switch. Only the switch's matches return true; a match in either of the first
     * two checks returns false, and an id with no case also returns false.
     */
    public boolean onMenuItemSelected(int groupId, MenuItem item, BaseActivity screen) {
        if (launchRouteApp(item))
            return false;

        if (handleGroupItem(item, screen))
            return false;

        switch (item.getItemId()) {
            case 10:
                screen.confirmRouteReset();
                return true;

            case 11:
                screen.startRouteFetch();
                return true;

            case 12:
                screen.openServiceStatus();
                return true;

            case 13:
                screen.startCostTypeReload();
                return true;

            case 14:
                screen.openConfiguracao();
                return true;

            case 17:
                screen.exitApp();
                return true;

            case 18:
                screen.openLoginHelper();
                return true;

            case 22:
                screen.openOccurrence();
                return true;

            case 25:
                screen.confirmPendingCheck();
                return true;

            case 26:
                screen.startFullSync();
                return true;

            case 27:
                screen.openConfiguracao();
                return true;

            case 28:
                screen.openLogViewer();
                return true;

            case 30:
                screen.openFormularioAvulso();
                return true;

            case 31:
                screen.openStartOfDay();
                return true;

            case 33:
                screen.openServiceStatus();
                return true;

            case 35:
                screen.openUserData();
                return true;

            case 37:
                screen.openOccurrenceRoute();
                return true;

            case 38:
                screen.openRoutePedagioList();
                return true;

            case 39:
                screen.openAbout();
                return true;

            case 42:
                screen.openRouteCostTabs();
                return true;

            case 44:
                screen.openDeliveryList();
                return true;

            case 45:
                screen.openNoVisit();
                return true;

            case 46:
                screen.confirmPendingItems();
                return true;

            // Ids 47 and 48 assume the screen is an InicioDia; with any other BaseActivity the
            // cast throws ClassCastException.
            case 47:
                ((InicioDia) screen).showDatePicker();
                return true;

            case 48:
                ((InicioDia) screen).showLogoutDialog();
                return true;

            case 50:
                screen.openFormularioAvulso();
                return true;

            case 52:
                screen.openDeliveryMap();
                return true;

            case 53:
                screen.startOccurrenceTypeReload();
                return true;

            case 54:
                screen.openNewRouteList();
                return true;

            case 55:
                screen.openEndOfDay();
                return true;

            case 56:
                screen.openDeliveryList();
                return true;

            case 57:
                screen.openManual();
                return true;

            case 58:
                screen.openLunchBreak();
                return true;

            case 59:
                screen.openRestBreak();
                return true;

            case 60:
                screen.openOvernightBreak();
                return true;

            // The only case that starts an activity directly instead of calling a screen method.
            case 61:
                screen.startActivity(new Intent(screen, Emergencia.class));
                return true;

            case 99:
                screen.openIntranet();
                return true;

        }

        return false;

    }

}
