package com.bytedance.sdk.component.net.core;

/**
 * Request payload text plus its media type. The text goes out as the request's bytes.
 */
public class RequestBody {

    public MediaType contentType;

    public String content;

    public RequestBody(MediaType contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, String value) {
        return new RequestBody(contentType, value);
    }
}
