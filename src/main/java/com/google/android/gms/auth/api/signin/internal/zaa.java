package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.base.R$string;

public final class zaa implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel offset where this object ends; reading stops there.
        int validateObjectHeader = R$string.validateObjectHeader(parcel);
        Bundle bundle = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // the field id is kept in the low 16 bits of the header
            int i3 = readInt & 0xffff;
            // Field 1 is the first constructor argument, 2 the second, 3 the bundle; absent fields
            // stay 0 or null.
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        // Unknown ids are skipped so newer writers with extra fields still parse.
                        R$string.skipUnknownField(parcel, readInt);
                    } else {
                        bundle = R$string.createBundle(parcel, readInt);
                    }
                } else {
                    i2 = R$string.readInt(parcel, readInt);
                }
            } else {
                i = R$string.readInt(parcel, readInt);
            }
        }
        // Checks the read ended exactly at the object's end offset.
        R$string.ensureAtEnd(parcel, validateObjectHeader);
        return new GoogleSignInOptionsExtensionParcelable(i, i2, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptionsExtensionParcelable[i];
    }
}
