/*
 * Declares an empty BaseBean subclass with no fields or methods of its own.
 */
package mp3.download.music.tube.date.z

import base.bean.BaseBean

class RewardEvent : BaseBean()
