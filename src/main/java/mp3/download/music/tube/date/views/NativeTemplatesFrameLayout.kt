package mp3.download.music.tube.date.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.android.support.maxad.MaxSearchNative

/** A list row's slot for a native ad: the loaded ad view is put inside it. */
class NativeTemplatesFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Created on the first load; later loads reuse the same loader.
     */
    private val nativeAd by lazy { MaxSearchNative(context) }

    fun loadNativeAd() = nativeAd.loadInto(this)
}
