/*
 * Searches a web page for tracks. search builds a URL around the encoded keyword, then fetches and
 * parses the HTML with Jsoup on an I/O thread. It turns each matched element into a MusicBean and
 * hands the single resulting list to the listener on the main thread. Every subscription is
 * tracked in one static CompositeDisposable shared by all searches.
 */
package mp3.download.music.tube.date.http;

import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mp3.download.music.tube.date.StringFog;
import mp3.download.music.tube.date.z.MusicBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class HttpArchiveMusic {

    private static CompositeDisposable disposables = new CompositeDisposable();

    public static void search(String keyword, SearchListener listener) {
        // Uri.encode escapes the keyword so that spaces and reserved characters cannot break the
        // query between the two fixed parts.
        String url = StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}) +
                Uri.encode(keyword) + StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{});
        Observable.create(new ObservableOnSubscribe<List<MusicBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicBean>> emitter) throws Exception {
                // Jsoup's get is a blocking network call, which is why subscribeOn moves this work
                // to the io scheduler.
                Element document = Jsoup.connect(url).get().body();
                // Each first() assumes a match exists; a missing element throws a
                // NullPointerException here, which Observable.create turns into onError and so
                // into listener.onError(true).
                ArrayList<Element> elements = document.getElementById(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}));
                List<MusicBean> list = new ArrayList<>();
                for (Element element : elements) {
                    String title = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().text();
                    String artist = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().text();
                    String rootLink = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().attr(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}));
                    // The link is cut at the last occurrence of a marker; if the marker is absent,
                    // lastIndexOf gives -1 and substring throws, failing the whole search instead
                    // of skipping one item.
                    String downloadUrl = rootLink.substring(0, rootLink.lastIndexOf(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})));
                    MusicBean bean = new MusicBean();
                    bean.setChannel(MusicBean.CHANNEL_ARCHIVE);
                    // The id is the hash of the URL, so two results with the same URL get the same
                    // id.
                    bean.setId(String.valueOf(downloadUrl.hashCode()));
                    bean.setTitle(title);
                    bean.setArtistName(artist);
                    bean.setDownloadUrl(downloadUrl);
                    bean.setListenUrl(downloadUrl);
                    list.add(bean);
                }
                // One list is emitted per search; it is empty when no elements matched.
                emitter.onNext(list);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MusicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<MusicBean> value) {
                        listener.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(true);
                    }

                    @Override
                    public void onComplete() {
                        disposables.clear();

                    }
                });
    }

    public interface SearchListener {
        void onSuccess(List<MusicBean> musicBeans);

        void onError(boolean showToast);
    }
}
