package mp3.download.music.tube.date.http.jam;

/** The update check's answer (Gson). */
public class JamUp {
    /**
     * 0 when the answer lacks this field.
     */
    private int recommendedVersion;

    public int getRecommendedVersion() {
        return recommendedVersion;
    }
}
