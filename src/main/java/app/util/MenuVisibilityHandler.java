/*
 * Adjusts the visibility of items in a menu built from resource ids and dispatches selections by
 * those ids. markVisibleItems only ever turns items on, from the four data flags in the settings.
 * applyVisibility and applyAdminVisibility only ever turn items off, from the quick-config
 * setting, the isReport and isAdminApp arguments, and whether a user account exists. Every item
 * these methods look up must already be in the menu passed in, because each findItem result is
 * used without a null check. Settings are re-read through settings() on each check.
 */
package app.util;

import app.data.Settings2;
import app.data.UserAccount;

import app.core.Environment2;
import app.core.Matcher2;
import app.core.Metrics;
import app.core.Slots;

import android.view.Menu;
import android.view.MenuItem;

import br.com.seldevo.android.view.BaseActivity2;
import br.com.seldevo.android.R;

public class MenuVisibilityHandler {

    /**
     * Only assigned here; the visibility and dispatch methods below do not read this field.
     */
    private final Environment2 activity;
    /**
     * Source of the Settings2 flags read on every check.
     */
    private final Slots configuration;
    private final Matcher2 routeRegistry;
    private final Metrics menuHost;

    public MenuVisibilityHandler(Environment2 activity, Slots configuration,
                                 Matcher2 routeRegistry, Metrics menuHost) {
        this.activity = activity;
        this.configuration = configuration;
        this.routeRegistry = routeRegistry;
        this.menuHost = menuHost;
    }

    /**
     * With no data flag on, returns the menu untouched. Otherwise it shows the data item, plus the
     * pending, close-day-pending, sync-settings and cost-types items for whichever of the four
     * flags are on. The one-flag and several-flag branches make the same calls, so for example
     * pending plus sync on shows data, pending and sync settings. Items are never hidden here.
     */
    private Menu markVisibleItems(Menu menu) {
        boolean report = settings().isPendenciesEnabled();
        boolean export = settings().isExportEnabled();
        boolean sync = settings().isSyncEnabled();
        boolean check_metrics = settings().isMetricsEnabled();

        boolean[] pendencies = new boolean[]{
                report, export, sync, check_metrics
        };
        int pendenciesCount = countEnabled(pendencies);

        if (pendenciesCount == 0)
            return menu;

        if (pendenciesCount == 1) {
            menu.findItem(R.id.menu_item_data).setVisible(true);
            if (settings().isPendenciesEnabled())
                menu.findItem(R.id.menu_item_pending).setVisible(true);
            if (settings().isExportEnabled())
                menu.findItem(R.id.menu_item_close_day_pending).setVisible(true);
            if (settings().isSyncEnabled())
                menu.findItem(R.id.menu_item_sync_settings).setVisible(true);
            if (settings().isMetricsEnabled())
                menu.findItem(R.id.menu_item_cost_types).setVisible(true);
        } else {
            menu.findItem(R.id.menu_item_data).setVisible(true);
            if (settings().isPendenciesEnabled())
                menu.findItem(R.id.menu_item_pending).setVisible(true);
            if (settings().isExportEnabled())
                menu.findItem(R.id.menu_item_close_day_pending).setVisible(true);
            if (settings().isSyncEnabled())
                menu.findItem(R.id.menu_item_sync_settings).setVisible(true);
            if (settings().isMetricsEnabled())
                menu.findItem(R.id.menu_item_cost_types).setVisible(true);
        }

        return menu;
    }

    private Settings2 settings() {
        return configuration.first();
    }

    /**
     * Number of true entries in the array, from 0 to its length.
     */
    private int countEnabled(boolean[] pendencies) {
        int counter = 0;
        for (boolean b : pendencies)
            if (b)
                counter++;
        return counter;
    }

    /**
     * Runs markVisibleItems first, then may hide items. Quick config is hidden when its setting is
     * off, and return occurrence is hidden when isReport is false. The returned menu is the same
     * instance that was passed in.
     */
    public Menu applyVisibility(Menu menu, boolean isReport) {
        Menu w = markVisibleItems(menu);
        if (!settings().isQuickConfigEnabled()) // Configurações
            w.findItem(R.id.menu_item_quick_config).setVisible(false);

        if (!isReport)
            w.findItem(R.id.menu_item_return_occurrence).setVisible(false);

        return w;
    }

