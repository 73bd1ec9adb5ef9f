package me.yokeyword.fragmentation.anim;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stands in for Fragmentation's FragmentAnimator (not served): the four animation resources of a
 * fragment transition, a = enter, b = exit, c = pop enter, d = pop exit; kept across recreation.
 */
public class FragmentAnimator implements Parcelable {
    public int a;
    public int b;
    public int c;
    public int d;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.a = enter;
        this.b = exit;
        this.c = popEnter;
        this.d = popExit;
    }

    protected FragmentAnimator(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeInt(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FragmentAnimator> CREATOR = new Creator<FragmentAnimator>() {
        @Override
        public FragmentAnimator createFromParcel(Parcel in) {
            return new FragmentAnimator(in);
        }

        @Override
        public FragmentAnimator[] newArray(int size) {
            return new FragmentAnimator[size];
        }
    };
}
