package mp3.download.music.tube.date.http.jam;

/** A track as the music server's track list gives it (Gson). */
public class JamTrack {
    private String id;
    private String name;
    /**
     * The field name matches the JSON key, so Gson maps it without annotations.
     */
    private String cover_2;
    private String streamUrl;
    private long duration;
    /**
     * False when the answer leaves the key out.
     */
    private boolean unavailable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_2() {
        return cover_2;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /** Length in seconds. */
    public long getDuration() {
        return duration;
    }

    public boolean isUnavailable() {
        return unavailable;
    }
}
