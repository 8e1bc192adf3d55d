package mp3.download.music.tube.date

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Proxy
import android.os.Build
import android.os.Bundle
import android.support.multidex.MultiDex
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import base.BaseApplication
import base.util.SizeUtil
import com.android.support.link.Facebook
import com.android.support.maxad.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.example.encrypt.JiaMiEncrypted
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.liulishuo.filedownloader.FileDownloader
import com.okhttp.musiclibrary.cache.CacheConfig
import com.okhttp.musiclibrary.cache.CacheUtils
import com.okhttp.musiclibrary.manager.MusicLibrary
import com.okhttp.musiclibrary.notification.NotificationCreater
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.scwang.smartrefresh.header.DropboxHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.test.example.YTManager
import io.reactivex.plugins.RxJavaPlugins
import mp3.download.music.tube.date.http.freemp3.FreeMp3Cloud
import music.mp3.downloader.tube.play.download.musica.sounds.R

class MusicApp : BaseApplication() {

    private var currentActivity: Activity? = null
    var adEnabled = false
    private var activityCount = 0

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
    }

    fun hasProxy(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            val host = System.getProperty(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
            val portStr = System.getProperty(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
            val port = if (portStr != null) portStr.toInt() else -1
            val socksHost = System.getProperty(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
            val socksPortStr = System.getProperty(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
            val socksPort = if (socksPortStr != null) socksPortStr.toInt() else -1
            return ((!TextUtils.isEmpty(host) && port > 0) || (!TextUtils.isEmpty(socksHost) && socksPort > 0))
        } else {
            val host = Proxy.getHost(this)
            val port = Proxy.getPort(this)
            return ((!TextUtils.isEmpty(host) && port != -1))
        }
    }


    override fun onOtherProcessCreate() {
        super.onOtherProcessCreate()

    }

    override fun mainProcessOnCreate() {
        super.mainProcessOnCreate()
        RxJavaPlugins.setErrorHandler {
            it.printStackTrace()
        }
        MusicApp.instance = this
        FbEvent.initialize(this)
        initExtras()
        val initConfig = AppLovinSdkSettings(this)

        val sdk = AppLovinSdk.getInstance(JiaMiEncrypted.encryptedText15, initConfig, this)
        appLovinSdk = sdk

        sdk.setMediationProvider(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()));
        sdk.initializeSdk { configuration ->
            var string = StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf())
            println(string)
        }

        Facebook.getInstance()!!.loadBean()
        YTManager.getInstance().init(this, Facebook.getInstance()!!.getBean()!!.pipeua)


        ReferUtils.getRefer(this)
        FileDownloader.setup(this)


        SizeUtil.init(this)
        MaxAppOpenAd(this)
        // 创建通知栏管理对象
        val notificationCreater = NotificationCreater.Builder()
            .setTargetClass(PlayerActivity::class.java.name) // 封面界面的完全限定类名
            .setCreateSystemNotification(true) // 是否创建系统通知栏
            .setNotificationCanClearBySystemBtn(true) // 音乐播放时，设置通知栏是否能被系统手机管家的【清理功能】清除
            .setSystemNotificationShowTime(true) // 系统通知栏是否显示音乐播放时间
            .setPendingIntentMode(0) // Activity启动方式
            .build()
        val cacheConfig = CacheConfig.Builder()
            .setOpenCacheWhenPlaying(true) // 在线播放的歌曲文件是否需要缓存到本地
            .setCachePath(CacheUtils.getStorageDirectoryPath(this) + StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf())) // 设置缓存路径
            .build()
        MusicLibrary.Builder(this)
            .setNotificationCreater(notificationCreater)
            .setCacheConfig(cacheConfig)
            .setUseMediaPlayer(false)
            .build()
            .bindService()

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                activityCount++
                setCurrentActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount <= 0) {
                    setCurrentActivity(null)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}

        })


        FlurryAgent.Builder()
            .withDataSaleOptOut(false) // CCPA 法令（可选）
            .withCaptureUncaughtExceptions(true) // 捕获全局异常并以闪光日志形式传输
            .withIncludeBackgroundSessionsInMetrics(true) // 监视和跟踪后台活动
            .withLogLevel(Log.VERBOSE) //闪光日志的日志级别
            .withPerformanceMetrics(FlurryPerformance.ALL) //开启自动性能数据收集和报告
            .build(this, StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))

        FreeMp3Cloud.init()
    }


    private fun initExtras() {

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lmp3/download/music/tube/date/MusicApp;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
    }


    companion object {
        private var instance: MusicApp? = null

        fun getInstance(): MusicApp? = instance

        var appLovinSdk: AppLovinSdk? = null
            private set

        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
                DropboxHeader(context)
            }
        }
    }
}
