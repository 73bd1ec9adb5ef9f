package json.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

import support.ByteConverter;

/**
 * Rebuilds a FastJsonResponse.Field from a parcel. Ids 1 to 9 fill the constructor arguments;
 * unknown ids are skipped.
 */
public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int l = ByteConverter.readHeader(parcel);
        int n = 0;
        int versionCode = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        int outputFieldId = 0;
        String outputFieldName = null;
        String concreteTypeName = null;
        zaa converter = null;
        // Reads fields until the end position l, taken from the object header.
        while (parcel.dataPosition() < l) {

            int n1 = parcel.readInt();
            // Only the low 16 bits of the header choose the field. The full header is still passed
            // on to read the value.
            switch ((char)n1) {
                default:
                    ByteConverter.skipField(parcel, n1);
                    break;
                case 1:
                    n = ByteConverter.readInt(parcel, n1);
                    break;
                case 9:
                    converter = (zaa) ByteConverter.readParcelable(parcel, n1, zaa.CREATOR);
                    break;
                case 8:
                    concreteTypeName = ByteConverter.readString(parcel, n1);
                    break;
                case 7:
                    outputFieldId = ByteConverter.readInt(parcel, n1);
                    break;
                case 6:
                    outputFieldName = ByteConverter.readString(parcel, n1);
                    break;
                case 5:
                    typeOutArray = ByteConverter.readBoolean(parcel, n1);
                    break;
                case 4:
                    typeOut = ByteConverter.readInt(parcel, n1);
                    break;
                case 3:
                    typeInArray = ByteConverter.readBoolean(parcel, n1);
                    break;
                case 2:
                    versionCode = ByteConverter.readInt(parcel, n1);
                    break;
            }

        }
        ByteConverter.finishObject(parcel, l);
        // Fields absent from the parcel keep their defaults: 0, false or null.
        return new FastJsonResponse.Field(n, versionCode, typeInArray, typeOut, typeOutArray, outputFieldName, outputFieldId,concreteTypeName,converter);

    }

    @Override
    public final Object[] newArray(int total) {
        return new FastJsonResponse.Field[total];
    }
}
