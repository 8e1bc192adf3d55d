/*
 * An empty Serializable base class for the app's data beans.
 */
package base.bean

import java.io.Serializable

open class BaseBean : Serializable
