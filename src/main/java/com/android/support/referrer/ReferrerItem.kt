/*
 * Parcelable referrer entry that adds nothing to BaseReferrer; it routes parcel reading and
 * writing through the base class and supplies the CREATOR that Android uses to rebuild it.
 */
package com.android.support.referrer

import android.os.Parcel
import android.os.Parcelable

class ReferrerItem : BaseReferrer {
    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    protected constructor(`in`:Parcel) : super(`in`)

    companion object {
        // @JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
        // reflection.
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReferrerItem> {
            override fun createFromParcel(source: Parcel): ReferrerItem {
                return ReferrerItem(source)
            }

            override fun newArray(size: Int): Array<ReferrerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
