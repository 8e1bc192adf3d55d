/*
 * Shows a now-playing screen for a list of songs, drives the shared MusicManager player and
 * mirrors its state in the views. The launch intent may carry a serialized MusicBean list and an
 * index. restoreState turns that list into SongInfo items, or takes the manager's current playlist
 * when no list is given. initViews and initListeners wire the views and register
 * mPlayerEventListener, and onFirstResume uses the chosen songList, playIndex and currentSong to
 * bind details and start playback. Player callbacks and a TimerTaskManager task then keep the play
 * icon, seek bar and labels current, while config referrer entries decide which banner, feature
 * and cast controls appear.
 */
package mp3.download.music.tube.date

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import base.BaseActivity
import base.util.AppUtil
import base.util.ImageHelper
import base.util.PermissionUtils
import base.util.SizeUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.android.support.link.Facebook
import com.android.support.maxad.MaxPlayBanner
import com.android.support.referrer.ReferrerUtil
import com.android.support.referrer.SpecialReferrer
import com.okhttp.musiclibrary.aidl.listener.OnPlayerEventListener
import com.okhttp.musiclibrary.aidl.model.SongInfo
import com.okhttp.musiclibrary.manager.MusicManager
import com.okhttp.musiclibrary.manager.TimerTaskManager
import com.safedk.android.utils.Logger
import com.squareup.picasso.Picasso

import java.io.File

import mp3.download.music.tube.date.popup.WindowCreater
import mp3.download.music.tube.date.util.ConverUtils
import mp3.download.music.tube.date.util.SendUtils
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.views.QualityDialog
import mp3.download.music.tube.date.z.MusicBean
import mp3.download.music.tube.date.z.PlayPageEvent

import music.mp3.downloader.tube.play.download.musica.sounds.R

import org.greenrobot.eventbus.EventBus

/**
 * View references stay null until initViews assigns them, and most handlers dereference them with
 * !!, so those handlers assume initViews has already run.
 */
class PlayerActivity : BaseActivity() {
    private var songNameTv: TextView? = null
    /**
     * Song whose details are on screen; replaced on every onMusicSwitch and read by the share,
     * download, feature and referrer handlers.
     */
    private var currentSong: SongInfo? = null
    /**
     * Position in songList where playback starts; it is 0 when the intent has no index extra.
     */
    private var playIndex: Int = 0
    private var songList: List<SongInfo>? = null
    /**
     * Created in onFirstResume, so player callbacks that arrive earlier find it null and skip
     * scheduling.
     */
    private var timerTaskManager: TimerTaskManager? = null
    /**
     * Its max is set from the song duration, so progress is in the same units that seekTo and
     * MusicManager.progress use.
     */
    var seekBar: SeekBar? = null
        private set
    var startTimeTv: TextView? = null
        private set
    var totalTimeTv: TextView? = null
        private set
    var playPauseBtn: ImageView? = null
        private set
    private var nextBtn: ImageView? = null
    private var preBtn: ImageView? = null
    var equalizerBtn: View? = null
    var sleepTimerBtn: View? = null
    private var coverIv: ImageView? = null
    private var downloadBtn: ImageView? = null
    private var backBtn: ImageView? = null
    var loadingBar: ProgressBar? = null
        private set
    var playerBannerCl: View? = null
    private var bannerIconIv: ImageView? = null
    private var bannerTitleTv: TextView? = null
    private var adLayout: LinearLayout? = null
    var playerCastIv: View? = null
    /**
     * Limits the automatic referrer dialog to once per activity instance, even though bindSongInfo
     * runs again on every song switch.
     */
    private var referrerShown = false

    override fun getLayoutId(): Int {
        return R.layout.activity_playing_detail
    }

