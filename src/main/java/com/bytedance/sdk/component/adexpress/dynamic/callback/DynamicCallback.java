/*
 * Callback interface that receives a DynamicLayoutUnit through handleLayoutUnit.
 */
package com.bytedance.sdk.component.adexpress.dynamic.callback;

import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicLayoutUnit;

public interface DynamicCallback {

    void handleLayoutUnit(DynamicLayoutUnit dynamicLayoutUnit);
}
