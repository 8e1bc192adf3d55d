/*
 * Hosts GenreFragment in a plain AppCompatActivity and checks its genre grid. The grid must list
 * nine genres in order with their pictures, and a tap must open MusicListsActivity titled with the
 * genre. setUp commits the fragment synchronously and idles the looper, so both RecyclerViews are
 * laid out before the tests read child views.
 */
package mp3.download.music.tube.date.home

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenreTabTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var genres: RecyclerView

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GenreFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv)
        // one InstrumentItem row, holding the grid of genres
        genres = list.getChildAt(0).findViewById(R.id.rv)
    }

    @Test
    fun genreTabListsTheGenresWithTheirPictures() {
        // The grid holds nine genres.
        assertEquals(9, genres.adapter!!.itemCount)
        val first = genres.getChildAt(0)
        assertEquals("Pop", first.findViewById<TextView>(R.id.title_tv).text.toString())
        // The row's picture must be built from the genre_pop drawable.
        assertEquals(R.drawable.genre_pop, shadowOf(first.findViewById<ImageView>(R.id.image_iv).drawable).createdFromResId)
    }

    @Test
    fun tappingAGenreOpensItsMusicListTitled() {
        // The second entry in the grid leads to the list titled "rock".
        genres.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MusicListsActivity::class.java.name, intent.component!!.className)
        // The list is only created and started, because resuming it throws, as the last assert
        // shows.
        val list = Robolectric.buildActivity(MusicListsActivity::class.java, intent).create().start()
        assertEquals("rock", list.get().title.toString())
        // the list's first resume loads it from the music server, whose base URL is hidden (""): Retrofit rejects it
        assertThrows(IllegalArgumentException::class.java) { list.resume() }
    }
}