    /**
     * Prepares the window before calling super: it makes the status bar transparent and lays
     * content behind the navigation area, extends into cutouts on API 28+, uses a translucent
     * status bar on KitKat, and asks for light-status-bar mode on API 23+. On API 21–22 the last
     * branch replaces the transparent status bar color set at the top with black.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val vis = decorView.systemUiVisibility
            window.decorView.systemUiVisibility = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.BLACK
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Chooses the playlist. An explicit list in the intent wins; otherwise the manager's current
     * list, index and song are adopted, which is the path taken by launch(), since it adds no
     * extras.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        val musicBeans = intent.getSerializableExtra(EXTRA_LIST) as ArrayList<MusicBean>?
        playIndex = intent.getIntExtra(EXTRA_INDEX, 0)

        if (musicBeans == null) {
            playIndex = MusicManager.get().currPlayingIndex
            songList = MusicManager.get().playList
            currentSong = MusicManager.get().currPlayingMusic
        } else {
            songList = ConverUtils.toSongInfoList(musicBeans)
            // The index from the caller must lie inside the converted list, or this lookup throws.
            currentSong = songList!![playIndex]
        }

        // With no playlist from either source the screen closes itself.
        if (songList == null) {
            finish()
        }
    }

    /**
     * Looks up every view and routes clicks: the two feature buttons go to onFeatureClick, and the
     * play/pause, previous, next, share and download buttons go to onViewClicked, which dispatches
     * on the view id.
     */
    override fun initViews() {
        super.initViews()
        adLayout = findViewById(R.id.ad_ll)
        loadingBar = findViewById(R.id.pb)
        coverIv = findViewById(R.id.music_cover)
        // This id comes from the music library's R class, not the app's.
        songNameTv = findViewById(com.okhttp.musiclibrary.R.id.song_name)
        seekBar = findViewById(R.id.seekBar)
        startTimeTv = findViewById(R.id.start_time)
        totalTimeTv = findViewById(R.id.total_time)
        playPauseBtn = findViewById(R.id.btn_play_pause)
        preBtn = findViewById(R.id.btn_pre)
        nextBtn = findViewById(R.id.btn_next)
        backBtn = findViewById(R.id.back_btn)
        downloadBtn = findViewById(R.id.btn_download)
        playerBannerCl = findViewById(R.id.player_banner_cl)
        bannerIconIv = findViewById(R.id.player_banner_rocket_iv)
        bannerTitleTv = findViewById(R.id.player_banner_title_tv)
        equalizerBtn = findViewById(R.id.equalizer_btn)
        sleepTimerBtn = findViewById(R.id.sleep_timer_btn)
        playerCastIv = findViewById(R.id.player_cast_iv)
        val shareBtn: ImageView = findViewById(R.id.btn_share)

        backBtn!!.setOnClickListener { close() }
        equalizerBtn!!.setOnClickListener { onFeatureClick(it!!) }
        sleepTimerBtn!!.setOnClickListener { onFeatureClick(it!!) }
        playPauseBtn!!.setOnClickListener { onViewClicked(it) }
        preBtn!!.setOnClickListener { onViewClicked(it) }
        nextBtn!!.setOnClickListener { onViewClicked(it) }
        shareBtn.setOnClickListener { onViewClicked(it) }
        downloadBtn!!.setOnClickListener { onViewClicked(it) }
    }

    fun close() {
        finish()
    }

