// Replacement for NewPipeExtractor's StreamInfoItem (not served by Maven Central): one search result, filled by
// Gson from the local server's answer (com.test.example.YTManager).
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

public class StreamInfoItem implements Serializable {
    private String url;
    private String name;
    private String uploaderName;
    private long duration;
    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public long getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String toString() {
        return "StreamInfoItem[url=\"" + url + "\", name=\"" + name + "\"]";
    }
}
