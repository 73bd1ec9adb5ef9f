package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.CategoryID;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.StatisticID;

/**
 * Parcel creator for the single-int GAIA ids: kind 28 builds CategoryID, kind 29 StatisticID.
 */
public final class IdCreator implements Parcelable.Creator {
    public final int kind;

    public IdCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The parcel form is the id's single int.
        if (kind == 28) {
            return new CategoryID(parcel.readInt());
        }
        return new StatisticID(parcel.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 28) {
            return new CategoryID[size];
        }
        return new StatisticID[size];
    }
}
