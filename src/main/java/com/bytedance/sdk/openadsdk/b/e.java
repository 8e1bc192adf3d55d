/*
 * Builds reporting events for an ad model. Each public method packs its own arguments (field maps,
 * durations, timestamps, JSON details) into a JSONObject. Most then send it through the private e
 * method, or through the four-argument c, which add two values read from the ad and pass label,
 * tag, ad values and payload to a chained call on a new a_2.a. A few methods also call p.c(ad), or
 * pass the ad's URL list to m.g().a(...) when j_2.a(m.a()) is non-empty. The class holds no fields
 * and every method is static, so calls need no order; a failure while building a payload is caught
 * and the event still goes out with whatever was filled in.
 */
package com.bytedance.sdk.openadsdk.b;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.JProtect;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.b.a.a;
import com.bytedance.sdk.openadsdk.core.j_2;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Builds ad event payloads and hands them to the event builder.
public class e {

   /**
    * Same as the three-argument overload below, with the event name taken from a fixed key lookup.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n ad) {
      a(context, ad, com.bytedance.sdk.component.d.d.g.〇Ooo(""));
   }

   /**
    * The payload nests one object holding a fixed string and the number 0, then goes through the
    * public five-argument c. That c only swaps a null object for an empty one, so the event is
    * always sent, even if a put failed.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String name) {
      JSONObject extra = new JSONObject();
      try {
         JSONObject payload = new JSONObject();
         payload.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), com.bytedance.sdk.component.d.d.g.〇Ooo(""));
         payload.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), 0);
         extra.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), payload);
      } catch (Exception ignored) {
      }

      c(context, ad, name, com.bytedance.sdk.component.d.d.g.〇Ooo(""), extra);
   }

   /**
    * Like the overload above, plus ad.g() inside the nested object and the capped duration beside
    * it. For example, 900000 becomes 600000 and 1500 stays 1500; a negative duration passes
    * Math.min unchanged.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String tag, long duration) {
      JSONObject extra = new JSONObject();
      try {
         JSONObject payload = new JSONObject();
         payload.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), com.bytedance.sdk.component.d.d.g.〇Ooo(""));
         payload.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), 0);
         payload.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), ad.g());
         extra.putOpt(com.bytedance.sdk.component.d.d.g.〇Ooo(""), payload);
         // duration is capped at ten minutes
         extra.put(com.bytedance.sdk.component.d.d.g.〇Ooo(""), Math.min(duration, 600000L));
      } catch (Exception ignored) {
      }

      c(context, ad, tag, com.bytedance.sdk.component.d.d.g.〇Ooo(""), extra);
   }

   /**
    * Pure pass-through; no payload is built here.
    */
   public static void a(Context context, String tag, long duration) {
      com.bytedance.sdk.openadsdk.core.d.c.a(context, tag, duration);
   }

