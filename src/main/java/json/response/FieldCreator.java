/*
 * Rebuilds a FastJsonResponse.Field from a safe-parcel encoded Parcel. createFromParcel reads the
 * object header to find where the object ends, then reads each field header in turn and routes it
 * by field id, skipping ids it does not know. It then checks that the parcel ended exactly at that
 * position. The collected values go to Field's private constructor through reflection, and
 * newArray supplies typed arrays.
 */
package json.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.lang.reflect.Constructor;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int typeIn = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        int outputFieldId = 0;
        String outputFieldName = null;
        String concreteTypeName = null;
        zaa converter = null;
        // Reads fields until the end position taken from the object header.
        while (parcel.dataPosition() < end) {

            int header = parcel.readInt();
            // Casting the int header to char keeps its low 16 bits, which hold the field id. The
            // full header is still passed to each read call so it can find the field's size.
            // Fields may arrive in any order, and a repeated id overwrites the earlier value.
            switch ((char)header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    converter = (zaa) SafeParcelReader.createParcelable(parcel, header, zaa.CREATOR);
                    break;
                case 8:
                    concreteTypeName = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    outputFieldId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    outputFieldName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    typeOutArray = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    typeOut = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    typeInArray = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    typeIn = SafeParcelReader.readInt(parcel, header);
                    break;
            }

        }
        // Throws if reading stopped anywhere other than the end position reported by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel keep their defaults: 0, false or null.
        // The library keeps this positional constructor for its own creator, so it is reached
        // through reflection.
        try {
            // Argument order must match the constructor's parameter list, which puts
            // outputFieldName before outputFieldId; reordering the values here would pass them to
            // the wrong parameters.
            Constructor<FastJsonResponse.Field> ctor = FastJsonResponse.Field.class.getDeclaredConstructor(int.class, int.class, boolean.class, int.class, boolean.class, String.class, int.class, String.class, zaa.class);
            ctor.setAccessible(true);
            return ctor.newInstance(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName, outputFieldId,concreteTypeName,converter);
        } catch (ReflectiveOperationException e) {
            // Any lookup, access or instantiation failure is rethrown unchecked, with the
            // reflective exception as its cause.
            throw new IllegalStateException(e);
        }

    }

    @Override
    public final Object[] newArray(int total) {
        return new FastJsonResponse.Field[total];
    }
}
