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

public class MenuVisibilityHandler {

    private final Environment2 activity;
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
     * Uses the same enabled-count rule as the builder, but both branches only make items visible.
     * Items whose setting is off keep the visibility they had before. findItem returning null for
     * an id missing from the menu would throw here.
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
            // The item with this id is made visible whenever at least one toggle is enabled.
            menu.findItem(2131362234).setVisible(true);
            if (settings().isPendenciesEnabled())
                menu.findItem(2131362223).setVisible(true);
            if (settings().isExportEnabled())
                menu.findItem(2131362233).setVisible(true);
            if (settings().isSyncEnabled())
                menu.findItem(2131362249).setVisible(true);
            if (settings().isMetricsEnabled())
                menu.findItem(2131362230).setVisible(true);
        } else {
            menu.findItem(2131362234).setVisible(true);
            if (settings().isPendenciesEnabled())
                menu.findItem(2131362223).setVisible(true);
            if (settings().isExportEnabled())
                menu.findItem(2131362233).setVisible(true);
            if (settings().isSyncEnabled())
                menu.findItem(2131362249).setVisible(true);
            if (settings().isMetricsEnabled())
                menu.findItem(2131362230).setVisible(true);
        }

        return menu;
    }

    private Settings2 settings() {
        return configuration.first();
    }

    private int countEnabled(boolean[] pendencies) {
        int counter = 0;
        for (boolean b : pendencies)
            if (b)
                counter++;
        return counter;
    }

    /**
     * Runs the visibility marking first, then hides quick config when it is disabled and hides
     * reports when isReport is false. Hiding is never undone here, so on a reused menu the caller
     * must restore visibility itself.
     */
    public Menu applyVisibility(Menu menu, boolean isReport) {
        Menu w = markVisibleItems(menu);
        if (!settings().isQuickConfigEnabled()) // Configurações
            w.findItem(2131362228).setVisible(false);

        if (!isReport)
            w.findItem(2131362261).setVisible(false);

        return w;
    }

    public Menu passThroughMenu(Menu menu) {
        return menu;
    }

    /**
     * Hides the status item when isReport is false. Hides the two package items when there is no
     * user account or this is not an admin app.
     */
    public Menu applyAdminVisibility(Menu menu, boolean isReport, boolean isAdminApp) {
        if (!isReport)
            menu.findItem(2131362232).setVisible(false);

        if (UserAccount.getInstance() == null || !isAdminApp) {
            menu.findItem(2131362227).setVisible(false);
            menu.findItem(2131362237).setVisible(false);
        }

        return menu;
    }

    /**
     * Dispatches on resource ids, plus the literal ids 10 and 42. The matching case for 2131362256
     * consumes the selection without taking any action.
     */
    public boolean handleItemSelected(int groupId, MenuItem item, BaseActivity2 screen) {
        switch (item.getItemId()) {
            case 10:
                screen.syncRoute();
                return true;

            case 42:
                screen.openDeliveryMap();
                return true;

            case 2131362223:
                screen.openServiceStatus();
                return true;

            case 2131362225:
                screen.openReturnOccurrence();
                return true;

            case 2131362226:
                screen.openSystemLog();
                return true;

            case 2131362227:
                screen.openNoVisit();
                return true;

            case 2131362228:
                screen.openSettings();
                return true;

            case 2131362230:
                screen.startCostTypeReload();
                return true;

            case 2131362231:
                screen.openManual();
                return true;

            case 2131362232:
                screen.openServiceStatus();
                return true;

            case 2131362233:
                screen.confirmPendingItems();
                return true;

            case 2131362235:
                screen.confirmLogout();
                return true;

            case 2131362236:
                screen.openEndOfDay();
                return true;

            case 2131362237:
                screen.openFormList();
                return true;

            case 2131362240:
                screen.openFormsLog();
                return true;

            case 2131362241:
                screen.openDayStart();
                return true;

            case 2131362242:
                screen.openTollList();
                return true;

            case 2131362245:
                screen.openDeliveryMap();
                return true;

            case 2131362246:
                screen.openDeliveryList();
                return true;

            case 2131362247:
                screen.openOccurrence();
                return true;

            case 2131362248:
                screen.openUserData();
                return true;

            case 2131362249:
                screen.startRouteCheck();
                return true;

            case 2131362250:
                screen.openSettings();
                return true;

            case 2131362251:
                screen.openLoginHelper();
                return true;

            case 2131362252:
                screen.confirmRouteReset();
                return true;

            case 2131362253:
                screen.openAbout();
                return true;

            case 2131362254:
                screen.openFormList();
                return true;

            case 2131362255:
                screen.openNewRouteList();
                return true;

            // Returns true with no action, so the selection is consumed and goes no further.
            case 2131362256:
                return true;

            case 2131362257:
                screen.openServiceStatus();
                return true;

            case 2131362259:
                screen.openDeliveryList();
                return true;

            case 2131362260:
                screen.openUserData();
                return true;

            case 2131362261:
                screen.openReturnOccurrence();
                return true;
        }

        return false;
    }
}