   /**
    * The result flag is serialized into a string inside the options object, next to the raw
    * duration. A throwable is passed as text to l.〇〇 and the event is still sent.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String tag, long duration, boolean valid) {
      JSONObject data = new JSONObject();
      JSONObject options = new JSONObject();

      try {
         // true maps to 1 and false to 2, so 0 never appears in this field.
         int createResult = valid ? 1 : 2;
         data.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), createResult);
         options.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), data.toString());
         options.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), duration);
      } catch (Throwable throwable) {
         com.bytedance.sdk.component.utils.l.〇〇(throwable.toString());
      }

      e(context, ad, tag, com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), options);
   }

   /**
    * Reports a request outcome. When extra is non-null, its a() object is extended with the
    * success flag, an optional status, the caller's map and ad.g(), then stored as a string. Three
    * ad-derived values are added whether or not extra is null. After the send, this tag alone can
    * trigger the URL dispatch, the guarded log and p.c(ad). A JSONException skips the remaining
    * puts but not the send.
    */
   @JProtect
   @Keep
   public static void a(
      Context context,
      String tag,
      com.bytedance.sdk.openadsdk.core.e.n ad,
      com.bytedance.sdk.openadsdk.core.e.g extra,
      String reqId,
      boolean requestSuccess,
      Map<String, Object> extraParams,
      int wsStatus
   ) {
      if (context == null) {
         com.bytedance.sdk.openadsdk.core.m.a();
      }

      JSONObject adRequestParams = new JSONObject();

      try {
         if (extra != null) {
            JSONObject extParam = extra.a();
            extParam.put(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), requestSuccess);
            // Only 1 and 2 are written; 0, 3 or negative values leave the key absent.
            if (wsStatus >= 1 && wsStatus <= 2) {
               extParam.put(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), wsStatus);
            }

            // The map entries are written after the fixed keys, so a map key equal to one of them
            // replaces that value. The ad.g() put that follows replaces any map entry under its
            // key.
            if (extraParams != null) {
               Iterator<Map.Entry<String, Object>> iter = extraParams.entrySet().iterator();

               while (iter.hasNext()) {
                  Map.Entry<String, Object> entry = iter.next();
                  extParam.put(entry.getKey(), entry.getValue());
               }
            }

            extParam.put(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), ad.g());
            adRequestParams.put(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), extParam.toString());
         }

         adRequestParams.putOpt(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), ad.ac());
         // The division is on longs before widening, so the value is whole seconds: 12345 ms gives
         // 12.0.
         double nowSeconds = System.currentTimeMillis() / 1000L;
         double adTime = com.bytedance.sdk.openadsdk.utils.u.g(ad);
         double elapsed = nowSeconds - adTime;
         // The age is clamped at zero: now 100 and ad time 130 give -30, which is sent as 0.0F.
         adRequestParams.putOpt(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), elapsed > 0.0D ? (float)elapsed : 0.0F);
         adRequestParams.putOpt(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""), ad.F());
      } catch (JSONException ignored) {
      }

      // The event goes out even when the JSON block above failed part-way, with whatever
      // adRequestParams already holds.
      new a_2.a().b(reqId)
         .c(tag)
         .f(ad.Y())
         .a(ad.Z())
         .a(adRequestParams)
         .a((a)null);
      // Both conditions must hold: j_2.a must return a non-empty string, and the tag must equal
      // one fixed key. The ad's S() list is then passed through k.e.a with true before reaching
      // m.g().a.
      if (!TextUtils.isEmpty(j_2.a(com.bytedance.sdk.openadsdk.core.m.a()))
         && com.bytedance.sdk.component.e.d.c.〇o0〇o0("").equals(tag)) {
         List<String> deepLink = ad.S();
         com.bytedance.sdk.openadsdk.core.m.g().a(com.bytedance.sdk.openadsdk.k.e.a(deepLink, true));
      }

      // The log line is written only when l.o0o8〇() returns true.
      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(com.bytedance.sdk.component.e.d.c.〇o0〇o0(""),
            tag + com.bytedance.sdk.component.e.d.c.〇o0〇o0(" ") + ad.Y());
      }

      // p.c(ad) runs only for one specific tag, and only after the event has been sent.
      if (com.bytedance.sdk.component.e.d.c.〇o0〇o0("").equals(tag)) {
         com.bytedance.sdk.openadsdk.core.p.c(ad);
      }
   }

   /**
    * Identical to b with the same four arguments; both forward to the four-argument c with no
    * extra payload.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String metric) {
      c(context, model, category, metric);
   }

   /**
    * The node code and status go straight into ext, while the field map is collected in extValues
    * and stored as one string. For two event types the callback gets extValues before
    * serialization, so anything it puts there is part of the string written afterwards.
    */
   public static void a(
      Context context,
      com.bytedance.sdk.openadsdk.core.e.n model,
      String category,
      String eventType,
      long nodeCode,
      int status,
      Map<String, Object> fields,
      j callback
   ) {
      JSONObject ext = new JSONObject();
      JSONObject extValues = new JSONObject();

      try {
         ext.put(com.bytedance.sdk.component.d.d.d.〇Ooo(""), nodeCode);
         ext.put(com.bytedance.sdk.component.d.d.d.〇Ooo(""), status);
         if (fields != null) {
            Iterator<Map.Entry<String, Object>> it = fields.entrySet().iterator();

            while (it.hasNext()) {
               Map.Entry<String, Object> entry = it.next();
               extValues.put(entry.getKey(), entry.getValue());
            }
         }

         if (com.bytedance.sdk.component.d.d.d.〇Ooo("").equals(eventType)
            || com.bytedance.sdk.component.d.d.d.〇Ooo("").equals(eventType)) {
            if (callback != null) {
               callback.a(extValues);
            }
         }

         ext.put(com.bytedance.sdk.component.d.d.d.〇Ooo(""), extValues.toString());
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      e(context, model, category, eventType, ext);
   }

   /**
    * Nothing is sent unless context, model and details are all non-null; the timestamp and details
    * string are then sent through e.
    */
   public static void a(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String type, String name, long timestamp, JSONObject details) {
      if (context != null && model != null && details != null) {
         JSONObject timeDetails = new JSONObject();

         try {
            timeDetails.put(com.bytedance.sdk.component.e.c.d.Oo0(""), timestamp);
            timeDetails.put(com.bytedance.sdk.component.e.c.d.Oo0(""), details.toString());
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         e(context, model, type, name, timeDetails);
      }
   }

   /**
    * Same forwarding as the four-string a overload above.
    */
   public static void b(
      Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String metric
   ) {
      c(context, model, category, metric);
   }

   /**
    * Unlike the sibling methods, details is nested as a JSONObject rather than a string, and the
    * payload is always logged, without the l.o0o8〇() guard.
    */
   public static void b(
      Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, long value, JSONObject details
   ) {
      JSONObject payload = new JSONObject();

      try {
         payload.put(i.i1657027613257dc(""), value);
         if (details != null) {
            payload.putOpt(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), details);
         }
      } catch (Exception ignored) {
      }

      com.bytedance.sdk.component.utils.l.O〇80Oo0O(i.i1657027613257dc(""), i.i1657027613257dc("") + payload.toString());
      e(context, model, category, eventName, payload);
   }

   /**
    * Uses m.a() as the context, and nests the value one level deep under a fixed key.
    */
   public static void a(com.bytedance.sdk.openadsdk.core.e.n model, String category, String value) {
      JSONObject payload = new JSONObject();
      JSONObject inner = new JSONObject();

      try {
         inner.putOpt(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), value);
         payload.putOpt(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), inner);
      } catch (JSONException ignored) {
      }

      e(com.bytedance.sdk.openadsdk.core.m.a(), model, category, com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), payload);
   }

   /**
    * Sends a single long under a fixed key, with m.a() as the context.
    */
   public static void a(com.bytedance.sdk.openadsdk.core.e.n model, String category, long value) {
      JSONObject payload = new JSONObject();

      try {
         payload.put(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), value);
      } catch (Exception ignored) {
      }

      e(com.bytedance.sdk.openadsdk.core.m.a(), model, category, com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), payload);
   }

   /**
    * Stores the current time in milliseconds inside an object that is then stringified, so the
    * receiver sees text rather than a nested object.
    */
   public static void a(com.bytedance.sdk.openadsdk.core.e.n ad, String tag) {
      JSONObject payload = new JSONObject();
      JSONObject tsValue = new JSONObject();

      try {
         tsValue.put(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), System.currentTimeMillis());
         payload.put(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), tsValue.toString());
      } catch (Exception ignored) {
      }

      e(com.bytedance.sdk.openadsdk.core.m.a(), ad, tag, com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), payload);
   }

   /**
    * Sends an event keyed by three tokens plus a timestamp and progress. When extParams is
    * non-null, a serialized object stored inside it is parsed, extended and written back as a
    * string, together with endToken. When pauseToken matches one key, the age in seconds since a
    * created time is also added. A JSONException skips the rest of the editing but never the send;
    * a null extParams is passed on as null.
    */
   @JProtect
   @Keep
   public static void a(
      com.bytedance.sdk.openadsdk.core.e.n ad, String startToken, String endToken, String pauseToken, long timestamp, long progress, JSONObject extParams
   ) {
      if (extParams != null) {
         JSONObject metaData = new JSONObject();

         try {
            // A missing key yields null here, so the fresh empty metaData is kept instead of being
            // parsed.
            String serializeData = extParams.optString(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), null);
            if (serializeData != null) {
               metaData = PangleVideoBridge.jsonObjectInit(serializeData);
            }

            // This condition is the opposite of the later pauseToken check, so exactly one of the
            // two runs: the device value from utils.e.e, or the age and URL block.
            if (!com.bytedance.sdk.component.e.c.g.〇o0〇o0("").equals(pauseToken)) {
               metaData.put(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""),
                  com.bytedance.sdk.openadsdk.utils.e.e(com.bytedance.sdk.openadsdk.core.m.a()).toString());
            }

            extParams.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), metaData.toString());
            extParams.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), endToken);
            if (com.bytedance.sdk.component.e.c.g.〇o0〇o0("").equals(pauseToken)) {
               com.bytedance.sdk.openadsdk.core.p.c(ad);
               String createdTime = extParams.optString(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""));
               // Whole seconds from long division. The created time comes from extParams as a
               // string and is converted by u.e; a negative difference is sent as 0.0F.
               double end = System.currentTimeMillis() / 1000L;
               double from = com.bytedance.sdk.openadsdk.utils.u.e(createdTime);
               double delta = end - from;

               try {
                  extParams.putOpt(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), delta > 0.0D ? (float)delta : 0.0F);
                  // The URL list is dispatched only when j_2.a(m.a()) is non-empty and ad is
                  // non-null; its JSONException is caught separately, so a failed age put also
                  // skips the dispatch.
                  if (!TextUtils.isEmpty(j_2.a(com.bytedance.sdk.openadsdk.core.m.a())) && ad != null) {
                     List<String> urls = ad.S();
                     com.bytedance.sdk.openadsdk.core.m.g().a(com.bytedance.sdk.openadsdk.k.e.a(urls, true));
                  }
               } catch (JSONException ignored) {
               }
            }
         } catch (JSONException ignored) {
         }
      }

      // Timestamp and progress are sent as decimal strings, and extParams goes out with the edits
      // made above.
      new a_2.a().d(startToken).b(endToken).c(pauseToken).f(String.valueOf(timestamp)).g(String.valueOf(progress)).a(ad.Z()).a(extParams).a((a)null);
      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), com.bytedance.sdk.component.e.c.g.〇o0〇o0(""));
      }
   }

   /**
    * Reports a shown ad. p.b(ad) runs first. The payload carries the field map plus ad.g() and
    * ad.f() as a string, the age in seconds, a price scaled by 100000 and, when the mode is 2, a
    * scaled size. After o.a(ad, type) and the send, the R() URL list is dispatched whenever
    * j_2.a(m.a()) is non-empty, with no tag check, and s.b() runs last.
    */
   @JProtect
   @Keep
   public static void a(
      Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String type, Map<String, Object> fields, Double adSize
   ) {
      JSONObject params = null;

      try {
         com.bytedance.sdk.openadsdk.core.p.b(ad);
         params = new JSONObject();
         JSONObject extra = new JSONObject();
         if (fields != null) {
            Iterator<Map.Entry<String, Object>> it = fields.entrySet().iterator();

            while (it.hasNext()) {
               Map.Entry<String, Object> entry = it.next();
               extra.put(entry.getKey(), entry.getValue());
            }
         }

         // These two puts come after the map entries, so they win over any map key with the same
         // name.
         extra.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), ad.g());
         extra.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), ad.f());
         params.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), extra.toString());
         params.putOpt(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), ad.ac());
         double nowSeconds = System.currentTimeMillis() / 1000L;
         double adTime = com.bytedance.sdk.openadsdk.utils.u.g(ad);
         double elapsed = nowSeconds - adTime;
         params.putOpt(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), elapsed > 0.0D ? (float)elapsed : 0.0F);
         params.putOpt(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), ad.F());
         String price = ad.s();
         if (!TextUtils.isEmpty(price)) {
            try {
               // The price string is scaled to an int: "1.25" gives 125000 and "0.00123" gives
               // 123. An unparsable string is sent as 0.
               int scaledPrice = Math.round(Float.parseFloat(price) * 100000.0F);
               params.put(i.i1657027613257dc(""), scaledPrice);
            } catch (Throwable throwable) {
               params.put(i.i1657027613257dc(""), 0);
               throwable.printStackTrace();
            }
         }

         // The size fields are written only when the ad's aj() map has a mode entry that parses to
         // 2. A caller-supplied adSize takes priority over the value stored in that map; for
         // example, 0.5 becomes 50000 as a long.
         if (ad.aj() != null) {
            try {
               Object mode = ad.aj().get(i.i1657027613257dc(""));
               // A non-numeric mode makes parseInt throw, and the catch below drops both size
               // fields without affecting the rest.
               if (mode != null && Integer.parseInt(mode.toString()) == 2) {
                  if (adSize != null) {
                     params.put(i.i1657027613257dc(""), Math.round(adSize * 100000.0D));
                  } else {
                     Object str = ad.aj().get(i.i1657027613257dc(""));
                     if (str != null) {
                        params.put(i.i1657027613257dc(""), Math.round(Double.parseDouble(str.toString()) * 100000.0D));
                     }
                  }
               }
            } catch (Throwable ignored) {
            }
         }

         o.a(ad, type);
      } catch (JSONException ignored) {
      }

      // The caller's type becomes the label, and a fixed key is the tag.
      new a_2.a().b(type).c(com.bytedance.sdk.component.b.a.e.〇o0〇o0("")).f(ad.Y()).a(ad.Z()).a(params).a((a)null);
      if (!TextUtils.isEmpty(j_2.a(com.bytedance.sdk.openadsdk.core.m.a()))) {
         List<String> urls = ad.R();
         com.bytedance.sdk.openadsdk.core.m.g().a(com.bytedance.sdk.openadsdk.k.e.a(urls, true));
      }

      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""),
            com.bytedance.sdk.component.b.a.e.〇o0〇o0("") + ad.Y());
      }

      com.bytedance.sdk.openadsdk.core.s.b();
   }

   /**
    * Copies the field map into a JSON object, sends it as a string under one key, and logs any
    * throwable as text.
    */
   public static void a(
      Context context,
      com.bytedance.sdk.openadsdk.core.e.n model,
      String category,
      String eventName,
      Map<String, Object> fields
   ) {
      JSONObject values = new JSONObject();
      JSONObject payload = new JSONObject();

      try {
         if (fields != null) {
            Iterator iterator = fields.entrySet().iterator();

            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }
         }

         payload.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), values.toString());
      } catch (Throwable throwable) {
         com.bytedance.sdk.component.utils.l.〇〇(throwable.toString());
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * Forwards the ad and filter words to dislike.a.a().a, then writes a guarded log line.
    */
   public static void a(@NonNull com.bytedance.sdk.openadsdk.core.e.n ad, List<FilterWord> filterWords) {
      com.bytedance.sdk.openadsdk.dislike.a.a().a(ad, filterWords);
      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""),
            com.bytedance.sdk.component.b.a.e.〇o0〇o0("") + ad.Y());
      }
   }

   /**
    * Reports the latency since creationTimestamp, but only when context is non-null and m.h().F()
    * returns true. eventName must be non-null because hashCode is called on it directly.
    */
   @JProtect
   @Keep
   public static void b(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String eventName, long creationTimestamp) {
      if (context != null) {
         if (com.bytedance.sdk.openadsdk.core.m.h().F()) {
            JSONObject latencyData = new JSONObject();

            try {
               long createLatency = System.currentTimeMillis() - creationTimestamp;
               latencyData.put(com.bytedance.sdk.component.e.c.a.O〇80Oo0O(""), createLatency);
            } catch (Throwable throwable) {
               throwable.printStackTrace();
            }

            // map the event name to the tag it is reported under
            byte timeType = -1;
            // The hash switch narrows the match, and equals confirms it, since different strings
            // can share a hash code. A matched name gets an index from 0 to 5; any other name
            // keeps -1 and falls to the default branch below.
            switch(eventName.hashCode()) {
               case -1695837674:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 0;
                  }
                  break;
               case -764631662:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 4;
                  }
                  break;
               case 1844104722:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 1;
                  }
                  break;
               case 1912999166:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 5;
                  }
                  break;
               case -712491894:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 2;
                  }
                  break;
               case -1364000502:
                  if (eventName.equals(com.bytedance.sdk.component.d.d.g.〇Ooo(""))) {
                     timeType = 3;
                  }
                  break;
               default:
                  break;
            }

            String eventKey;
            // Each index selects the key the latency is sent under, and an unmatched name gets an
            // empty key. The event name itself is passed on as the label.
            switch(timeType) {
               case 0:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               case 1:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               case 2:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               case 3:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               case 4:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               case 5:
                  eventKey = com.bytedance.sdk.component.d.d.g.〇Ooo("");
                  break;
               default:
                  eventKey = "";
                  break;
            }

            e(context, ad, eventName, eventKey, latencyData);
         }
      }
   }

   /**
    * With non-null extra, the event goes out with extra stringified under one key. With null
    * extra, it goes through the four-argument c and carries only the two ad values. In both
    * branches p.c(ad) then runs for one specific innerCategory.
    */
   public static void a(Context ctx, com.bytedance.sdk.openadsdk.core.e.n ad, String category, String innerCategory, JSONObject extra) {
      JSONObject params;
      if (extra != null) {
         params = new JSONObject();

         try {
            params.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), extra.toString());
         } catch (JSONException exception) {
            exception.printStackTrace();
         }

         e(ctx, ad, category, innerCategory, params);
      } else {
         c(ctx, ad, category, innerCategory);
      }

      if (com.bytedance.sdk.component.b.a.e.〇o0〇o0("").equals(innerCategory)) {
         com.bytedance.sdk.openadsdk.core.p.c(ad);
      }
   }

   /**
    * Same checks as the timestamp-first overload above, but with the arguments in a different
    * order; any null among ctx, ad and details sends nothing.
    */
   public static void a(Context ctx, com.bytedance.sdk.openadsdk.core.e.n ad, String category, String eventName, JSONObject details, long timestamp) {
      if (ctx != null) {
         if (ad != null) {
            if (details != null) {
               JSONObject eventObj = new JSONObject();

               try {
                  eventObj.put(com.bytedance.sdk.component.e.c.d.Oo0(""), details.toString());
                  eventObj.put(com.bytedance.sdk.component.e.c.d.Oo0(""), timestamp);
               } catch (Exception exception) {
                  exception.printStackTrace();
               }

               e(ctx, ad, category, eventName, eventObj);
            }
         }
      }
   }

   public static void a(com.bytedance.sdk.openadsdk.core.e.n ad) {
   }

   /**
    * The work is posted to the object returned by h.O8〇oO8〇88(), so it runs later rather than on
    * the caller's stack. The ad and tag are rebuilt from values held by utils.p; if the stored
    * time is out of range, p.d() runs instead. Any throwable, including a failed parse, is
    * swallowed.
    */
   public static void a(String codeid) {
      com.bytedance.sdk.component.utils.h.O8〇oO8〇88().post(new Runnable() {
         @Override
         public void run() {
            try {
               JSONObject payload = new JSONObject();
               JSONObject params = new JSONObject();
               params.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), codeid);
               payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), params.toString());
               long elapsed = System.currentTimeMillis() - com.bytedance.sdk.openadsdk.utils.p.c();
               // only reported within ten minutes of the stored time
               if (elapsed <= 600000L && elapsed >= 0L) {
                  // A time stored 5000 ms ago is reported; 700000 ms ago, or a negative gap after
                  // the clock moved back, goes to p.d() instead.
                  payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), elapsed);
                  com.bytedance.sdk.openadsdk.core.e.n ad = com.bytedance.sdk.openadsdk.core.b_2.a(
                     PangleVideoBridge.jsonObjectInit(com.bytedance.sdk.openadsdk.utils.p.a()));
                  String tag = com.bytedance.sdk.openadsdk.utils.p.b();
                  e.a(
                     ad,
                     tag,
                     com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""),
                     payload,
                     null,
                     null
                  );
               } else {
                  com.bytedance.sdk.openadsdk.utils.p.d();
               }
            } catch (Throwable ignored) {
            }
         }
      });
   }

   /**
    * Same send path as e, but with a fresh object holding only the two ad values; ad must be
    * non-null because it is read before any check.
    */
   @JProtect
   @Keep
   private static void c(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String tag, String event) {
      JSONObject params = new JSONObject();

      try {
         params.putOpt(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), ad.ac());
         params.putOpt(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), ad.F());
      } catch (JSONException ignored) {
      }

      new a_2.a()
         .b(tag)
         .c(event)
         .f(ad.Y())
         .a(ad.Z())
         .a(params)
         .a((a)null);
      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(
            com.bytedance.sdk.component.e.c.g.〇o0〇o0(""),
            com.bytedance.sdk.component.e.c.g.〇o0〇o0("") + tag + com.bytedance.sdk.component.e.c.g.〇o0〇o0("") + event
               + com.bytedance.sdk.component.e.c.g.〇o0〇o0(" ") + ad.Y()
         );
      }
   }

   /**
    * A null slot still reports, with an empty code id. A slot with a non-empty bid adm reports
    * nothing.
    */
   public static void a(AdSlot slot) {
      String codeId;
      if (slot == null) {
         codeId = "";
      } else {
         if (!TextUtils.isEmpty(slot.getBidAdm())) {
            return;
         }

         codeId = slot.getCodeId();
      }

      a(codeId);
   }

   /**
    * Nothing happens for a null model. Unlike e, this path adds adModel.ac() through the chain's e
    * call and passes ic as the last argument instead of null.
    */
   public static void a(com.bytedance.sdk.openadsdk.core.e.n adModel, String to, String stype, JSONObject payload, j callback, a ic) {
      if (adModel != null) {
         new a_2.a().f(adModel.Y()).e(adModel.ac()).a(adModel.Z()).b(to).c(stype).a(payload).a(ic);
      }
   }

   /**
    * Runs only if ad and callback are non-null and callback.a() returns true. The payload is then
    * built on the executor from f.e.〇o〇0O〇0O(), carrying cid and callback.b() as a string when
    * that is non-null, and is sent through e with m.a() as the context.
    */
   @JProtect
   @Keep
   public static void a(String cid, com.bytedance.sdk.openadsdk.core.e.n ad, String tag, j callback) {
      if (ad != null) {
         if (callback != null) {
            if (callback.a()) {
               com.bytedance.sdk.component.f.e.〇o〇0O〇0O().execute(new com.bytedance.sdk.component.f.g(com.bytedance.sdk.component.b.a.e.〇o0〇o0("")) {
                  @Override
                  public void run() {
                     JSONObject payload = new JSONObject();

                     try {
                        payload.put(com.bytedance.sdk.component.e.c.d.Oo0(""), cid);
                        if (callback != null && callback.b() != null) {
                           payload.put(com.bytedance.sdk.component.e.c.d.Oo0(""), callback.b().toString());
                        }
                     } catch (Exception exception) {
                        exception.printStackTrace();
                     }

                     e.e(com.bytedance.sdk.openadsdk.core.m.a(), ad, tag, com.bytedance.sdk.component.e.c.d.Oo0(""), payload);
                  }
               });
            }
         }
      }
   }

   /**
    * A failure while reading model.x() is caught as a Throwable; for a null model, the later e
    * call then returns without sending.
    */
   public static void b(Context ctx, com.bytedance.sdk.openadsdk.core.e.n model, String tag) {
      JSONObject finalParams = new JSONObject();
      JSONObject eventPayload = new JSONObject();

      try {
         finalParams.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), model.x().getNativeAdType());
         finalParams.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), model.g());
         eventPayload.put(com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), finalParams.toString());
      } catch (Throwable throwable) {
         com.bytedance.sdk.component.utils.l.〇〇(throwable.toString());
      }

      e(ctx, model, tag, com.bytedance.sdk.component.e.c.g.〇o0〇o0(""), eventPayload);
   }

   /**
    * Copies the field map into a JSON object and sends it as a string under one key through e.
    */
   public static void b(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, Map<String, Object> fields) {
      JSONObject payload = new JSONObject();
      JSONObject values = new JSONObject();

      try {
         if (fields != null) {
            for (Map.Entry<String, Object> stringObjectEntry : fields.entrySet()) {
               String key = stringObjectEntry.getKey();
               Object value = stringObjectEntry.getValue();
               values.put(key, value);
            }
         }

         payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), values.toString());
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * Passes -1 so that no duration key is written.
    */
   public static void b(com.bytedance.sdk.openadsdk.core.e.n model, String tag, Map<String, Object> extra) {
      a(model, tag, -1L, extra);
   }

   /**
    * Goes through the six-argument a with a fixed key as its to argument and the tag as its stype
    * argument, so a null model sends nothing.
    */
   public static void a(com.bytedance.sdk.openadsdk.core.e.n model, String tag, long duration, Map<String, Object> fields) {
      JSONObject payload = new JSONObject();

      try {
         // -1 means no duration
         if (duration != -1L) {
            payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), duration);
         }

         JSONObject values = new JSONObject();
         if (fields != null) {
            Iterator iterator = fields.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }
         }

         payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), values.toString());
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      a(model, com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), tag, payload, null, null);
   }

   /**
    * Same map-to-string payload as its siblings, with the key taken from the b.a.e lookup.
    */
   public static void e(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, Map<String, Object> fields) {
      JSONObject payload = new JSONObject();

      try {
         JSONObject values = new JSONObject();
         if (fields != null) {
            Iterator iterator = fields.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }
         }

         payload.put(com.bytedance.sdk.component.b.a.e.〇o0〇o0(""), values.toString());
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * A null event is replaced by an empty object, so e always gets a non-null payload from here
    * and never takes its logging branch.
    */
   @JProtect
   @Keep
   public static void c(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String label, String tag, JSONObject event) {
      JSONObject object = event != null ? event : new JSONObject();
      e(context, ad, label, tag, object);
   }

   /**
    * Shared sender. A null ad drops the event. Otherwise the two ad values are added with putOpt,
    * which skips null values. A null params is only logged and then sent as null, and the send
    * line is logged when l.o0o8〇() returns true.
    */
   @JProtect
   @Keep
   private static void e(Context context, com.bytedance.sdk.openadsdk.core.e.n ad, String label, String tag, JSONObject params) {
      if (ad == null) {
         return;
      }

      try {
         if (params != null) {
            params.putOpt(com.bytedance.sdk.component.e.c.d.Oo0(""), ad.ac());
            params.putOpt(com.bytedance.sdk.component.e.c.d.Oo0(""), ad.F());
         } else {
            com.bytedance.sdk.component.utils.l.O〇80Oo0O(com.bytedance.sdk.component.e.c.d.Oo0(""), com.bytedance.sdk.component.e.c.d.Oo0(""));
         }
      } catch (JSONException ignored) {
      }

      new a_2.a().b(label).c(tag).f(ad.Y()).a(ad.Z()).a(params).a((a)null);
      if (com.bytedance.sdk.component.utils.l.o0o8〇()) {
         com.bytedance.sdk.component.utils.l.O〇80Oo0O(
            com.bytedance.sdk.component.e.c.d.Oo0(""),
            com.bytedance.sdk.component.e.c.d.Oo0("") + label + com.bytedance.sdk.component.e.c.d.Oo0("") + tag
               + com.bytedance.sdk.component.e.c.d.Oo0("") + ad.Y()
         );
      }
   }

   /**
    * Unlike the siblings, this catches every Exception; a failure is not printed, and the possibly
    * empty payload is still sent.
    */
   public static void d(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, Map<String, Object> fields) {
      JSONObject payload = new JSONObject();

      try {
         JSONObject values = new JSONObject();
         if (fields != null) {
            Iterator iterator = fields.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }
         }

         payload.put(com.bytedance.sdk.component.e.c.d.Oo0(""), values.toString());
      } catch (Exception ignored) {
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * Same map-to-string payload, keyed through the d.c.b.a lookup.
    */
   public static void c(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, Map<String, Object> fields) {
      JSONObject payload = new JSONObject();
      JSONObject values = new JSONObject();

      try {
         if (fields != null) {
            Iterator iterator = fields.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }
         }

         payload.put(com.bytedance.sdk.component.d.c.b.a.〇o0〇o0(""), values.toString());
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * With null details the payload stays empty but is still sent.
    */
   public static void b(Context context, com.bytedance.sdk.openadsdk.core.e.n model, String category, String eventName, JSONObject details) {
      JSONObject payload = new JSONObject();
      if (details != null) {
         try {
            payload.put(com.bytedance.sdk.component.e.c.d.Oo0(""), details.toString());
         } catch (Exception ignored) {
         }
      }

      e(context, model, category, eventName, payload);
   }

   /**
    * A null or empty map falls back to the four-argument c, which sends only the ad values.
    */
   @JProtect
   @Keep
   public static void a(com.bytedance.sdk.openadsdk.core.e.n ad, String event, Map<String, Object> params) {
      Context context = com.bytedance.sdk.openadsdk.core.m.a();
      JSONObject payload = new JSONObject();
      if (params != null && params.size() > 0) {
         try {
            JSONObject values = new JSONObject();
            // The device value is written first, so a map entry under the same key replaces it
            // when the entries are copied.
            values.put(com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""), com.bytedance.sdk.openadsdk.utils.e.e(context).toString());
            // remove takes this entry out of the caller's map, so the map is changed after the
            // call.
            Object storedValue = params.remove(com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""));
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               values.put((String)entry.getKey(), entry.getValue());
            }

            // Only a Long is kept: a Long 42 is sent as 42, while an Integer 42 or a missing entry
            // is sent as 0.
            if (storedValue instanceof Long) {
               payload.put(com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""), storedValue);
            } else {
               payload.put(com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""), 0);
            }

            payload.put(com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""), values.toString());
         } catch (Exception ignored) {
         }

         e(context, ad, event, com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""), payload);
      } else {
         c(context, ad, event, com.bytedance.sdk.component.e.c.e.o〇0〇8o〇(""));
      }
   }
}
