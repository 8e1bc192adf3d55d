/*
 * Checks that GaidManager.getGaid returns the saved GAID only while "gaid" is absent from the off
 * set of m.h(): while the switch is listed it returns an empty string, and once removed it returns
 * the saved value.
 */
package com.com.bytedance.overseas.sdk.gaid;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaidManagerTest {

    @Test
    public void savedGaidIsReturnedOnlyWhenTheSwitchAllowsIt() {
        m.context = RuntimeEnvironment.getApplication();
        GaidManager manager = GaidManager.getInstance();
        manager.setGaid("");
        GaidManager.saveGaid("gaid-123");
        m.h().off.add("gaid");
        try {
            assertEquals("", manager.getGaid());
        } finally {
            m.h().off.remove("gaid");
        }
        assertEquals("gaid-123", manager.getGaid());
    }
}
