/*
 * Builds a nested request body with a comm section of format, charset and numeric fields, and a
 * req section naming a module and method around a Param. Every field has a default value, so a new
 * instance is complete as soon as it is constructed.
 */
package mp3.download.music.tube.date.z.q

import base.bean.BaseBean
import mp3.download.music.tube.date.StringFog

class SettingReqBean : BaseBean() {

    var comm: Comm = Comm()

    var req: Req = Req()

    class Comm : BaseBean() {
        var format: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var platform: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var needNewCode = 1
        var inCharset: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var outCharset: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var uin = 0
        var g_tk = 5381
        var notice = 0
    }

    class Req : BaseBean() {
        var module: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var method: String = StringFog.decode(byteArrayOf(), byteArrayOf())
        var param: Param = Param()
    }

    class Param : BaseBean() {
        var calltype = 0
        var userip = ""
        /**
         * All Param instances share one guid, because sGuid is computed once when the companion
         * object initializes.
         */
        var guid: String = sGuid
    }

    companion object {
        private val sGuid = generateGuid()

        // Pseudo-random numeric id of at most ten digits, computed once per process
        private fun generateGuid(): String {
            // The millisecond time is multiplied as a Double by a rounded random int, reduced
            // modulo 1E10 and truncated to Long; if the random factor rounds to 0, the result is
            // "0".
            return (System.currentTimeMillis().toDouble() * Math.round(Int.MAX_VALUE * Math.random()) % 1E10).toLong().toString()
        }
    }
}
