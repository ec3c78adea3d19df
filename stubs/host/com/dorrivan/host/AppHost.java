package com.dorrivan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for an Android device (the host, not rebuilt): runs the app under Robolectric as a
 * device would. It starts the backend stand-in, grants the manifest's permissions (as an install
 * with -g does), launches the launcher activity or the one named as the first argument, and
 * follows each activity and service the app starts. Commands on standard input, one a line:
 * {@code click <text>}, {@code back}, {@code shot <file.png>}, and those of DcHostActivity. After
 * each it lets the loopers and threads run and prints new toasts, dialog texts and the SDK's log
 * lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Intents for other apps: a browser, the installer, the store.
     */
    public static final List<Intent> outsideIntents = new ArrayList<>();
    private static final Map<Dialog, String> dialogTexts = new HashMap<>();
    private static int toastsSeen;
    private static int logsSeen;

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("host.activity", args[0]);
        }
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start(System.getProperty("host.activity"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("click ")) {
                click(line.substring(6));
            } else if (line.equals("back")) {
                back();
            } else if (line.startsWith("shot ")) {
                shot(line.substring(5));
            } else if (top() instanceof DcHostActivity) {
                ((DcHostActivity) top()).command(line);
            } else if (!line.isEmpty()) {
                System.out.println("unknown command: " + line);
            }
            settle();
        }
    }

    /**
     * Grants the manifest's permissions, launches the activity (the launcher when null) and lets it
     * settle.
     */
    public static Activity start(String activityName) throws Exception {
        Backend.start();
        activities.clear();
        outsideIntents.clear();
        dialogTexts.clear();
        toastsSeen = 0;
        logsSeen = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        launch(activityName == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activityName));
        settle();
        return top();
    }

    private static void launch(Intent intent) throws Exception {
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + clazz.getName());
        activities.add(Robolectric.buildActivity(clazz, intent).setup().get());
    }

    /**
     * The newest activity that is not finishing.
     */
    public static Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper, in step with time, and follows started activities and services until
     * nothing has changed for a while; then prints what is new.
     */
    public static void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        String last = "";
        // Time here moves only when this loop idles the main looper, 50 ms of clock per pass, not
        // in step with a device's clock. The loop ends after ten passes in a row with the same
        // counts and no task due within 3 s, or after 20 s of wall time. A task scheduled further
        // ahead stays unrun until a later command settles again.
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < deadline; ) {
            looper.idleFor(Duration.ofMillis(50));
            follow();
            long next = looper.getNextScheduledTaskTime().toMillis();
            String now = activities.size() + "/" + ShadowToast.shownToastCount() + "/" + ShadowLog.getLogs().size()
                    + "/" + ShadowDialog.getShownDialogs().size() + "/" + Backend.count();
            boolean pending = next != 0 && next - SystemClock.uptimeMillis() < 3000;
            quiet = now.equals(last) && !pending ? quiet + 1 : 0;
            last = now;
            Thread.sleep(20);
        }
        report();
    }

    private static void follow() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                launch(intent);
            } else {
                System.out.println("intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
                // An intent with no component, such as one for a browser, is only printed and kept
                // in outsideIntents; no other app opens for it as it would on a device.
                outsideIntents.add(intent);
            }
        }
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            Class<? extends Service> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            System.out.println("service: " + clazz.getName());
            // Each started service is created and given a single start command (flags 0, start id
            // 1) right away, with no binding and no stop. A device would run the service through
            // its own lifecycle instead.
            Robolectric.buildService(clazz, intent).create().startCommand(0, 1);
        }
    }

    private static void report() throws Exception {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + toastText(toasts.get(toastsSeen)));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            String text = dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
            if (!text.isEmpty() && !text.equals(dialogTexts.put(dialog, text))) {
                System.out.println("dialog: " + text);
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if ("DYB_SDK".equals(item.tag) || "VIVOTAG".equals(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
    }

    public static List<String> toasts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toastText(toast));
        }
        return texts;
    }

    private static String toastText(Toast toast) throws Exception {
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        return String.valueOf(text.get(Shadow.extract(toast)));
    }

    /**
     * The texts of the shown text views under view, and the page of a web view, joined by " | ".
     */
    public static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof WebView) {
            ShadowWebView page = shadowOf((WebView) view);
            return "page " + (page.getLastLoadedUrl() != null ? page.getLastLoadedUrl() : page.getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Clicks the shown view with that text, or the link span with that text, in the topmost
     * window that has one.
     */
    public static boolean click(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (click(windows.get(i), text)) {
                return true;
            }
        }
        System.out.println("nothing shows: " + text);
        return false;
    }

    private static boolean click(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView) {
            CharSequence content = ((TextView) view).getText();
            if (text.contentEquals(content)) {
                // a tap reaches the nearest clickable view, as a touch would
                View target = view;
                // A device delivers a tap as touch events through dispatchTouchEvent. Here
                // performClick is called directly on the first clickable view up the parent chain,
                // so touch listeners and pressed states are never involved.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return true;
            }
            if (content instanceof Spanned) {
                Spanned spanned = (Spanned) content;
                for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                        // A link is fired by calling the span's onClick directly, not through the
                        // text view's movement method as a touch on a device would.
                        span.onClick(view);
                        return true;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Presses back on the showing dialog, else on the top activity.
     */
    public static void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            return;
        }
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Saves the topmost shown window as a PNG.
     */
    public static void shot(String file) throws Exception {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("shot: " + file);
                return;
            }
        }
    }
}
