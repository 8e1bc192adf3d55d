// Stand-in for Pangle's ad model (ad SDK internals, not rebuilt): holds the fields the event code reads.
package com.bytedance.sdk.openadsdk.core.e;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class n {
    public String id = "", logExtra = "", ext = "", price;
    public int adType, interactionType, renderType;
    public Map<String, Object> mediation;
    public final List<String> trackUrls = new ArrayList<>();
    public final AdSlot slot = new AdSlot();

    public String Y() { return id; }

    public int Z() { return adType; }

    public String ac() { return logExtra; }

    public int g() { return interactionType; }

    public int F() { return renderType; }

    public String f() { return ext; }

    public String s() { return price; }

    public Map<String, Object> aj() { return mediation; }

    public List<String> S() { return trackUrls; }

    public List<String> R() { return trackUrls; }

    public AdSlot x() { return slot; }
}
