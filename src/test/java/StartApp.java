/*
 * Runs the Walk test outside a test runner and exits with status 0 only when it passes, printing
 * each failure's trace first. Walk starts from the package's launch intent. It repeatedly launches
 * the target activity, captures it, then waits in follow for the next intent that activity starts,
 * for at most four activities. Screens and dialogs share the shot counter, so file names number
 * every picture in capture order. Looper idling and screenText come from AppTest.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import air.com.csj.homedraw.AppTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import standin.backend.BackendStandIn;

/**
 * Starts the app here as a phone does: the stand-ins up, MyApplication created, the manifest's
 * launcher activity started, its timers run, and each activity it starts followed for a few steps.
 * Each screen's class and visible texts are printed and its picture saved under target/screens/.
 * The privacy consent shown on a fresh install is agreed to, as a user would.
 */
public class StartApp {

    public static void main(String[] args) throws IOException {
        // Set before JUnitCore runs, so Robolectric reads it when it builds its sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Brings the shared backend up in this process before the test class starts, so the
        // launched app can reach it at backend.url().
        BackendStandIn.shared();
        Result result = new JUnitCore().run(Walk.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Walk extends AppTest {
        /**
         * Caps the walk at four launched activities, even if the app keeps starting new ones.
         */
        private static final int STEPS = 4;
        private final File dir = new File("target/screens");
        /**
         * Running picture number, incremented before use, so the first file is "01-…".
         */
        private int shot;

        @Test
        public void walk() throws IOException {
            dir.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== application " + app.getClass().getName() + " (stand-ins at " + backend.url() + ")");
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The walk stops early when there is no launch intent or when follow finds nothing
            // started.
            for (int step = 0; step < STEPS && intent != null; step++) {
                Activity activity = launch(intent);
                intent = follow(activity);
            }
        }

        private Activity launch(Intent intent) throws IOException {
            ComponentName c = intent.getComponent();
            Class<? extends Activity> cls;
            try {
                // The intent must carry an explicit component. A class that cannot be loaded
                // aborts the walk.
                cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // setup drives the activity through create, start, resume and making it visible before
            // the looper is idled.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            show(cls.getName(), activity.getWindow().getDecorView());
            return activity;
        }

        /** Runs the screen's timers until it starts the next activity (agreeing to a consent dialog on the way). */
        private Intent follow(Activity activity) throws IOException {
            Dialog shown = null;
            // An eight-second wall-clock budget. Each round advances the main looper 100 ms of
            // simulated time, then sleeps 50 ms of real time so replies on other threads can
            // arrive.
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                idleFor(100);
                Intent next = nextStarted(activity);
                if (next != null) {
                    return next;
                }
                Dialog d = ShadowDialog.getLatestDialog();
                // Comparing with shown keeps one dialog from being captured and tapped again on
                // later rounds.
                if (d != null && d != shown && d.isShowing()) {
                    shown = d;
                    show("dialog over " + activity.getClass().getSimpleName(), d.getWindow().getDecorView());
                    // If the dialog has no tv_confirm view, nothing is tapped and it stays open.
                    View agree = d.findViewById(air.com.csj.homedraw.R.id.tv_confirm);
                    if (agree != null) {
                        System.out.println("-- tap \"" + ((TextView) agree).getText() + "\"");
                        agree.performClick();
                    }
                }
                sleep(50);
            }
            System.out.println("-- " + activity.getClass().getSimpleName() + " waits for the user; the walk ends here");
            return null;
        }

        private void show(String title, View root) throws IOException {
            // For example, shot 3 titled "dialog over SplashActivity" is saved as
            // "03-dialog_over_SplashActivity.png".
            String name = String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z0-9]+", "_"));
            System.out.println("== screen " + shot + ": " + title);
            // The multiline anchor indents each printed text line by three spaces.
            System.out.print(screenText(root).replaceAll("(?m)^", "   "));
            // A view that has not been laid out falls back to 720 by 1280 pixels, which is 360 by
            // 640 dp at the xhdpi density configured above.
            int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
            // An unmeasured view is measured at exactly 720 wide and at most 1280 tall. It is then
            // laid out at its measured height, kept at 1 or more so the bitmap is never
            // zero-sized.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                h = Math.max(1, root.getMeasuredHeight());
                root.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Transparent areas of the screen come out white in the PNG.
            bitmap.eraseColor(0xFFFFFFFF);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getPath());
        }

        private static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The caller's loop keeps running until its deadline.
                Thread.currentThread().interrupt();
            }
        }
    }
}
