/*
 * Drives the app's start-up path under Robolectric. The splash screen hands off to the main
 * screen, and the config fetched from the local StubServer is saved, read back and turned into an
 * update dialog. Install referrers set flags on the shared config bean, and the recommend screen
 * counts down over a promoted item. Every test works on the process-wide Facebook singleton and
 * the default EventBus. For that reason setUp clears sticky events, and tearDown stops the stub
 * server and drops the singleton reference.
 */
package mp3.download.music.tube.date;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.link.Facebook;
import com.android.support.link.FacebookBean;
import com.android.support.link.Receiver;
import com.android.support.link.Udialog;
import com.android.support.referrer.ReferrerItem;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.StubServer;
import mp3.download.music.tube.date.home.MainActivity;
import mp3.download.music.tube.date.home.RecommendActivity;
import music.mp3.downloader.tube.play.download.musica.sounds.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private Application app;

    @Before
    public void setUp() {
        // The application is the class named in the manifest, which the first test checks is
        // MusicApp and the registered instance.
        app = RuntimeEnvironment.getApplication();
        // MainActivity picks up a sticky JsonEvent when it is created, so a sticky event left by
        // an earlier test would show the update dialog in a later one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        Facebook.instance = null;
    }

    /** Runs the main looper for about millis of both clocks (the config fetch and the countdown use real threads). */
    private static void loop(long millis, AtomicBoolean until) throws InterruptedException {
        // The loop stops at the deadline or as soon as the flag is set; a null flag means it
        // always runs the full time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && (until == null || !until.get())) {
            // idleFor advances the paused main looper's clock by 50 ms and runs what falls due,
            // while the sleep gives real background threads the same time; 1600 ms allows at most
            // 32 such steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void appStartsWithSplashThenMain() throws Exception {
        assertTrue(app instanceof MusicApp);
        assertEquals(app, MusicApp.Companion.getInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.logo_iv));
        // The handoff to the main screen is delayed, so both clocks are run for up to 1600 ms
        // before the started intent is read.
        loop(1600, null);
        // getNextStartedActivity removes the queued intent; a null result here means the splash
        // never started anything and fails on the next line.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchedConfigIsSavedReadBackAndOffersTheUpdate() throws Exception {
        // The fetch reads its config from the stub server, which tearDown stops again.
        StubServer.start();
        AtomicBoolean loaded = new AtomicBoolean();
        Facebook.getInstance().fetchConfig(() -> loaded.set(true));
        // Waits up to 10 s but returns early once the fetch callback sets the flag; the assert
        // after it fails if the wait timed out.
        loop(10000, loaded);
        assertTrue(loaded.get());
        assertEquals(140, Facebook.getInstance().getBean().getUv());
        // Besides storing the bean, the fetch leaves a sticky NavtiveEvent on the default bus.
        assertNotNull(EventBus.getDefault().getStickyEvent(mp3.download.music.tube.date.z.NavtiveEvent.class));

        // With the in-memory singleton dropped, the values checked next can only come through
        // loadBean.
        Facebook.instance = null;
        Facebook.getInstance().loadBean();
        FacebookBean saved = Facebook.getInstance().getBean();
        assertEquals(140, saved.getUv());
        assertEquals("US,GB,DE", saved.getCountryyt());

        // the main screen registers for the sticky JsonEvent the fetch posted (it is not resumed: its first resume
        // asks System.getProperty for a hidden, empty name)
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        // Runs the posted work so the dialog created for the sticky event is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fetched uv of 140 is above the 131 limit checked in the next test, so the update
        // dialog appears.
        assertTrue(dialog instanceof Udialog);
        assertTrue(dialog.isShowing());
        assertEquals(saved.getContent(), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        main.destroy();
    }

    @Test
    public void noUpdateDialogForAVersionNotAbove131() {
        // 131 is the boundary value: a uv that is not above it must not produce the update dialog.
        Facebook.getInstance().getBean().setUv(131);
        // Stands in for the fetch's sticky event so that only the uv value decides.
        EventBus.getDefault().postSticky(new mp3.download.music.tube.date.z.JsonEvent());
        Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog may return null, and instanceof is false for null as well, so this
        // passes when no dialog at all was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof Udialog);
    }

    private void receive(String referrer) {
        // Builds the install-referrer broadcast and hands it straight to Receiver.onReceive, with
        // no system dispatch in between.
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra(StringFog.decode(new byte[0], new byte[0]), referrer);
        new Receiver().onReceive(app, intent);
    }

    @Test
    public void adReferrerSetsTheAdFlag() {
        // A referrer carrying an ad click id is enough to set the ad flag.
        receive("gclid=Cj0KCQ&utm_source=google");
        assertTrue(Facebook.getInstance().getBean().isAd());
    }

    @Test
    public void otherReferrerGoesToTheCountryCheckOnce() {
        FacebookBean bean = Facebook.getInstance().getBean();
        bean.setCountryyt("US,GB");
        // The SIM country "gb" is lower case while the config lists "US,GB"; the check still
        // counts it as a listed country, so isYT becomes true.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        receive("utm_source=google-play&utm_medium=organic");
        assertFalse(bean.isAd());
        assertTrue(bean.isYT());

        // The flag is cleared by hand and the same referrer is sent again; it stays false because
        // the receiver does not repeat the check.
        bean.setYT(false);
        receive("utm_source=google-play&utm_medium=organic");
        assertFalse("a referrer is handled once", bean.isYT());
    }

    @Test
    public void recommendScreenCountsDownAndCloses() throws Exception {
        StubServer.start();
        AtomicBoolean loaded = new AtomicBoolean();
        Facebook.getInstance().fetchConfig(() -> loaded.set(true)); // the promoted item comes from the stub's config
        loop(10000, loaded);
        FacebookBean bean = Facebook.getInstance().getBean();
        // The promoted item is the first entry of the general referrer list in the stub's config.
        ReferrerItem item = bean.getReferrer().getGeneral(StringFog.decode(new byte[0], new byte[0])).items.get(0);
        // The logo points at the stub server, so Picasso loads the picture locally.
        assertEquals("http://127.0.0.1:" + StubServer.PORT + "/image/promo.png", item.logourl);
        // With a count of 2, the screen shows "1" after about 1.5 s and is finishing after about 3
        // s, as the asserts below trace.
        bean.setDetalnum(2);

        Robolectric.setupContentProvider(PicassoProvider.class); // as Android does for the library's provider
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // "Radio Waves" is the title of the stub's promoted item.
        assertEquals("Radio Waves", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertFalse(screen.isFinishing());
        loop(1500, null);
        assertEquals("1", ((TextView) screen.findViewById(R.id.daojishi)).getText().toString());
        assertNotNull("the item's picture is shown", ((ImageView) screen.findViewById(R.id.logo)).getDrawable());
        assertFalse(screen.isFinishing());
        loop(1500, null);
        assertTrue(screen.isFinishing());

        bean.getReferrer().getGeneral(StringFog.decode(new byte[0], new byte[0])).items.clear(); // nothing to promote: it closes
        // With an empty item list, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(RecommendActivity.class).setup().get().isFinishing());
    }
}
