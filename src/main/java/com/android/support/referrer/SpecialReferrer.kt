/*
 * Extends the Parcelable BaseReferrer with a times count, which is written after the base fields
 * and read back in the same order.
 */
package com.android.support.referrer

import android.os.Parcel
import android.os.Parcelable

class SpecialReferrer : BaseReferrer {
    /**
     * Defaults to 4 with the no-argument constructor, and the parcel constructor overwrites it.
     */
    var times: Int = 4

    constructor()

    /**
     * Reads after super so it matches writeToParcel, which writes the base fields first and then
     * times.
     */
    protected constructor(`in`: Parcel) : super(`in`) {
        times = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(times)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialReferrer> = object : Parcelable.Creator<SpecialReferrer> {
            override fun createFromParcel(`in`: Parcel): SpecialReferrer {
                return SpecialReferrer(`in`)
            }

            override fun newArray(size: Int): Array<SpecialReferrer?> {
                return arrayOfNulls<SpecialReferrer>(size)
            }
        }
    }
}
