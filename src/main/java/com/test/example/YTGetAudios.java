/*
 * Holds only the callback for an audio-stream lookup: onError, or onSuccess with the streams.
 */
package com.test.example;

import java.util.List;

public class YTGetAudios {
    public interface onAudiosListener {
        void onError();

        void onSuccess(List<YTAudioBean> list);
    }
}
