package app.testing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.Environment2;
import app.data.Settings2;
import app.database.routing.BaseDao;
import app.database.routing.ConfiguracaoDao;
import app.model.ConfigStore;
import app.routing.RoutingDatabaseHelper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app's screens give its components (database, files, services, preferences), over a new
 * routing database each test: the process-wide state the app keeps (BaseDao's connection, the
 * current settings, the preferences store) is cleared first.
 */
public class TestEnvironment implements Environment2 {
    private final Context context = RuntimeEnvironment.getApplication();

    public TestEnvironment() {
        clear(BaseDao.class, "database");
        clear(ConfigStore.class, "instance");
        clear(app.data.WorkDay.class, "instance");
        clear(app.data.RouteSession.class, "instance");
        clear(app.data.UserAccount.class, "instance");
        clear(app.data.ConfigRecord.class, "instance");
        clear(app.data.MfaSettings.class, "instance");
        clear(registry.ComponentProviderImpl.class, "sharedCache");
        clear(messages.BaseMessageHandler.class, "helper");
        app.route.RouteRegistry.clearRegistry();
        app.route.RouteManager2.resetState();
        Settings2.setCurrent(null);
        RoutingDatabaseHelper.createAllTables(context);
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the server setting as the settings screen does (in the Configuracao row) and points
     * the update check's version file at the stand-in.
     */
    public Settings2 serverAt(int port) {
        Settings2 settings = new Settings2();
        settings.setUrlBaseServico("https://127.0.0.1:" + port + "/RESTServiceRouting/Android4.svc");
        new ConfiguracaoDao(this).insert(settings);
        preferences().setVersionUrl("https://127.0.0.1:" + port + "/version.txt");
        return settings;
    }

    /**
     * The app's components on a device activated for scenario DEMO (code 10) whose server
     * setting points at the stand-in, with a GPS fix at hand.
     */
    public registry.ComponentProviderImpl activatedDevice(int port) {
        Settings2 settings = serverAt(port);
        settings.setNomeCenario("DEMO");
        registry.ComponentProviderImpl provider = new registry.ComponentProviderImpl(this);
        provider.slots().removeSlot(settings);
        // What the device's activation stores: the scenario it belongs to.
        app.data.ConfigRecord device = provider.spec().fallback();
        device.setScenarioCode(10);
        device.setScenarioName("DEMO");
        provider.spec().matchesEntry(device);
        gps(-23.55, -46.63);
        return provider;
    }

    /** Downloads a route as the start-of-day screen asks for it. */
    public app.route.OperationResult download(registry.ComponentProviderImpl provider, String routeCode) {
        app.common.RouteDescriptor request = new app.common.RouteDescriptor();
        request.setRouteCode(routeCode);
        request.setAppVersion("1.0");
        request.setCompanyCode("7");
        request.setPlate("ABC1D23");
        request.setDocumentField("Joao");
        request.setCargoCode("12345");
        request.setSettings(provider.slots().first());
        request.setDeviceId("356938035643809");
        return provider.controller().loadRoute(request);
    }

    public int count(String table) {
        try (android.database.Cursor c = openDatabase("routing").rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A fix from the GPS provider, as the device reports it. */
    public void gps(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf(manager).simulateLocation(fix);
    }

    public SQLiteDatabase openDatabase(String name) {
        return context.openOrCreateDatabase(name, 0, null);
    }

    public FileOutputStream openOutput(String name) {
        try {
            return context.openFileOutput(name, Context.MODE_APPEND);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public Context appContext() {
        return context;
    }

    public Object getService(String name) {
        return context.getSystemService(name);
    }

    public String getString2(int resId) {
        return context.getString(resId);
    }

    public ConfigStore preferences() {
        return ConfigStore.getInstance(context);
    }
}
