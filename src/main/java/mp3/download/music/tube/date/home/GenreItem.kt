package mp3.download.music.tube.date.home

/**
 * Adds nothing to BaseItem; the genres themselves are GenreBean values.
 */
class GenreItem : BaseItem() {
    /** A genre: its title and its picture (drawable id). */
    class GenreBean(val title: String?, val resource: Int)
}
