/*
 * Runs the app from a plain main method. It starts the API server from its saved settings, runs
 * the single Robolectric test in Screen through JUnitCore, prints the trace of each failure, stops
 * the server and exits with 0 on success or 1 otherwise. Screen keeps the activity on screen in
 * current. start builds an activity, follow drains every started intent and prints the final view
 * tree, and click presses a view by id name and follows again. run chains these together and can
 * then draw the last screen to a PNG.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import elephant.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the replacement API server, launches the manifest's launcher activity under
 * Robolectric, follows the activities it starts and prints the screen reached as a view tree.
 * Options: -Dclick=id1,id2 clicks views by id name, -Dscreenshot=file.png draws the last screen.
 */
public class RunApp {

    public static void main(String[] args) {
        ApiServer server = ApiServer.startFromSetting();
        // JUnitCore runs Screen under its RobolectricTestRunner, which provides the Android
        // environment a plain main method lacks.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exit status 0 means every test passed; System.exit also ends the JVM even if other
        // threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes View.draw produce real pixels, which the screenshot relies on.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        /**
         * The activity the run is on. start results replace it, and click and the screenshot act
         * on it.
         */
        private Activity current;

        @Test
        public void run() throws Exception {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolves the manifest's launcher activity for this package only.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            // The explicit class name is needed because start loads the class from the intent's
            // component.
            current = start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            follow();
            // The guide screen is passed through with its start button.
            if (current.getClass().getSimpleName().equals("GuideActivity")) {
                click("btn_guide_start");
            }
            // An unset property splits to one empty string, which the emptiness check skips, so no
            // clicks happen.
            for (String id : System.getProperty("click", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    click(id.trim());
                }
            }
            String screenshot = System.getProperty("screenshot", "");
            if (!screenshot.isEmpty()) {
                View root = current.getWindow().getDecorView();
                // The bitmap takes the decor view's current laid-out size.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(screenshot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + screenshot);
            }
        }

        private Activity start(Intent intent) throws ClassNotFoundException {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        /** Lets time pass and replies arrive, moving to each activity that gets started, then prints the screen. */
        private void follow() throws Exception {
            while (true) {
                settle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent without an explicit component cannot be built by start, so following
                // stops there.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                current = start(next);
            }
            System.out.println("== " + current.getClass().getName());
            print(current.getWindow().getDecorView(), "");
        }

        private void settle() throws InterruptedException {
            // 30 rounds move the main looper clock 3 seconds in 100 ms steps. The 50 ms real
            // sleeps, 1.5 seconds in all, give background replies time to arrive.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }

        private void click(String idName) throws Exception {
            int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
            // getIdentifier returns 0 for an unknown name, so no view lookup is tried.
            View view = id == 0 ? null : current.findViewById(id);
            System.out.println("-- click " + idName + (view == null ? ": no such view" : ""));
            if (view != null) {
                view.performClick();
                // Following after the click picks up any screen the click started and prints the
                // new tree.
                follow();
            }
        }

        private void print(View view, String indent) {
            // A GONE view is skipped with its whole subtree; INVISIBLE views are still printed.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // a generated id
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Newlines become spaces so each view stays on one printed line.
                line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level of nesting adds two spaces of indent.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