    /**
     * Returns its argument unchanged.
     */
    public Menu passThroughMenu(Menu menu) {
        return menu;
    }

    /**
     * Hides the status item when isReport is false. Hides the no-visit and walk-in-forms items
     * when no UserAccount instance exists or when isAdminApp is false. Items are never shown here,
     * so it relies on the menu's existing visibility for all other cases.
     */
    public Menu applyAdminVisibility(Menu menu, boolean isReport, boolean isAdminApp) {
        if (!isReport)
            menu.findItem(R.id.menu_item_status).setVisible(false);

        if (UserAccount.getInstance() == null || !isAdminApp) {
            menu.findItem(R.id.menu_item_no_visit).setVisible(false);
            menu.findItem(R.id.menu_item_walk_in_forms).setVisible(false);
        }

        return menu;
    }

    /**
     * Dispatches on resource ids, plus the literal ids 10 and 42. The matching case for R.id.menu_item_system
     * consumes the selection without taking any action.
     */
    public boolean handleItemSelected(int groupId, MenuItem item, BaseActivity2 screen) {
        // Java rejects duplicate case labels, so no resource id used below can equal 10 or 42.
        // Several ids share one action: pending, status and debug tools all call
        // openServiceStatus. An unknown id returns false.
        switch (item.getItemId()) {
            case 10:
                screen.syncRoute();
                return true;

            case 42:
                screen.openDeliveryMap();
                return true;

            case R.id.menu_item_pending:
                screen.openServiceStatus();
                return true;

            case R.id.menu_item_route_occurrence:
                screen.openReturnOccurrence();
                return true;

            case R.id.menu_item_app_log:
                screen.openSystemLog();
                return true;

            case R.id.menu_item_no_visit:
                screen.openNoVisit();
                return true;

            case R.id.menu_item_quick_config:
                screen.openSettings();
                return true;

            case R.id.menu_item_cost_types:
                screen.startCostTypeReload();
                return true;

            case R.id.menu_item_help:
                screen.openManual();
                return true;

            case R.id.menu_item_status:
                screen.openServiceStatus();
                return true;

            case R.id.menu_item_close_day_pending:
                screen.confirmPendingItems();
                return true;

            case R.id.menu_item_logout:
                screen.confirmLogout();
                return true;

            case R.id.menu_item_close_day:
                screen.openEndOfDay();
                return true;

            case R.id.menu_item_walk_in_forms:
                screen.openFormList();
                return true;

            case R.id.menu_item_delivery_data:
                screen.openFormsLog();
                return true;

            case R.id.menu_item_start_day:
                screen.openDayStart();
                return true;

            case R.id.menu_item_tolls:
                screen.openTollList();
                return true;

            case R.id.menu_item_delivery_map:
                screen.openDeliveryMap();
                return true;

            case R.id.menu_item_delivery_list:
                screen.openDeliveryList();
                return true;

            case R.id.menu_item_delivery_occurrence:
                screen.openOccurrence();
                return true;

            case R.id.menu_item_user:
                screen.openUserData();
                return true;

            case R.id.menu_item_sync_settings:
                screen.startRouteCheck();
                return true;

            case R.id.menu_item_settings:
                screen.openSettings();
                return true;

            case R.id.menu_item_helpers:
                screen.openLoginHelper();
                return true;

            case R.id.menu_item_reset_data:
                screen.confirmRouteReset();
                return true;

            case R.id.menu_item_about:
                screen.openAbout();
                return true;

            case R.id.menu_item_form_list:
                screen.openFormList();
                return true;

            case R.id.menu_item_new_routes:
                screen.openNewRouteList();
                return true;

            case R.id.menu_item_system:
                return true;

            case R.id.menu_item_debug_tools:
                screen.openServiceStatus();
                return true;

            case R.id.menu_item_deliveries:
                screen.openDeliveryList();
                return true;

            case R.id.menu_item_user_data:
                screen.openUserData();
                return true;

            case R.id.menu_item_return_occurrence:
                screen.openReturnOccurrence();
                return true;
        }

        return false;
    }
}
