/*
 * Reports either a typed result or a bare failure that carries no cause.
 */
package mp3.download.music.tube.date.http.freemp3;

public interface FreeMp3CallBack<T> {
    void onSuccess(T t);

    void onError();
}
