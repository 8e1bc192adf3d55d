package mp3.download.music.tube.date.http

import android.webkit.WebSettings
import com.android.support.link.Facebook
import java.io.IOException
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import okhttp3.Interceptor
import okhttp3.Response

object JamendoInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(
                request.newBuilder()
                    .header(
                        StringFog.decode(byteArrayOf(), byteArrayOf()),
                        WebSettings.getDefaultUserAgent(MusicApp.getInstance())
                    )
                    .header(StringFog.decode(byteArrayOf(), byteArrayOf()), HttpManager.sign(request.url().encodedPath()))
                    .header(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
                    .header(
                        StringFog.decode(byteArrayOf(), byteArrayOf()),
                        Facebook.getInstance()!!.bean!!.appVersion.toString(36)
                    )
                    .header(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
                    .header(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
                    .method(request.method(), request.body())
                    .build()
            )
        } catch (t: Throwable) {
            if (t is IOException) throw t
            t.printStackTrace()
        }
        return chain.proceed(request)
    }
}
