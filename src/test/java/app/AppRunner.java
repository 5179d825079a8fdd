package app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The start of the app for a person: Android's part under Robolectric. It starts the backend's
 * stand-in (port -Dport, 8443 by default), launches the manifest's launcher as Android would,
 * follows every activity the app starts (handing results back) and plays the user's steps from
 * -Dsteps=FILE, one a line: click ID, type ID TEXT, check ID, select ID POS, item ID POS, menu ID,
 * back, dialog positive|negative|neutral, wait SECONDS, gps LAT LON, push TYPE FILE, scan TEXT,
 * draw ID, photo, tab N, net off|on, refuse on|off. ID is an R.id name, or #N: the Nth visible view
 * of the kind the step needs (on the screen, then in its dialog). After each
 * step it prints the screen (activity, texts with their ids, toasts, dialogs), the stand-in's
 * requests, notifications and other apps opened during the step, and writes a PNG to
 * target/screens/. Named so that the ordinary test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
// The JDK serves and checks the stand-in's TLS; Conscrypt as the JVM provider breaks its handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private final Deque<Entry> stack = new ArrayDeque<>();
    // Every screen and service started, for what reaches them all (a GPS fix).
    private final List<Context> contexts = new ArrayList<>();
    private int shot;
    private int toasts;
    private ShadowActivity.PermissionsRequest answered;
    private StubServer server;
    private NetworkInfo network;
    // What the screen asked of another app (barcode scanner, camera), and its request code.
    private Intent outside;
    private int outsideRequest = -1;
    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    // The stand-in's requests (from its threads), notifications already shown, services and other apps started.
    private final java.util.Queue<String> requests = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private java.util.Map<String, String> notified = new java.util.HashMap<>();
    private final List<String> others = new ArrayList<>();

    /** A started activity, and the request code its starter waits on (-1: none). */
    private static class Entry {
        final ActivityController<Activity> controller;
        final int requestCode;

        Entry(ActivityController<Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        server = StubServer.start(Integer.getInteger("port", 8443));
        server.log(requests::add);
        try {
            // As on a device, DCIM lies inside the external storage.
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            // The device has been on for a while when the driver opens the app.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            Application app = RuntimeEnvironment.getApplication();
            // The settings tabs don't render under Robolectric: the server setting is stored
            // through the app's own settings store, pointing at the stand-in.
            new app.testing.TestEnvironment().serverAt(server.port());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch, -1);
            settle();
            print("start");
            String steps = System.getProperty("steps");
            List<String> lines = steps == null ? List.of() : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                step(line.trim());
                settle();
                print(line.trim());
            }
        } finally {
            // What reached the stand-in in parts (photos and videos).
            for (String upload : new String[] {"ImagemEntregaParte", "ImagemEntregaFinal", "VideoEntregaParte", "VideoEntregaFinal"}) {
                System.out.println("   stand-in received " + upload + ": " + server.count(upload));
            }
            server.stop();
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent);
        Entry previous = stack.peek();
        if (previous != null && !previous.activity().isFinishing()) {
            previous.controller.pause();
        }
        stack.push(new Entry(controller, requestCode));
        contexts.add(controller.get());
        controller.setup();
    }

    /** Runs the main looper, then follows what the app did: activities started, finished. */
    private void settle() throws ClassNotFoundException {
        for (int round = 0; round < 50; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            if (stopped != null && stopped.getComponent() != null) {
                org.robolectric.android.controller.ServiceController<?> running = services.remove(Class.forName(stopped.getComponent().getClassName()));
                if (running != null) {
                    running.destroy();
                    others.add("service stopped " + running.get().getClass().getSimpleName());
                    running();
                }
                continue;
            }
            Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                // Android creates the service the app started and hands it the intent.
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>)
                        Class.forName(service.getComponent().getClassName());
                org.robolectric.android.controller.ServiceController<?> running = services.get(type);
                if (running == null) {
                    running = Robolectric.buildService(type, service).create();
                    services.put(type, running);
                    contexts.add(running.get());
                    others.add("service started " + type.getSimpleName());
                    running();
                }
                running.withIntent(service).startCommand(0, services.size());
                continue;
            }
            Activity top = current();
            if (top == null) {
                return;
            }
            ShadowActivity shadow = Shadows.shadowOf(top);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                // The person allows what the system's permission dialog asks.
                answered = asked;
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
                continue;
            }
            // Robolectric records each start twice (the app's list and the for-result list).
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(top.getPackageName())) {
                start(started, forResult != null ? forResult.requestCode : -1);
                continue;
            }
            if (started != null && android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(started.getAction())) {
                // The person allows the system's battery dialog.
                android.os.PowerManager power = (android.os.PowerManager) top.getSystemService(Context.POWER_SERVICE);
                Shadows.shadowOf(power).setIgnoringBatteryOptimizations(top.getPackageName(), true);
                continue;
            }
            if (started != null && forResult != null && forResult.requestCode >= 0) {
                // Another app (barcode scanner, camera) answers through the "scan" or "photo" step.
                outside = started;
                outsideRequest = forResult.requestCode;
            } else if (started != null) {
                // Another app (maps, phone, browser) opens over this one.
                others.add("other app " + started.getAction() + " " + started.getData());
            }
            if (top.isFinishing()) {
                Entry done = stack.pop();
                int resultCode = Shadows.shadowOf(top).getResultCode();
                Intent data = Shadows.shadowOf(top).getResultIntent();
                if (top.isResumed()) {
                    done.controller.pause();
                }
                done.controller.stop().destroy();
                Entry below = stack.peek();
                if (below != null) {
                    if (done.requestCode >= 0) {
                        Shadows.shadowOf(below.activity()).callOnActivityResult(done.requestCode, resultCode, data);
                    }
                    // A screen that has called finish() is not shown again.
                    if (!below.activity().isFinishing()) {
                        below.controller.restart().resume();
                    }
                }
                continue;
            }
            return;
        }
    }

    /** The services Android knows as running: those started and not stopped. */
    private void running() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(RuntimeEnvironment.getApplication(), type);
            info.started = true;
            list.add(info);
        }
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** The dialog showing over the current screen (made with its context), or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context owner = d.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (d.isShowing() && (!(owner instanceof Activity) || owner == current())) {
                return d;
            }
        }
        return null;
    }

    /** An R.id name, or #N: the Nth visible view of the kind (null: clickable) on the screen, then in the dialog. */
    private View view(String name, Class<?> kind) {
        Activity top = current();
        Dialog dialog = dialog();
        View v = null;
        if (name.startsWith("#")) {
            List<View> found = new ArrayList<>();
            collect(top.getWindow().getDecorView(), kind, found);
            if (dialog != null) {
                collect(dialog.getWindow().getDecorView(), kind, found);
            }
            int n = Integer.parseInt(name.substring(1));
            v = n < found.size() ? found.get(n) : null;
        } else {
            int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
            v = top.findViewById(id);
            if (v == null && dialog != null) {
                v = dialog.findViewById(id);
            }
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + top.getClass().getSimpleName());
        }
        return v;
    }

    private static void collect(View v, Class<?> kind, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (kind == null ? v.isClickable() : kind.isInstance(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), kind, found);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity top = current();
        switch (w[0]) {
            case "click": {
                View v = view(w[1], null);
                if (v.isEnabled()) {
                    v.performClick();
                }
                break;
            }
            case "type":
                ((EditText) view(w[1], EditText.class)).setText(w.length > 2 ? w[2] : "");
                break;
            case "check":
                ((CompoundButton) view(w[1], CompoundButton.class)).toggle();
                break;
            case "select":
                ((Spinner) view(w[1], Spinner.class)).setSelection(Integer.parseInt(w[2]));
                break;
            case "item": {
                int pos = Integer.parseInt(w[2]);
                View found;
                try {
                    found = view(w[1], AdapterView.class);
                } catch (IllegalArgumentException notList) {
                    found = view(w[1], androidx.recyclerview.widget.RecyclerView.class);
                }
                if (found instanceof androidx.recyclerview.widget.RecyclerView) {
                    // A grid of cells (GridImagens): the person taps the cell at that place.
                    ((androidx.recyclerview.widget.RecyclerView) found).findViewHolderForAdapterPosition(pos).itemView.performClick();
                    break;
                }
                AdapterView<?> list = (AdapterView<?>) found;
                View row = list.getAdapter().getView(pos, null, list);
                list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
                break;
            }
            case "menu": {
                // An R.id name, or the number of an item the screen adds by code: only an item the
                // screen's options menu shows (submenus included), built as Android builds it.
                int id = w[1].matches("\\d+") ? Integer.parseInt(w[1])
                        : top.getResources().getIdentifier(w[1], "id", top.getPackageName());
                Menu menu = new androidx.appcompat.view.menu.MenuBuilder(top);
                List<MenuItem> shown = new ArrayList<>();
                if (top.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                        && top.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    items(menu, shown);
                }
                MenuItem item = null;
                StringBuilder list = new StringBuilder();
                for (MenuItem each : shown) {
                    item = each.getItemId() == id && each.isEnabled() ? each : item;
                    list.append("\n   item ").append(each.getItemId()).append(" \"").append(each.getTitle()).append('"');
                }
                if (item == null) {
                    throw new IllegalArgumentException("no menu item " + w[1] + " shown on " + top.getClass().getSimpleName() + "; shown:" + list);
                }
                top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                break;
            }
            case "back":
                top.onBackPressed();
                break;
            case "dialog": {
                Dialog dialog = dialog();
                if (dialog == null) {
                    throw new IllegalArgumentException("no dialog on " + top.getClass().getSimpleName());
                }
                int which = w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : w[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(which).performClick();
                } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                    ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
                }
                break;
            }
            case "wait": {
                // The clock moves at once; the app's own threads get up to 12 real seconds.
                double seconds = Double.parseDouble(w[1]);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
                long start = System.currentTimeMillis();
                long until = start + (long) (Math.min(seconds, 12) * 1000);
                while (System.currentTimeMillis() < until && current() == top && !top.isFinishing()) {
                    Thread.sleep(100);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
                // The app reads the wall clock through Calendar: its local time moves the rest.
                long rest = (long) (seconds * 1000) - (System.currentTimeMillis() - start);
                if (rest > 0) {
                    TimeZone zone = TimeZone.getDefault();
                    TimeZone.setDefault(new SimpleTimeZone(zone.getRawOffset() + (int) rest, zone.getID()));
                }
                break;
            }
            case "gps": {
                LocationManager manager = (LocationManager) top.getSystemService(Context.LOCATION_SERVICE);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(w[1]));
                fix.setLongitude(Double.parseDouble(w[2]));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                // A device has one location service: each screen and service ever started gets the fix.
                java.util.Set<LocationManager> managers = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
                managers.add(manager);
                managers.add((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
                for (Context seen : contexts) {
                    managers.add((LocationManager) seen.getSystemService(Context.LOCATION_SERVICE));
                }
                for (LocationManager each : managers) {
                    Shadows.shadowOf(each).simulateLocation(fix);
                }
                break;
            }
            case "push": {
                String[] args = w[2].split("\\s+");
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>)
                        Class.forName("br.com.seldevo.android.services.MessageService");
                Intent message = new Intent(top, type);
                message.putExtra("type", w[1]);
                message.putExtra("body", new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8));
                java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
                Robolectric.buildService(type, message).create().startCommand(0, 1);
                // The service hands the message to a thread of its own: the step lasts until it is handled.
                for (Thread handling : Thread.getAllStackTraces().keySet()) {
                    if (!before.contains(handling) && handling.getName().equals("MessageService")) {
                        handling.join(10000);
                    }
                }
                break;
            }
            case "scan": {
                // The scanner app the screen called hands back the code it read.
                Intent result = new Intent();
                result.putExtra("SCAN_RESULT", w[1]);
                result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
                Shadows.shadowOf(top).callOnActivityResult(outsideRequest, Activity.RESULT_OK, result);
                break;
            }
            case "photo": {
                // The camera app the screen called writes its picture where it was asked to, or
                // hands back a thumbnail.
                Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.DKGRAY);
                Intent result = new Intent();
                android.net.Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    try (OutputStream out = top.getContentResolver().openOutputStream(output)) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                } else {
                    result.putExtra("data", picture);
                }
                Shadows.shadowOf(top).callOnActivityResult(outsideRequest, Activity.RESULT_OK, result);
                break;
            }
            case "draw": {
                // A finger stroke across the view: down, moves, up.
                View pad = view(w[1], View.class);
                long t = SystemClock.uptimeMillis();
                for (int i = 0; i <= 41; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    float x = pad.getWidth() * (0.1f + 0.02f * Math.min(i, 40));
                    float y = pad.getHeight() * (0.5f + 0.3f * (float) Math.sin(Math.min(i, 40) / 4.0));
                    MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, x, y, 0);
                    pad.dispatchTouchEvent(e);
                    e.recycle();
                }
                break;
            }
            case "tab": {
                // TabHost opens the tab's own screen with the intent the app gave that tab.
                android.widget.TabHost host = ((android.app.TabActivity) top).getTabHost();
                host.setCurrentTab(Integer.parseInt(w[1]));
                ShadowTabHost tabs = Shadow.extract(host);
                ShadowTabHost.ShadowTabSpec tab = Shadow.extract(tabs.getCurrentTabSpec());
                start(tab.getContentAsIntent(), -1);
                break;
            }
            case "net": {
                // The device loses or regains its network.
                ConnectivityManager manager = (ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (w[1].equals("off")) {
                    network = network != null ? network : manager.getActiveNetworkInfo();
                    Shadows.shadowOf(manager).setActiveNetworkInfo(null);
                } else if (network != null) {
                    Shadows.shadowOf(manager).setActiveNetworkInfo(network);
                }
                break;
            }
            case "refuse":
                // The backend refuses (or again accepts) every upload.
                server.setRefusing(w[1].equals("on"));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** The visible items of a menu and of its visible submenus (not their headings). */
    /** The items a menu shows, those of its submenus included, as the `menu` step finds them. */
    public static void items(Menu menu, List<MenuItem> found) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.hasSubMenu()) {
                items(item.getSubMenu(), found);
            } else if (item.isVisible()) {
                found.add(item);
            }
        }
    }

    private void print(String step) throws Exception {
        Activity top = current();
        System.out.println("== " + step);
        System.out.println(top == null ? "   (no activity)" : "   activity " + top.getClass().getName());
        // What came during the step: the stand-in's requests, notifications, other apps opened.
        for (String request; (request = requests.poll()) != null; ) {
            System.out.println("   stand-in " + request.replaceAll("^\\S+ .*/([^/ ]+?)(\\.ashx)? -> ", "$1 "));
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.Map<String, String> now = new java.util.HashMap<>();
        for (android.service.notification.StatusBarNotification n : Shadows.shadowOf(notifications).getActiveNotifications()) {
            // Shown once: a notification posted again unchanged (same tag, id and texts) isn't new.
            String shown = "\"" + n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\"";
            String key = n.getTag() + "/" + n.getId();
            now.put(key, shown);
            if (!shown.equals(notified.get(key))) {
                System.out.println("   notification " + shown);
            }
        }
        notified = now;
        for (String other : others) {
            System.out.println("   " + other);
        }
        others.clear();
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        texts(top, root);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("   dialog:");
            texts(top, dialog.getWindow().getDecorView());
        }
        png(root, step);
    }

    private void texts(Activity top, View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String id = v.getId() > 0 ? name(top, v.getId()) : "-";
            String kind = v instanceof EditText ? "edit" : v instanceof android.widget.Button ? "button" : "text";
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0 || v instanceof EditText) {
                System.out.println("   " + kind + " " + id + " \"" + text + "\"");
            }
        }
        if (v instanceof ViewGroup && !(v instanceof AbsListView && ((AbsListView) v).getChildCount() == 0)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(top, group.getChildAt(i));
            }
        }
    }

    private static String name(Activity top, int id) {
        try {
            return top.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private void png(View root, String step) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen target/screens/" + name);
    }
}
