/*
 * Hosts SearchTabFragment in a plain AppCompatActivity under the app theme, then drives its text
 * field, search button, keyboard search action and tag list. Robolectric's shadow of the host
 * reports which activity, if any, each action started. Text leads to SearchActivity with the text
 * as an extra; an empty query starts nothing and shows a toast.
 */
package mp3.download.music.tube.date.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import mp3.download.music.tube.date.home.SearchTabFragment;
import music.mp3.downloader.tube.play.download.musica.sounds.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTabSearchTest {
    private AppCompatActivity host;
    private View tab;

    @Before
    public void showSearchTab() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup runs onCreate, since AppCompat views need an
        // AppCompat theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        SearchTabFragment fragment = SearchTabFragment.Companion.newInstance();
        // commitNow makes the fragment's view exist before requireView is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        tab = fragment.requireView();
    }

    private Intent searchFor(String text) {
        ((EditText) tab.findViewById(R.id.search_et)).setText(text);
        tab.findViewById(R.id.search_tv).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only launches
        // since the last one, or null.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void emptyQueryIsRefusedWithItsToast() {
        assertNull(searchFor(""));
        ((EditText) tab.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(host).getNextStartedActivity());
        // Two toasts: one from the button tap and one from the editor action.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the message is a hidden string
    }

    @Test
    public void typedQueryOpensSearchActivity() {
        Intent started = searchFor("night drive");
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("night drive", started.getStringExtra("")); // the extra's key is a hidden string
    }

    @Test
    public void tappedTagSearchesItsText() {
        RecyclerView tags = tab.findViewById(R.id.tagView);
        RecyclerView.Adapter adapter = tags.getAdapter();
        // The tag list is filled when the fragment is created, sixteen entries.
        assertEquals(16, adapter.getItemCount());
        // View type 0; the holder is created and bound by hand, because the list is not laid out
        // in this test.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(tags, 0);
        adapter.bindViewHolder(holder, 0);
        TextView tag = holder.itemView.findViewById(R.id.tv);
        holder.itemView.performClick(); // the shipped tags are hidden strings (""): refused like an empty query
        assertNull(shadowOf(host).getNextStartedActivity());
        // After the text change the click searches "jazz", so the query comes from the tag view's
        // current text.
        tag.setText("jazz");
        holder.itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jazz", started.getStringExtra(""));
    }
}
