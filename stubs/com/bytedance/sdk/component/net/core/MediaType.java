// Stand-in for Pangle net core's MediaType (ad SDK internal, not rebuilt): a "type/subtype[; params]" value.
package com.bytedance.sdk.component.net.core;

public final class MediaType {
    private final String mediaType;

    private MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /** Null unless the text has a non-empty type and subtype around a '/'. */
    public static MediaType parse(String text) {
        String type = text == null ? "" : text.trim();
        int slash = type.indexOf('/');
        String subtype = slash < 0 ? "" : type.substring(slash + 1).split(";")[0].trim();
        return slash > 0 && !subtype.isEmpty() ? new MediaType(type) : null;
    }

    public String mediaType() {
        return mediaType;
    }
}
