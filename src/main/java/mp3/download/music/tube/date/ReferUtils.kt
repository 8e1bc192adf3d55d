package mp3.download.music.tube.date

import android.content.Context
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.android.support.link.Facebook
import com.android.support.link.Utils

object ReferUtils {

    fun getRefer(context: Context) {
        try {
            val referrerClient =
                InstallReferrerClient.newBuilder(context).build()
            referrerClient
                .startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerServiceDisconnected() {}
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                try {
                                    val response: ReferrerDetails = referrerClient.installReferrer
                                    val referrerUrl = response.installReferrer
                                    if (!TextUtils.isEmpty(referrerUrl)) {
                                        FbEvent.logEventWithParams(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), referrerUrl)
                                        val app: MusicApp = MusicApp.getInstance()!!
                                        if (app.adEnabled) {
                                            referrerClient.endConnection()
                                            return
                                        }
                                        if (Utils.isAdReferrer(referrerUrl) || Utils.isPaidReferrer(
                                                referrerUrl
                                            ) || Utils.isCampaignReferrer(referrerUrl)
                                        ) {
                                            val facebook = Facebook.getInstance()!!
                                            facebook.getBean()!!.isAd = true
                                        } else {
                                            Facebook.getInstance()!!.checkCountry(context)
                                        }
                                    }
                                } catch (e: Throwable) {
                                }

                                // only check this once
                                referrerClient.endConnection()
                            }
                            else -> referrerClient.endConnection()
                        }
                    }
                })
        } catch (e: Throwable) {
        }
    }
}
