package mp3.download.music.tube.date.http.nhac;

/** Answer of a Nhac request: a search ends in onSuccess or onError, a download-URL fetch in onSuccess or onFailure. */
public abstract class NhacCallBack<T> {
    public abstract void onSuccess(T t);

    /**
     * Both failure hooks do nothing unless overridden.
     */
    public void onError() {
    }

    public void onFailure() {
    }
}
