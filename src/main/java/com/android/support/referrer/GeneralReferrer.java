package com.android.support.referrer;

import java.util.ArrayList;
import java.util.List;

/** A list of promoted apps shown in one place (banner, recommend screen). */
public class GeneralReferrer {
    public List<ReferrerItem> items;

    /**
     * Builds a new list on every call. Null and invalid items are dropped, and a null items list
     * gives an empty result.
     */
    public List<ReferrerItem> getValidItems() {
        List<ReferrerItem> valid = new ArrayList<>();
        if (items != null) {
            for (ReferrerItem item : items) {
                if (item != null && !item.isInvalid()) {
                    valid.add(item);
                }
            }
        }
        return valid;
    }

    /**
     * Filters the whole list on each call.
     */
    public boolean isInvalid() {
        return getValidItems().isEmpty();
    }
}
