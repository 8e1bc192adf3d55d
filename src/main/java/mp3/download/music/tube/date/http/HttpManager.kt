package mp3.download.music.tube.date.http

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import mp3.download.music.tube.date.StringFog
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {
    init {
        StringFog.decode(byteArrayOf(), byteArrayOf())
    }

    fun createJamendoNewService(): HttpInterface {
        val logging =
            HttpLoggingInterceptor()
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(JamendoInterceptor)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
        return retrofit.create(
            HttpInterface::class.java
        )
    }

    private fun buildSignedValue(message: String): String {
        val random = Math.random()
        return (StringFog.decode(byteArrayOf(), byteArrayOf())
                + md5Hex(message + random)
                + StringFog.decode(byteArrayOf(), byteArrayOf())
                + random
                + StringFog.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun md5Hex(input: String): String? {
        val hexArray = "0123456789abcdef".toCharArray()
        return try {
            val digest =
                MessageDigest.getInstance(StringFog.decode(byteArrayOf(75, -16, 89, -119), byteArrayOf()))
            val bytes = digest.digest(input.toByteArray(StandardCharsets.UTF_8))
            val hexChars = CharArray(bytes.size * 2)
            var j = 0
            var v: Int
            for (aByte in bytes) {
                v = aByte.toInt() and 255
                hexChars[j++] = hexArray[v ushr 4]
                hexChars[j++] = hexArray[v and 15]
            }
            String(hexChars)
        } catch (e: Exception) {
            null
        }
    }

    fun sign(api: String): String {
        return buildSignedValue(api)
    }
}
