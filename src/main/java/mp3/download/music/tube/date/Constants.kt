/*
 * Keeps the list of downloaded tracks as JSON in the app's default shared preferences, using Gson
 * to convert it both ways. It also holds two process-wide flags.
 */
package mp3.download.music.tube.date

import android.preference.PreferenceManager
import android.text.TextUtils
import com.example.encrypt.JiaMiEncrypted
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import mp3.download.music.tube.date.z.MusicBean

object Constants
{

	/**
	 * Download Cache From Sp
	 *
	 * @return 缓存数据
	 */
	/**
	 *
	 * 下载的缓存
	 *
	 * @param cache 缓存
	 */
	var downloadCache: List<MusicBean?>?
		get()
		{
			// The getter returns null when the stored string is absent or empty, rather than an
			// empty list; otherwise it parses the stored JSON into a list of MusicBean.
			val prefs = PreferenceManager.getDefaultSharedPreferences(MusicApp.getInstance())
			if (TextUtils.isEmpty(prefs.getString(JiaMiEncrypted.encryptedText14, "")))
				return null
			else
				return Gson().fromJson(prefs.getString(JiaMiEncrypted.encryptedText14, ""), object : TypeToken<List<MusicBean>>()
				{

				}.type)
		}
		set(cache)
		{
			// Writes are synchronized on the object, but reads take no lock, and apply() stores
			// asynchronously.
			synchronized(this)
			{
				PreferenceManager.getDefaultSharedPreferences(MusicApp.getInstance()).edit()
					.putString(JiaMiEncrypted.encryptedText14, Gson().toJson(cache)).apply()
			}
		}

	var downloadCacheEnabled = true
	var isDownloadInfoAddToCache = false


}
