package com.test.example;

import java.io.Serializable;

/** One audio stream of a video or track: where to stream or download it. */
public class YTAudioBean implements Serializable {
    /**
     * Filled by Gson from server JSON, so the field name must match the JSON key.
     */
    public String url;
}
