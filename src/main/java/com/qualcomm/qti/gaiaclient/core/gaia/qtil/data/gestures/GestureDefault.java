/*
 * Gesture that hands OffsetId its id divided by 8 and the remainder. It keeps an insertion-ordered
 * set of actions that toString shows but writeToParcel omits.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcel;
import android.os.Parcelable;

import app.offset.OffsetId;
import offset.OffsetIdCreator;

import java.util.LinkedHashSet;

public class GestureDefault extends OffsetId implements Gesture {

    public static final Creator<GestureDefault> CREATOR = new OffsetIdCreator(2);

    public final LinkedHashSet<Action> actions = new LinkedHashSet<>();

    public GestureDefault(int id) {
        // Id 19 gives 2 and 3, while Java truncation turns -1 into 0 and -1.
        super(id / 8, id % 8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GestureDefault{" +
            "actions=" + actions +
            '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
    }
}
