/*
 * Declares no members; it only requires implementers to be Parcelable.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcelable;

public interface GestureContext extends Parcelable {
}
