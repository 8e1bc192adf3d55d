/*
 * Reads the MediaStore external audio table and turns each row into a MusicBean holding an id,
 * title, artist, album-art path, formatted duration and content URI. scanLocalMusic calls
 * queryMusicCursor, which adds a fixed sort order and delegates to queryMediaCursor.
 * buildMusicList then walks the cursor and calls queryAlbumArt once per row. A failed query yields
 * a null cursor and so an empty list instead of an exception. queryAlbumArt is synchronized on
 * this object, so concurrent scans take turns on album lookups.
 */
package mp3.download.music.tube.date.home.local

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import base.util.Timeutils
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.z.MusicBean

object ScanLocalMusic {
    /** Returns null when no cursor is available and "" when the lookup fails. */
    @Synchronized
    private fun queryAlbumArt(context: Context?, albumId: String?): String? {
        try {
            // The album URI is built by joining a decrypted prefix, the albums table path, a
            // decrypted separator and the album id. A null cursor returns null.
            val query = context!!.contentResolver.query(
                Uri.parse(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
                        .getPath() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + albumId
                ),
                arrayOf<String>(),
                null,
                null,
                null
            )
                ?: return null
            var string: String? = null
            // Only the first column of the first row is read; a cursor with no rows or no columns
            // gives null.
            if (query.count > 0 && query.columnCount > 0) {
                query.moveToNext()
                string = query.getString(0)
            }
            query.close()
            return string
        } catch (e: Throwable) {
            // On failure the image becomes an empty string, which the adapter's isEmpty check
            // turns into the default icon.
            return ""
        }

    }

    private fun queryMediaCursor(
        context: Context?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        try {
            // The query always starts from a fixed decrypted selection. A non-empty caller
            // selection is appended to it after a decrypted joiner.
            var defaultQuery: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            if (!TextUtils.isEmpty(selection)) {
                defaultQuery = defaultQuery + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + selection
            }
            return context!!.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf<String>(),
                defaultQuery,
                selectionArgs,
                sortOrder
            )
        } catch (e: Throwable) {
            return null
        }

    }

    fun buildMusicList(context: Context?, cursor: Cursor?): ArrayList<MusicBean> {
        val arrayList: ArrayList<MusicBean> = ArrayList<MusicBean>()
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Columns are read by position, so the query's projection must place the id at 0,
                // title at 1, artist at 2, duration at 4 and album id at 7.
                val id: Long = cursor.getLong(0)
                val title: String? = cursor.getString(1)
                val artist: String? = cursor.getString(2)
                cursor.getString(3)
                val duration: Int = cursor.getInt(4)
                cursor.getInt(5)
                cursor.getInt(6)
                val albumId: Long = cursor.getLong(7)
                cursor.getString(8)
                cursor.getLong(9)
                try {
                    // Each track's playable URI is its id appended to the external audio content
                    // URI.
                    val withAppendedId = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    // Duration is divided by 1000 before formatting, so 215000 becomes 215. A
                    // failure while building one row is printed and that row is skipped, and the
                    // scan continues.
                    arrayList.add(
                        MusicBean(
                            java.lang.Long.toString(id),
                            title,
                            queryAlbumArt(context, albumId.toString()),
                            artist,
                            Timeutils.formatDuration((duration / 1000).toLong()),
                            withAppendedId.toString(), title,true
                        )
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } while (cursor.moveToNext())
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        if (cursor != null) {
            cursor.close()
        }
        return arrayList
    }

    fun scanLocalMusic(context: Context?): ArrayList<MusicBean> {
        // A null selection leaves only the default selection clause.
        return buildMusicList(context, queryMusicCursor(context, null, null))
    }

    fun queryMusicCursor(
        context: Context?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Cursor? {
        // Every scan uses the same fixed, decrypted sort order.
        return queryMediaCursor(context, selection, selectionArgs, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }
}