    /**
     * A seek is sent only when the user lifts the finger, so dragging does not issue a seek for
     * every step. The player listener added here is removed again in onDestroy.
     */
    override fun initListeners() {
        super.initListeners()
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                MusicManager.get().seekTo(seekBar.progress)
            }
        })
        MusicManager.get().addPlayerEventListener(mPlayerEventListener)
    }

    /**
     * Posts the play-page event, creates the progress timer, shows the song details and forces
     * list-loop mode before playback starts. This way the timer exists and the views are filled
     * before the start callbacks arrive.
     */
    override fun onFirstResume() {
        notifyPlayPage()
        timerTaskManager = TimerTaskManager()
        timerTaskManager!!.setUpdateProgressTask(Runnable { updateProgress() })
        bindSongInfo(currentSong)
        MusicManager.get().playMode = MusicManager.PLAY_IN_LIST_LOOP
        // Keep the current playback if the requested song is already playing
        if (MusicManager.get().currPlayingMusic != null && MusicManager.get().currPlayingMusic.songId == currentSong!!.songId) {
            // Pausing and then resuming keeps the current position instead of restarting the track
            // with playMusic.
            MusicManager.get().pauseMusic()
            MusicManager.get().resumeMusic()
        } else {
            MusicManager.get().playMusic(songList, playIndex)
        }
        // Loading the banner depends on a flag in the config bean. Any failure, including a null
        // instance or bean, is swallowed so that it does not affect playback setup.
        try {
            if (Facebook.getInstance()!!.bean!!.loadad)
                MaxPlayBanner.instance.loadBanner(this, adLayout!!)
        } catch (e: Exception) {
        }

    }

    /**
     * Stops the progress task and unregisters the listener so that MusicManager keeps no callback
     * into this activity. Errors there are ignored, so the banner is still destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            timerTaskManager?.onRemoveUpdateProgressTask()
            MusicManager.get().removePlayerEventListener(mPlayerEventListener)
        } catch (e: Throwable) {

        }
        MaxPlayBanner.instance.destroyBanner()
    }

    /**
     * Run by the timer task. It copies the playback position and the buffered position into the
     * primary and secondary progress of the seek bar and the elapsed label. The Long values are
     * truncated to Int, which matches the Int max set from the duration.
     */
    private fun updateProgress() {
        if (seekBar != null) {
            val position = MusicManager.get().progress
            val bufferPosition = MusicManager.get().bufferedPosition
            seekBar!!.progress = position.toInt()
            seekBar!!.secondaryProgress = bufferPosition.toInt()
            startTimeTv!!.text = formatTime(position)
        }
    }

    /**
     * Sets the seek bar max, title and total time, then picks how to load the cover. When
     * songCover contains a fixed marker string and is not exactly that string, it is decoded as a
     * bitmap sampled to 220 dp and shown as a circle, with loadPlayingImage as the fallback when
     * decoding returns null. Every other cover goes straight to loadPlayingImage at 220 dp.
     */
    private fun bindSongInfo(song: SongInfo?) {
        if (song == null)
            return
        seekBar!!.max = song.duration.toInt()
        songNameTv!!.text = song.songName
        totalTimeTv!!.text = formatTime(song.duration)
        if (!TextUtils.isEmpty(song.songCover) && TextUtils.indexOf(song.songCover, StringFog.decrypt(byteArrayOf(), byteArrayOf())) != -1) {
            if (!TextUtils.isEmpty(song.songCover) && song.songCover != StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                val bitmap = ImageHelper.decodeSampledBitmap(song.songCover, SizeUtil.dpToPx(220f).toInt(), SizeUtil.dpToPx(220f).toInt())
                if (bitmap != null)
                    coverIv!!.setImageBitmap(ImageHelper.toCircleBitmap(bitmap))
                else {
                    ImageHelper.loadPlayingImage(coverIv!!, song.songCover, WindowCreater.dpToPx(this, 220f), WindowCreater.dpToPx(this, 220f))
                }
            } else {
                ImageHelper.loadPlayingImage(coverIv!!, song.songCover, WindowCreater.dpToPx(this, 220f), WindowCreater.dpToPx(this, 220f))
            }
        } else {
            ImageHelper.loadPlayingImage(coverIv!!, song.songCover, WindowCreater.dpToPx(this, 220f), WindowCreater.dpToPx(this, 220f))
        }
        // The download button is shown only for songs not yet available locally
        var vis = false
        // Example: channel 1, downloadStats 2 and a non-empty location hide the button and set vis
        // to true, and channel 0 always does the same. vis then controls the banner, feature and
        // cast extras.
        if (song.channel != 0 && (song.downloadStats != 2 || TextUtils.isEmpty(song.location))) {
            downloadBtn!!.visibility = View.VISIBLE
        } else {
            vis = true
            downloadBtn!!.visibility = View.INVISIBLE
        }
        updateFeatureViews(vis)
    }

    /**
     * When showAd is true, the first call opens the referrer dialog with logging off and updates
     * the banner. The feature and cast buttons then appear only if their referrer entries are
     * valid. When showAd is false, all of these are hidden. The cast click listener is attached
     * again on every call that shows the cast button.
     */
    private fun updateFeatureViews(showAd: Boolean) {
        if (!this.referrerShown && showAd) {
            this.referrerShown = true
            this.showReferrerDialog(false)
        }
        this.updateBannerView(showAd)
        if (featureReferrer != null && showAd) {
            equalizerBtn!!.visibility = View.VISIBLE
            sleepTimerBtn!!.visibility = View.VISIBLE
        } else {
            equalizerBtn!!.visibility = View.GONE
            sleepTimerBtn!!.visibility = View.GONE
        }
        if (castReferrer != null && showAd) {
            playerCastIv!!.visibility = View.VISIBLE
            playerCastIv!!.setOnClickListener { this.openOrShowPlayerCastDialog() }
        } else {
            playerCastIv!!.visibility = View.GONE
        }
    }

    /**
     * Returns player_cast only when the referrer and that entry exist and the entry is not
     * invalid. It is read from the config bean on every access, so it reflects the config at the
     * time of each bind or click, and it throws if the instance or bean is null.
     */
    private val castReferrer: SpecialReferrer?
        get() {
            val config = Facebook.getInstance()!!.bean!!
            val referrer = config.referrer
            return if (referrer != null && referrer.player_cast != null && !referrer.player_cast!!.isInvalid) {
                referrer.player_cast
            } else null
        }

    /**
     * Same check as castReferrer, but for the player_feature entry.
     */
    private val featureReferrer: SpecialReferrer?
        get() {
            val config = Facebook.getInstance()!!.bean!!
            val referrer = config.referrer
            return if (referrer != null && referrer.player_feature != null && !referrer.player_feature!!.isInvalid) {
                referrer.player_feature
            } else null
        }

    /**
     * The title and icon are applied only when they are non-empty, so a missing one keeps whatever
     * the view showed before. A click passes true to showReferrerDialog, unlike the automatic call
     * from updateFeatureViews.
     */
    private fun updateBannerView(showAd: Boolean) {
        val config = Facebook.getInstance()!!.bean!!
        val referrer = config.referrer
        if (showAd && referrer != null && referrer.player_banner != null && !referrer.player_banner!!.isInvalid) {
            this.playerBannerCl!!.visibility = View.VISIBLE
            var banner = referrer.player_banner
            if (!TextUtils.isEmpty(banner!!.title)) {
                this.bannerTitleTv!!.text = banner.title
            }
            if (!TextUtils.isEmpty(banner.icon)) {
                Picasso.get().load(referrer.player_banner!!.icon).into(this.bannerIconIv)
            }
            this.playerBannerCl!!.setOnClickListener { this.showReferrerDialog(true) }
        } else {
            this.playerBannerCl!!.visibility = View.GONE
        }
    }

    /**
     * Opens the cast package if it is installed. Otherwise it shows the cast dialog, whose action
     * dismisses it and launches getPkg(true). Errors while showing the dialog are swallowed.
     */
    private fun openOrShowPlayerCastDialog() {
        val r = this.castReferrer
        if (r != null) {
            if (AppUtil.isAppInstalled(r.getPkg(false))) {
                AppUtil.openApp(r.getPkg(false))
            } else {
                try {
                    ReferrerUtil.showDialog(this, R.layout.player_cast_dlg, r, object : ReferrerUtil.ActionCallback {
                        override fun onActionClick(dialog: MaterialDialog?) {
                            dialog!!.dismiss()
                            AppUtil.launchApp(r.getPkg(true))
                        }
                    })
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * If the banner package is installed, it gets the current song's file. location is used as it
     * is when it contains a fixed marker string; otherwise location and fileName are joined into
     * one path. If the package is not installed, an event is logged with the fbEvent flag and the
     * upgrade dialog is offered.
     */
    private fun showReferrerDialog(fbEvent: Boolean) {
        val config = Facebook.getInstance()!!.bean!!
        val referrer = config.referrer
        if (referrer != null && referrer.player_banner != null && !referrer.player_banner!!.isInvalid) {
            val pkg = referrer.player_banner!!.getPkg(false)
            if (AppUtil.isAppInstalled(pkg)) {
                if (currentSong == null) {
                    return
                }
                if (currentSong!!.location.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                    ReferrerUtil.sendFileToPackage(pkg, currentSong!!.location)
                } else {
                    ReferrerUtil.sendFileToPackage(pkg, File(currentSong!!.location, currentSong!!.fileName).absolutePath)
                }

            } else {
                FbEvent.logBooleanWithMessage(fbEvent, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                try {
                    ReferrerUtil.showDialog(this, R.layout.referrer_upgrade_dlg, referrer.player_banner!!, object : ReferrerUtil.ActionCallback {
                        override fun onActionClick(dialog: MaterialDialog?) {
                            dialog!!.dismiss()
                            AppUtil.launchApp(referrer.player_banner!!.getPkg(true))
                        }
                    })
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Only preBtn is null-checked; the play/pause and next buttons are assumed to have been found
     * together with it in initViews.
     */
    private fun setControlsEnabled() {
        if (preBtn != null) {
            preBtn!!.isEnabled = true
            playPauseBtn!!.isEnabled = true
            nextBtn!!.isEnabled = true
        }
    }

    /**
     * Registered with MusicManager in initListeners. Most callbacks return early while the views
     * are missing.
     */
    private val mPlayerEventListener = object : OnPlayerEventListener {
        // Adopts the new song and shows the play icon and the loading bar, which stays visible
        // until onAsyncLoading reports start. Rebinding the details can also trigger the one-time
        // referrer dialog.
        override fun onMusicSwitch(song: SongInfo) {
            if (playPauseBtn == null) {
                return
            }
            currentSong = song
            playPauseBtn!!.setImageResource(R.drawable.icon_playing_play)
            bindSongInfo(song)
            loadingBar!!.visibility = View.VISIBLE
        }

        // Starts the periodic progress updates; nothing is scheduled while the timer manager has
        // not been created yet.
        override fun onPlayerStart() {
            if (playPauseBtn == null) {
                return
            }
            playPauseBtn!!.setImageResource(R.drawable.icon_playing_pause)
            if (timerTaskManager != null)
                timerTaskManager!!.scheduleSeekBarUpdate()
        }

        override fun onPlayerPause() {
            if (playPauseBtn == null) {
                return
            }
            playPauseBtn!!.setImageResource(R.drawable.icon_playing_play)
            if (timerTaskManager != null)
                timerTaskManager!!.stopSeekBarUpdate()
        }

        override fun onPlayerStop() {

        }

        // When a track ends, stops the updates and resets the seek bar and the elapsed label.
        override fun onPlayCompletion() {
            if (playPauseBtn == null) {
                return
            }
            if (timerTaskManager != null)
                timerTaskManager!!.stopSeekBarUpdate()
            playPauseBtn!!.setImageResource(R.drawable.icon_playing_play)
            seekBar!!.progress = 0
            startTimeTv!!.text = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }

        // Whatever the flag, the total-time label and the seek bar max are refreshed from the
        // manager's duration at the end. When start is true, it also hides the loading bar and
        // enables the controls again.
        override fun onAsyncLoading(start: Boolean) {
            if (totalTimeTv == null) {
                return
            }
            if (!start) {
                totalTimeTv!!.text = formatTime(MusicManager.get().duration.toLong())
                seekBar!!.max = MusicManager.get().duration.toInt()
            }
            if (start) {
                loadingBar!!.visibility = View.GONE
                setControlsEnabled()
            }
            totalTimeTv!!.text = formatTime(MusicManager.get().duration.toLong())
            seekBar!!.max = MusicManager.get().duration.toInt()

        }

        // The toast shows a fixed prefix followed by the message, or only the prefix when the
        // message is null or empty. The loading state is then cleared.
        override fun onError(str: String?) {
            ToastUtils.showShort("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${if (TextUtils.isEmpty(str)) "" else str}")
            if (loadingBar != null) {
                loadingBar!!.visibility = View.GONE
                setControlsEnabled()
            }
        }
    }

    /**
     * Request code 779 runs notifyPlayPage again, which checks the permission once more before
     * posting the event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 779) {
            notifyPlayPage()
        }
    }

    fun onViewClicked(view: View) {
        val i = view.id
        if (i == R.id.btn_download) {
            // Nothing happens when currentSong cannot be converted to a MusicBean.
            val musicBean = ConverUtils.toMusicBean(currentSong) ?: return
            try {

                val dialog = QualityDialog()
                dialog.setTitle(musicBean.title)
                dialog.setListener(object : QualityDialog.OnSelectListner {
                    override fun onQualitySelected(quality: Int) {
                        if (quality == 1) {
                            musicBean.downloadUrl = musicBean.downloadUrl
                        } else if (quality == 2) {
                            musicBean.downloadUrl = musicBean.downloadUrl
                        } else {
                            musicBean.downloadUrl = musicBean.downloadUrl
                        }
                        FileDownloadHelper.getInstance().startDownload(StringFog.decrypt(byteArrayOf(), byteArrayOf()), musicBean)
                    }

                    // Null or empty links are ignored. Links containing a fixed marker string go
                    // through openUri, and all others open in the app.
                    override fun onLinkSelected(url: String?) {
                        if (!TextUtils.isEmpty(url)) {
                            if (url!!.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                                SendUtils.openUri(this@PlayerActivity, url)
                            } else {
                                SendUtils.openUrlInApp(this@PlayerActivity, url)

                            }
                        }
                    }
                })
                // Any failure while building or showing the dialog is caught and printed.
                dialog.show(supportFragmentManager)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        } else if (i == R.id.btn_next) {
            // When there is no next song, a toast is shown instead of advancing.
            if (MusicManager.get().hasNext()) {
                MusicManager.get().playNext()
            } else {
                ToastUtils.showLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else if (i == R.id.btn_play_pause) {
            if (MusicManager.isPlaying()) {
                MusicManager.get().pauseMusic()
            } else {
                MusicManager.get().resumeMusic()
            }
        } else if (i == R.id.btn_pre) {
            if (MusicManager.get().hasPre()) {
                MusicManager.get().playPre()
            } else {
                ToastUtils.showLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else if (i == R.id.btn_share) {
            // Shares the song URL as plain text; nothing happens when there is no current song.
            if (currentSong != null)
                SendUtils.shareText(this, currentSong!!.songUrl)
        }
    }

    /**
     * On API 23+ without the permission that PermissionUtils checks, it shows a toast and posts
     * nothing. Below API 23 the event is always posted.
     */
    private fun notifyPlayPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isPermissionGranted(this)) {
            ToastUtils.showLongRes(R.string.popup_permission)
            return
        }
        EventBus.getDefault().post(PlayPageEvent())
    }

    /**
     * Shared by the equalizer and sleep timer buttons; the logged event name depends on which one
     * was clicked. If the feature package is installed, it logs and sends the current song's file
     * the same way showReferrerDialog does. If not, it logs and shows the feature dialog. Nothing
     * happens without a valid feature referrer.
     */
    fun onFeatureClick(view: View) {
        val ref = this.featureReferrer
        if (ref != null) {
            val event = if (view.id == R.id.equalizer_btn) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else StringFog.decrypt(byteArrayOf(), byteArrayOf())
            if (AppUtil.isAppInstalled(ref.getPkg(false))) {
                if (currentSong == null) return
                FbEvent.logEventPair(event, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (currentSong!!.location.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                    ReferrerUtil.sendFileToPackage(ref.getPkg(false), currentSong!!.location)
                } else {
                    ReferrerUtil.sendFileToPackage(ref.getPkg(false), File(currentSong!!.location, currentSong!!.fileName).absolutePath)
                }

            } else {
                FbEvent.logEventPair(event, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

                try {
                    ReferrerUtil.showDialog(this, R.layout.player_advance_feature_dlg, ref, object : ReferrerUtil.ActionCallback {
                        override fun onActionClick(dialog: MaterialDialog?) {
                            dialog!!.dismiss()
                            AppUtil.launchApp(ref.getPkg(true))
                        }
                    })
                } catch (e: Exception) {
                }

            }
        }
    }

    companion object {

        /**
         * Passes straight to startWithList.
         */
        fun startFromActivity(activity: Activity, musics: ArrayList<MusicBean>, index: Int) {
            startWithList(activity, musics, index)
        }

        /**
         * Extra keys written by startWithList and read back by restoreState.
         */
        private val EXTRA_LIST = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val EXTRA_INDEX = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        // Formats milliseconds as a zero-padded minutes:seconds string
        fun formatTime(time: Long): String {
            // time / 1000 is integer division before the float modulo, so both parts are whole
            // seconds. For example, 125400 gives min 2 and sec 5.
            val min = time / 1000 / 60
            val sec = Math.round(time / 1000 % 60f)
            var stringBuilder = ""
            // Values under 10 get the padding string in front; minutes of 100 or more are printed
            // in full.
            if (min < 10) {
                stringBuilder += StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            stringBuilder += "$min" + ":"
            if (sec < 10) {
                stringBuilder += StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            stringBuilder += sec
            return stringBuilder
        }

        /**
         * Puts the list and index into the intent. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from such a context.
         * Failures are printed, not thrown.
         */
        fun startWithList(context: Context, musics: ArrayList<MusicBean>, index: Int) {
            try {
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra(EXTRA_LIST, musics)
                intent.putExtra(PlayerActivity.EXTRA_INDEX, index)
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                safedkStartActivity(context, intent)
            } catch (t: Throwable) {

                t.printStackTrace()
            }

        }

        /**
         * Starts the activity with no extras, so restoreState uses the manager's current playlist.
         */
        fun launch(context: Context) {
            val intent = Intent(context, PlayerActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            safedkStartActivity(context, intent)
        }

        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
