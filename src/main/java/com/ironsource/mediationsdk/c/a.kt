package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a{
	/**
	 * Returns true when [o] is set, otherwise logs [errorMessage] as an API error and returns false.
	 */
	@JvmStatic
	fun a(
		o: Any?,
		errorMessage: String
	): Boolean
	{
		if (o != null)
			return true

		IronLog.API.error(errorMessage)
		return false
	}
}
