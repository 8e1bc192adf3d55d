/*
 * Holds a list of genre entries and sets the inherited postion to 5.
 */
package mp3.download.music.tube.date.home

class InstrumentItem : BaseItem() {

    init {
        postion = 5
    }

    var list = arrayListOf<GenreItem.GenreBean>()
}
