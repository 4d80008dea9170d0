/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a safe-parcel. createFromParcel reads
 * field headers until it reaches the object's recorded end. Field 1 becomes the version code,
 * field 2 the type and field 3 a Bundle, and any other id is skipped. Fields absent from the
 * parcel keep the defaults 0, 0 and null.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zaa implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        int versionCode = 0;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is kept in the low 16 bits of the header
            int fieldId = header & 0xffff;
            // Fields may arrive in any order, and a repeated id overwrites the value read earlier,
            // so the last occurrence wins.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                } else {
                    type = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets Parcel build typed arrays of this class; every slot starts as null.
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
