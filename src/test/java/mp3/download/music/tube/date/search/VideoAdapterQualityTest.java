/*
 * Drives VideoAdapter's download button and row taps against StubServer, which runs for each test.
 * For channel 8 items the click loads streams from the server's watch page, fills the bean's
 * ytlist with exactly three entries and opens QualityDialog. For a channel 9 item that already has
 * its address, the test checks that QualityDialog opens and no LoadYTDialog stays up, whether the
 * item is downloaded or played.
 */
package mp3.download.music.tube.date.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.test.example.YTAudioBean;

import java.util.ArrayList;
import java.util.List;

import localserver.StubServer;
import mp3.download.music.tube.date.PlayerActivity;
import mp3.download.music.tube.date.home.adapter.LoadYTDialog;
import mp3.download.music.tube.date.home.adapter.VideoAdapter;
import mp3.download.music.tube.date.http.MainLooperWait;
import mp3.download.music.tube.date.views.QualityDialog;
import mp3.download.music.tube.date.z.MusicBean;
import music.mp3.downloader.tube.play.download.musica.sounds.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterQualityTest {
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static MusicBean video(String id) {
        MusicBean bean = new MusicBean();
        bean.setId(id);
        bean.setChannel(8);
        // The address points at StubServer's watch page on its fixed port, so the server must
        // already be running.
        bean.setDownloadUrl("http://127.0.0.1:8765/yt/watch?v=" + id);
        return bean;
    }

    private static List<String> urls(MusicBean bean) {
        List<String> out = new ArrayList<>();
        for (YTAudioBean a : bean.getYtlist()) out.add(a.url);
        return out;
    }

    @Test
    public void youTubeDownloadFillsThreeQualitiesFromOneOrTwoStreams() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        ArrayList<MusicBean> list = new ArrayList<>(List.of(video("yt101"), video("yt102")));
        VideoAdapter adapter = new VideoAdapter(host, list, null);
        FrameLayout parent = new FrameLayout(host);
        for (int i = 0; i < list.size(); i++) {
            // The FrameLayout is only a parent for inflating the row; it is never shown.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.download_iv).performClick();
            MusicBean bean = list.get(i);
            // Each item must reach three entries before the next one is clicked; after 10 s the
            // wait gives up and the assertions fail.
            MainLooperWait.until(() -> bean.getYtlist().size() == 3);
        }
        // Worked case: yt101 yields 160 and 128 kbps, which fill the three slots as 160, 128, 128;
        // yt102 yields only 128, which fills all three.
        String two = "http://127.0.0.1:8765/audio/yt101.wav?kbps=", one = "http://127.0.0.1:8765/audio/yt102.wav?kbps=128";
        assertEquals(List.of(two + "160", two + "128", two + "128"), urls(list.get(0)));
        assertEquals(List.of(one, one, one), urls(list.get(1)));
        // After the choice the bean's download address becomes the first entry, here the 160 kbps
        // one.
        assertEquals(two + "160", list.get(0).getDownloadUrl());
        // Only the first fragment is checked, which is the dialog opened by the clicks above.
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof QualityDialog);
    }

    @Test
    public void nhacItemWithItsAddressLeavesNoLoadingDialogUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        MusicBean bean = video("n1");
        bean.setChannel(9);
        VideoAdapter adapter = new VideoAdapter(host, new ArrayList<>(List.of(bean)), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.download_iv).performClick();
        // Runs the work posted by the click so that the dialog is added before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof QualityDialog);
        assertFalse("download: no loading dialog left over the choice", loadingShown());
        // A tap on the row itself, not the download button, is what starts PlayerActivity.
        holder.itemView.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse("play: no loading dialog left over the list", loadingShown());
    }

    /**
     * Scans every dialog Robolectric recorded as shown, so a LoadYTDialog counts only while it is
     * still showing.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadYTDialog && dialog.isShowing()) return true;
        }
        return false;
    }
}
