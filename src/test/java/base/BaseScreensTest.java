/*
 * Robolectric tests for how screens switch between their loading, empty, error and content states,
 * and for work done only on a screen's first resume. Fragments are hosted in a plain
 * AppCompatActivity. The downloads test feeds the shared download list and a sticky DownloadEvent,
 * and the music-list test stops after create.
 */
package base;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mp3.download.music.tube.date.FileDownloadHelper;
import mp3.download.music.tube.date.home.MusicListsActivity;
import mp3.download.music.tube.date.home.SearchTabFragment;
import mp3.download.music.tube.date.home.download.DownloadFragment;
import mp3.download.music.tube.date.z.DownloadEvent;
import mp3.download.music.tube.date.z.MusicBean;
import music.mp3.downloader.tube.play.download.musica.sounds.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The base screens: the state layout around each screen's own layout, the state switches, the first resume. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    private static ActivityController<AppCompatActivity> host(Fragment fragment) {
        // setup drives the host to resumed. commitNow adds the fragment synchronously, and idling
        // the main looper runs what the fragment posted.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void downloadsTabShowsLoadingUntilADownloadArrives() {
        // The download list lives in a singleton that earlier tests may have filled. Emptied, it
        // makes the tab start in its loading state.
        FileDownloadHelper.Companion.getInstance().getDownloads().clear();
        DownloadFragment fragment = DownloadFragment.Companion.newInstance();
        host(fragment);
        View root = fragment.requireView();
        assertNotNull("the tab's own layout sits inside the state layout", root.findViewById(R.id.list));
        assertEquals(View.VISIBLE, visibility(root, R.id.common_state_loading_ll));

        MusicBean bean = new MusicBean();
        bean.setTitle("Song");
        FileDownloadHelper.Companion.getInstance().getDownloads().add(bean);
        // With one download in the list, this event should hide all three state views once the
        // looper has run.
        EventBus.getDefault().postSticky(new DownloadEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(root, R.id.common_state_loading_ll));
        assertEquals(View.GONE, visibility(root, R.id.common_state_empty_ll));
        assertEquals(View.GONE, visibility(root, R.id.common_state_error_ll));
        // Sticky events stay on the default bus, so this one is removed before it can reach later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void musicListShowsTheErrorStateWithItsImage() {
        // created only: its first resume asks a retrofit with a hidden (empty) base URL for the list
        MusicListsActivity screen = Robolectric.buildActivity(MusicListsActivity.class, new Intent()).create().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(root.findViewById(R.id.rv));
        // Created but never resumed, the list screen already shows its error state, not the empty
        // one.
        assertEquals(View.VISIBLE, visibility(root, R.id.common_state_error_ll));
        assertEquals(View.GONE, visibility(root, R.id.common_state_empty_ll));
        assertNotNull(screen.getStateImage());
    }

    @Test
    public void firstResumeRunsOnce() {
        SearchTabFragment fragment = SearchTabFragment.Companion.newInstance();
        ActivityController<AppCompatActivity> controller = host(fragment);
        RecyclerView tags = fragment.requireView().findViewById(R.id.tagView);
        RecyclerView.Adapter<?> first = tags.getAdapter();
        // The tag list's adapter is filled with 16 entries on the first resume.
        assertEquals(16, first.getItemCount());

        // A full pause-to-resume cycle. Finding the same adapter instance afterwards shows the
        // first-resume work did not run again.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, tags.getAdapter());
    }
}
