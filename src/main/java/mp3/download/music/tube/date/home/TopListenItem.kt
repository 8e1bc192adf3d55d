/*
 * A home list item carrying MusicBean entries, with postion fixed to 3.
 */
package mp3.download.music.tube.date.home

import java.util.ArrayList

import mp3.download.music.tube.date.z.MusicBean

class TopListenItem : BaseItem() {
    var list = ArrayList<MusicBean>()

    init {
        postion = 3
    }
}
