/*
 * Thin wrapper over Objects.requireNonNull that returns its argument or throws
 * NullPointerException when it is null.
 */
package com.bytedance.sdk.component.image;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class NullChecks {
    public static <T> T requireNonNull(@Nullable T obj) {
        return Objects.requireNonNull(obj);
    }
}
