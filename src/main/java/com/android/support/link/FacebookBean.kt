/*
 * Mutable holder of flags, counters and strings with default values. RecommendManager reads
 * referrer and detalnum from it, and Receiver sets isAd.
 */
package com.android.support.link

import base.bean.BaseBean

import com.android.support.referrer.ReferrerStream

import mp3.download.music.tube.date.StringFog

class FacebookBean : BaseBean() {
    var isSound = false
    var isAd = false
    var toPlayer = ""

    var isYT = false
    var isXM = false
    var bartist = ""
    var content: String? = null
    var isNHAC = false
    var isARCHIVE = false
    var isFREEMP3 = false
    /**
     * The value -1 makes RecommendManager.showRecommend return without opening its screen.
     */
    var detalnum = 0
    var fbbig = false
    var loadad = false
    var israte = true
    var countryreject = ""
    var countryyt = ""
    var countryxm = ""
    var sni = 3
    var isForce = false
    var appVersion = 79005380
    /**
     * When null, RecommendManager.showRecommend returns early.
     */
    var referrer: ReferrerStream? = null

    var ov = 0
    var uv = 0
    var isturnad = false
    var app = ""
    var webappurl = ""
    var fbclickarea = 3
    var videointerval = 3
    var pipeua = StringFog.decode(byteArrayOf(), byteArrayOf())

    var level = 4
}
