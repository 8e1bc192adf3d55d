/*
 * Holds only the search callback, which separates found items, an empty result and failure.
 */
package com.test.example;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.List;

public class YTSearch {
    public interface onSearchListener {
        void onSuccess(List<StreamInfoItem> items);

        void onError();

        void onEmpty();
    }
}
