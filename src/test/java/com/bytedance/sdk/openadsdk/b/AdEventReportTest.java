/*
 * Calls each static overload of e with fixed labels and the ad n prepared in setUp, and expects
 * a_2.events to hold exactly one entry whose two labels, id and type match. Other tests expect no
 * entry when the ad, the context or the JSON details is null. They also expect an entry only when
 * the j callback's a() returns true, and a cold-start entry when p.time is one minute old but not
 * when it is eleven. a_2.events is static, so it is cleared before each test and again before each
 * check.
 */
package com.bytedance.sdk.openadsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.e.g;
import com.bytedance.sdk.openadsdk.core.e.n;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.utils.p;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventReportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final n ad = new n();
    private final Map<String, Object> fields = new HashMap<>();
    private final JSONObject details = new JSONObject();

    @Before
    public void setUp() {
        // m.context is static; setting it gives the code under test the Robolectric application.
        m.context = ctx;
        a_2.events.clear();
        ad.id = "ad-7";
        ad.adType = 5;
        ad.logExtra = "log-7";
        fields.put("k", 1);
    }

    // runs one entry point; the builder must get exactly one event with these two labels and the ad's id and type
    private a_2.a check(String b, String c, Runnable call) {
        // Cleared again so that each check sees only its own call's events.
        a_2.events.clear();
        call.run();
        // The label pair in the message names the call that failed.
        assertEquals(b + "/" + c, 1, a_2.events.size());
        a_2.a ev = a_2.events.get(0);
        assertEquals(b, ev.b);
        assertEquals(c, ev.c);
        assertEquals("ad-7", ev.f);
        assertEquals(5, ev.type);
        return ev;
    }

    @Test
    public void everyEntryPointHandsItsEventToTheBuilder() {
        // Overloads that take no labels are expected to leave both labels empty.
        check("", "", () -> e.a(ctx, ad));
        check("n1", "", () -> e.a(ctx, ad, "n1"));
        check("n2", "", () -> e.a(ctx, ad, "n2", 700000L));
        check("n3", "", () -> e.a(ctx, ad, "n3", 5L, true));
        check("req4", "t4", () -> e.a(ctx, "t4", ad, new g(), "req4", true, fields, 1));
        check("c5", "m5", () -> e.a(ctx, ad, "c5", "m5"));
        check("c6", "e6", () -> e.a(ctx, ad, "c6", "e6", 1L, 0, fields, null));
        check("c7", "e7", () -> e.a(ctx, ad, "c7", "e7", 1L, details));
        check("c8", "m8", () -> e.b(ctx, ad, "c8", "m8"));
        check("c9", "e9", () -> e.b(ctx, ad, "c9", "e9", 1L, details));
        check("c10", "", () -> e.a(ad, "c10", "v"));
        check("c11", "", () -> e.a(ad, "c11", 3L));
        check("c12", "", () -> e.a(ad, "c12"));
        check("t15", "", () -> e.a(ctx, ad, "t15", fields, 1.5));
        check("c16", "e16", () -> e.a(ctx, ad, "c16", "e16", fields));
        check("e17", "", () -> e.b(ctx, ad, "e17", 0L));
        check("c18", "i18", () -> e.a(ctx, ad, "c18", "i18", details));
        // A null details object still gives an event for this overload, unlike the overloads in
        // noAdOrNoDetailsReportsNothing.
        check("c18", "i18", () -> e.a(ctx, ad, "c18", "i18", (JSONObject) null));
        check("c19", "e19", () -> e.a(ctx, ad, "c19", "e19", details, 1L));
        check("t27", "", () -> e.b(ctx, ad, "t27"));
        check("c28", "e28", () -> e.b(ctx, ad, "c28", "e28", fields));
        // Here the single label lands in c, with b left empty.
        check("", "c29", () -> e.b(ad, "c29", fields));
        check("", "t30", () -> e.a(ad, "t30", 5L, fields));
        check("c31", "e31", () -> e.e(ctx, ad, "c31", "e31", fields));
        check("c32", "t32", () -> e.c(ctx, ad, "c32", "t32", details));
        check("c33", "e33", () -> e.d(ctx, ad, "c33", "e33", fields));
        check("c34", "e34", () -> e.c(ctx, ad, "c34", "e34", fields));
        check("c35", "e35", () -> e.b(ctx, ad, "c35", "e35", details));
        check("ev36", "", () -> e.a(ad, "ev36", fields));
        // An empty map still gives one event.
        check("ev36", "", () -> e.a(ad, "ev36", new HashMap<>()));
        // This overload also copies the ad's logExtra into field e.
        assertEquals("log-7", check("to25", "st25", () -> e.a(ad, "to25", "st25", details, null, null)).e);

        a_2.events.clear();
        // In this overload the labels go to d, b and c, and the two numbers go to f and g, so f
        // holds 11 here instead of the ad's id.
        e.a(ad, "start", "end", "pause", 11L, 22L, new JSONObject());
        a_2.a ev = a_2.events.get(0);
        assertEquals("start end pause 11 22 5", ev.d + " " + ev.b + " " + ev.c + " " + ev.f + " " + ev.g + " " + ev.type);
    }

    @Test
    public void noAdOrNoDetailsReportsNothing() {
        // Each call lacks one input, a null ad, null details or a null context, and none may add
        // an event.
        e.c(ctx, null, "c", "t", details);
        e.a(null, "to", "st", details, null, null);
        e.a(ctx, ad, "c", "e", 1L, (JSONObject) null);
        e.a(null, ad, "c", "e", details, 1L);
        assertTrue(a_2.events.isEmpty());
    }

    @Test
    public void extrasCallbackReportsOnlyWhenItAsksTo() throws Exception {
        // Only the callback whose a() returns true is expected to give an event.
        e.a("cid", ad, "t26", callback(false));
        e.a("cid", ad, "t26", callback(true));
        // Waiting on an empty task submitted to the executor returned by 〇o〇0O〇0O gives queued
        // work time to finish before the events are counted.
        com.bytedance.sdk.component.f.e.〇o〇0O〇0O().submit(() -> { }).get();
        assertEquals(1, a_2.events.size());
        assertEquals("t26", a_2.events.get(0).b);
    }

    @Test
    public void coldStartIsReportedOnlyWithinTenMinutesOfTheKeptAd() {
        // p.tag and p.time are static values read by the cold-start check; time is set one minute
        // back.
        p.tag = "splash";
        p.time = System.currentTimeMillis() - 60_000L;
        AdSlot bidding = new AdSlot();
        bidding.bidAdm = "adm";
        // An AdSlot with bidAdm set gives no event, even inside the window.
        e.a(bidding);
        // Idling the main looper runs any posted work before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a_2.events.isEmpty());

        e.a(new AdSlot());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a_2.events.size());
        assertEquals("splash", a_2.events.get(0).b);

        a_2.events.clear();
        // Eleven minutes back lies outside the window, so the String overload gives nothing.
        p.time = System.currentTimeMillis() - 11 * 60_000L;
        e.a("code");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a_2.events.isEmpty());
    }

    /**
     * report decides what a() returns; a(JSONObject) ignores its values and b() returns a fixed
     * object.
     */
    private static j callback(boolean report) {
        return new j() {
            @Override public void a(JSONObject values) { }
            @Override public boolean a() { return report; }
            @Override public Object b() { return "extra"; }
        };
    }
}
