// Stand-in for Pangle's ad event and its builder (ad service, not rebuilt): keeps each built event in `events`.
package com.bytedance.sdk.openadsdk.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class a_2 {
    public static final List<a> events = Collections.synchronizedList(new ArrayList<>());

    public static class a {
        public String b, c, d, e, f, g;
        public int type;
        public JSONObject json;

        public a b(String v) { b = v; return this; }
        public a c(String v) { c = v; return this; }
        public a d(String v) { d = v; return this; }
        public a e(String v) { e = v; return this; }
        public a f(String v) { f = v; return this; }
        public a g(String v) { g = v; return this; }
        public a a(int adType) { type = adType; return this; }
        public a a(JSONObject v) { json = v; return this; }

        public void a(com.bytedance.sdk.openadsdk.b.a.a ic) {
            events.add(this);
        }
    }
}
