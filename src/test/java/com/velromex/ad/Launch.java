package com.velromex.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;

/**
 * The start, not a test: with no device here, the app runs under Robolectric, and this does the
 * device's part (starting and ending the activities the app asks for, the player's answer to the
 * permission request) and the game's (its calls into MainActivity).
 * mvn test -Dtest=Launch [-Dactivity=SplashActivity] [-Dgrant=false] [-Dcalls=showBannerAd:true,doPay:100]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** The live activities, the resumed one first. */
    static final Deque<ActivityController<? extends Activity>> live = new ArrayDeque<>();
    static boolean grant = true;
    private static int toastsSeen;

    @Test
    public void run() throws Exception {
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg)); // the Application's start
        ShadowLog.stream = System.out;
        grant = !"false".equals(System.getProperty("grant"));
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        start(name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name));
        settle();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (!call.isEmpty()) {
                call(call);
            }
        }
        System.out.println("Ends on: " + (live.isEmpty() ? "no activity" : live.peek().get().getLocalClassName()));
    }

    /** One call of the game into MainActivity, as "name" or "name:argument". */
    private static void call(String call) throws Exception {
        String[] parts = call.split(":");
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(parts[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == parts.length - 1) {
                System.out.println("Game calls " + call);
                Object[] args = parts.length == 1 ? new Object[0] : new Object[] {
                        method.getParameterTypes()[0] == int.class ? Integer.valueOf(parts[1]) : Boolean.valueOf(parts[1])};
                method.invoke(null, args);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("MainActivity has no call " + call);
    }

    /** Starts an activity over the resumed one, which is paused. */
    static Activity start(Intent intent) throws Exception {
        if (!live.isEmpty()) {
            live.peek().pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starts " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        live.push(controller);
        if (controller.get() instanceof MainActivity) {
            waitForBannerTimer(controller.get());
        }
        return controller.get();
    }

    /** MainActivity's banner timer ticks on a thread of its own: wait until its first tick has placed the banner. */
    private static void waitForBannerTimer(Activity main) throws InterruptedException {
        int banner = main.getResources().getIdentifier("NativeBanner_layout", "id", main.getPackageName());
        for (int i = 0; i < 250 && main.findViewById(banner) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper, answers the permission request, starts and ends activities, until nothing is left to do. */
    static void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean busy = true;
        while (busy) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            do {
                main.runToEndOfTasks();
            } while (!main.getNextScheduledTaskTime().isZero());
            busy = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) { // not the system's permission dialog
                    start(next);
                    busy = true;
                }
            }
            for (Iterator<ActivityController<? extends Activity>> it = live.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> controller = it.next();
                if (controller.get().isFinishing()) {
                    boolean resumed = controller == live.peek();
                    end(controller, resumed);
                    it.remove();
                    if (resumed && !live.isEmpty()) {
                        live.peek().resume();
                    }
                    busy = true;
                }
            }
            if (!live.isEmpty() && answerPermissions(live.peek().get())) {
                busy = true;
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void end(ActivityController<? extends Activity> controller, boolean resumed) {
        System.out.println("Ends " + controller.get().getLocalClassName());
        (resumed ? controller.pause() : controller).stop().destroy();
    }

    /** The player's answer to an open permission request: all granted, or with -Dgrant=false all denied. */
    private static boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.isFinishing()) {
            return false;
        }
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        System.out.println("Player " + (grant ? "grants " : "denies ") + Arrays.toString(asked));
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
        return true;
    }
}
