/*
 * Gson fills these fields by name from the search answer; each DataBean is one track of the list.
 */
package mp3.download.music.tube.date.http.nhac;

import java.util.List;

/** The Nhac search answer. */
public class NhacMusicListBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String artist_title;
        public String image_url_large;
    }
}
