package offset;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureDefault;

/**
 * Parcel creator for the packed-offset gestures (kind 2: GestureDefault). The parcel holds only
 * the packed id.
 */
public final class OffsetIdCreator implements Parcelable.Creator {
    public final int kind;

    public OffsetIdCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new GestureDefault(parcel.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return new GestureDefault[size];
    }
}
