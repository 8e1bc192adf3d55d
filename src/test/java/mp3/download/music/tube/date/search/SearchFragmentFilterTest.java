/*
 * Runs SearchFragment's private filterMusicList on a fragment made by Unsafe.allocateInstance,
 * which skips every constructor and field initialiser, after setting musicList by reflection. The
 * Facebook config supplies the blocked words, comma separated, and the ad-slot position, and the
 * test reads the filtered list back in place.
 */
package mp3.download.music.tube.date.search;

import static org.junit.Assert.assertEquals;

import com.android.support.link.Facebook;
import com.android.support.link.FacebookBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mp3.download.music.tube.date.z.MusicBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentFilterTest {
    private static MusicBean song(String title, String artist) {
        MusicBean bean = new MusicBean();
        bean.setTitle(title);
        bean.setArtistName(artist);
        return bean;
    }

    @Test
    public void blockedWordsAreDroppedAndTheAdSlotIsInserted() throws Exception {
        FacebookBean config = Facebook.getInstance().getBean();
        config.setCountryreject("remix,live");
        // With 3 the slot lands third in the filtered list, as the expected titles show.
        config.setSni(3);
        // SearchFragment() stops at Color.parseColor("") (a hidden colour): the filter is run on one made without it
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // Fields not set below stay null or zero, so this works only while the filter needs
        // nothing but musicList.
        SearchFragment fragment = (SearchFragment) ((Unsafe) theUnsafe.get(null)).allocateInstance(SearchFragment.class);
        ArrayList<MusicBean> results = new ArrayList<>(List.of(song("Night Remix", "Kilo Bay"), song("Slow River", "Aria Vale"),
                song("Morning Light", "Live Band"), song("Dem Trang", "Lan Anh"), song("Mua Xuan", "Lan Anh")));
        Field list = SearchFragment.class.getDeclaredField("musicList");
        list.setAccessible(true);
        // The test later reads results itself, so the filter must change this same list rather
        // than assign a new one.
        list.set(fragment, results);
        Method filter = SearchFragment.class.getDeclaredMethod("filterMusicList");
        filter.setAccessible(true);
        filter.invoke(fragment);
        List<String> titles = new ArrayList<>();
        // Songs built by song() have no id, so a non-null id marks the inserted slot.
        for (MusicBean b : results) titles.add(b.getId() == null ? b.getTitle() : "ad slot " + b.getId());
        // Worked case: "Night Remix" matches "remix" in its title and "Morning Light" matches
        // "live" in its artist, both regardless of case, leaving three songs; the slot goes in as
        // the third item.
        assertEquals(List.of("Slow River", "Dem Trang", "ad slot ", "Mua Xuan"), titles); // the slot's id is hidden ("")
    }
}
