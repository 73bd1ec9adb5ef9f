/*
 * Value object wrapping one int identifier whose equality compares values only. So new
 * StatisticID(5) equals another StatisticID(5), but never a CategoryID(5). It parcels as a single
 * int, and its CREATOR is an IdCreator built with 29.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IdCreator;

public final class StatisticID implements Parcelable {

    public static final Creator<StatisticID> CREATOR = new IdCreator(29);

    public final int value;

    public StatisticID(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof StatisticID) {
            StatisticID it = (StatisticID) o;
            if (this.value == it.value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash equals the int itself, so equal objects land in the same hash bucket.
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "StatisticID(value=" + value + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.value);
    }
}
