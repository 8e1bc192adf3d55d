/*
 * Checks which address ConverUtils.toSongInfoList gives a song: its local file when downloadStats
 * is 2 and a location is set, otherwise its downloadUrl; toMusicBean must carry the location back.
 */
package mp3.download.music.tube.date.util

import java.io.File
import mp3.download.music.tube.date.z.MusicBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConverUtilsTest {
    private fun bean(id: String, stats: Int, location: String?) = MusicBean().apply {
        this.id = id
        title = "Song $id"
        downloadUrl = "http://127.0.0.1:8765/audio/$id.mp3"
        downloadStats = stats
        this.location = location
        channel = 1
    }

    @Test
    fun finishedDownloadPlaysFromItsLocalFile() {
        // A real temporary file, so the path names a file that exists.
        val file = File.createTempFile("song", ".mp3")
        val songs = ConverUtils.toSongInfoList(arrayListOf(bean("1", 2, file.absolutePath)))
        assertEquals(file.absolutePath, songs[0].songUrl)
        assertEquals("Song 1", songs[0].songName)
        assertEquals(file.absolutePath, ConverUtils.toMusicBean(songs[0])!!.location)
    }

    @Test
    fun unfinishedOrUnsavedDownloadPlaysFromItsAddress() {
        // Worked case: song 2 has a location but status 1, song 3 status 2 but an empty location;
        // both play from their address.
        val songs = ConverUtils.toSongInfoList(arrayListOf(bean("2", 1, "/sdcard/x.mp3"), bean("3", 2, "")))
        assertEquals("http://127.0.0.1:8765/audio/2.mp3", songs[0].songUrl)
        assertEquals("http://127.0.0.1:8765/audio/3.mp3", songs[1].songUrl)
    }
}
