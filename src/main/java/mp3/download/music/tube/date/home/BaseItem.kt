package mp3.download.music.tube.date.home

/** An entry of a multitype list; `postion` is its place in the list. */
open class BaseItem {
    /**
     * Stays 0 until whoever builds the list sets it.
     */
    var postion = 0
}
