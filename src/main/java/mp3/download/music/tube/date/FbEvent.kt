/*
 * Sends analytics events, mostly through Flurry, with one Firebase path that works only after
 * initialize stores an instance. Each Flurry method builds a small map of parameters whose keys,
 * like the event names, come from StringFog.decode, then calls FlurryAgent.logEvent. Most methods
 * swallow every Throwable, so a logging failure never reaches the caller. logStringEvent and
 * logBundleEvent have no such catch.
 */
package mp3.download.music.tube.date

import android.content.Context
import android.os.Bundle
import com.android.support.link.Facebook
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import mp3.download.music.tube.date.z.MusicBean

object FbEvent
{
	// Null until initialize runs; logBundleEvent checks it and silently drops events before then.
	private var analytics: FirebaseAnalytics? = null
	fun logFacebookId()
	{
		try
		{
			val parms = HashMap<String, String>()
			// The !! throws if Facebook has no instance; the catch below absorbs that, so no event
			// is logged.
			parms.put(StringFog.decode(byteArrayOf(), byteArrayOf()), Facebook.getInstance()!!.shouldShowAd().toString())
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), parms)
		}
		catch (e: Throwable)
		{

		}
	}

	fun initialize(context: Context)
	{
		analytics = FirebaseAnalytics.getInstance(context)
	}

	fun logBooleanEvent(value: Boolean)
	{
		try
		{
			val params = HashMap<String, String>()
			// The flag picks one of two decoded strings as the parameter value.
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), if (value) StringFog.decode(byteArrayOf(), byteArrayOf()) else StringFog.decode(byteArrayOf(), byteArrayOf()))
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logValueEvent(value: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			// A null value is allowed, since the map's value type is nullable.
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), value)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logBooleanWithMessage(enabled: Boolean, message: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			// The Boolean is stored as its text form, true or false.
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), enabled.toString())
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), message)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logPlainEvent()
	{
		try
		{
			val parms = HashMap<String, String>()
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), parms)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logEventWithValue(value: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), value)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logStringEvent(record: String, channel: String)
	{
		val params = HashMap<String, String>()
		params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), channel)
		// The event name is a decoded prefix with record appended, so each distinct record yields
		// a distinct event name. Without a try, any exception propagates to the caller.
		FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()) + record, params)
	}

	fun logEmptyEvent()
	{
		try
		{
			val params = HashMap<String, String>()
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logEventPair(firstKey: String?, secondKey: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), secondKey)
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), firstKey)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logBeanEvent(record: String, bean: MusicBean)
	{
		try
		{
			val params = HashMap<String, String>()
			// The value comes from the bean's channel string, while record is appended to the
			// event name as in logStringEvent.
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), bean.getchannelStr())
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()) + record, params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logEventWithParams(firstKey: String?, secondKey: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), firstKey)
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), secondKey)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logBundleEvent(params: Bundle)
	{
		// Unlike the Flurry methods, this sends the caller's Bundle unchanged to Firebase and has
		// no catch.
		if (analytics != null)
		{
			analytics!!.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
	}

	fun logPrefixedEvent(eventName: String)
	{
		try
		{
			// No parameter map is passed; only the name, built from a decoded prefix plus
			// eventName, identifies the event.
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()) + eventName)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logSuffixedEvent(name: String)
	{
		try
		{
			// Same shape as logPrefixedEvent: a decoded string followed by name.
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()) + name)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logKeyedEvent(value: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), value)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}

	fun logMessageEvent(record: String?)
	{
		try
		{
			val params = HashMap<String, String?>()
			params.put(StringFog.decode(byteArrayOf(), byteArrayOf()), record)
			FlurryAgent.logEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), params)
		}
		catch (e: Throwable)
		{

		}
	}
}
