package mp3.download.music.tube.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.services.FileDownloadService;

import localserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; left out of `mvn test`): Robolectric creates MusicApp, the launcher starts SplashActivity
 * as Android would, runs the main looper for a few seconds and shows each activity that the app starts, then prints
 * the activity on screen, its texts and any exception. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Not a real check: every failure is printed rather than thrown, so the run passes and the
     * printed output is what to read.
     */
    @Test
    public void start() {
        try {
            // Started before the app launches; the finally block stops it even when setup throws.
            StubServer.start();
            // the host's part: Android creates the manifest's content providers (Picasso's) and the download service
            Robolectric.setupContentProvider(PicassoProvider.class);
            // No flags, start id 1.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 40 rounds of 100 ms of looper time, about 4 s. Each round also sleeps 25 ms of real
            // time so real threads can post their results.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
                // Robolectric does not launch started activities itself. Each one is taken from
                // the queue and built here, so a chain of screens is followed.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("started: " + next.getComponent().getClassName());
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                    // Assigned before setup, so a screen that throws during setup is still the one
                    // reported.
                    shown = controller.get();
                    // A failing screen is printed and the loop keeps waiting for the next start.
                    try {
                        controller.setup();
                    } catch (Throwable t) {
                        System.out.println("exception in " + type.getSimpleName() + ": " + t);
                        t.printStackTrace(System.out);
                    }
                }
            }
            System.out.println("activity shown: " + shown.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(shown.getWindow().getDecorView(), texts);
            System.out.println("texts on screen: " + texts);
        } catch (Throwable t) {
            System.out.println("exception: " + t);
            t.printStackTrace(System.out);
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Depth first. A hidden view skips its whole subtree, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
