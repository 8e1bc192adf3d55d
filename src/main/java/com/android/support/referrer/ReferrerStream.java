/*
 * Holds the config's promotions: named lists in general, plus single entries for fixed places in
 * the player and the open screen.
 */
package com.android.support.referrer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The promotions of the remote config, by place. */
public class ReferrerStream {
    public Map<String, GeneralReferrer> general;
    public SpecialReferrer player_cast;
    public SpecialReferrer player_feature;
    public ReferrerItem player_banner;
    public ReferrerItem player_tube;
    public ReferrerItem open_dir;

    public GeneralReferrer getGeneral(String key) {
        return general == null ? null : general.get(key);
    }

    /** Every picture the promotions show, to preload. */
    public List<String> getAllImage() {
        // The five fixed places go in as they are, nulls included, followed by every item of each
        // general list. Null entries are then skipped, but each remaining entry adds its poster,
        // icon and logourl even when these are null or repeated.
        List<BaseReferrer> all = new ArrayList<>(Arrays.asList(player_cast, player_feature, player_banner, player_tube, open_dir));
        if (general != null) {
            for (GeneralReferrer g : general.values()) {
                if (g != null && g.items != null) all.addAll(g.items);
            }
        }
        List<String> images = new ArrayList<>();
        for (BaseReferrer r : all) {
            if (r != null) images.addAll(Arrays.asList(r.poster, r.icon, r.logourl));
        }
        return images;
    }
}
