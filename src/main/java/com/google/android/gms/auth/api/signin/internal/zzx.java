package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.base.R$string;

public final class zzx implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = R$string.validateObjectHeader(parcel);
        GoogleSignInOptions googleSignInOptions = null;
        String str = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // the field id is kept in the low 16 bits of the header
            int i = 0xffff & readInt;
            // Field 2 is the string, 5 the options; other ids are skipped and missing ones stay
            // null.
            if (i == 2) {
                str = R$string.createString(parcel, readInt);
            } else if (i != 5) {
                R$string.skipUnknownField(parcel, readInt);
            } else {
                googleSignInOptions = (GoogleSignInOptions) R$string.createParcelable(parcel, readInt, GoogleSignInOptions.CREATOR);
            }
        }
        // Fails if bytes remain or were overread within this object.
        R$string.ensureAtEnd(parcel, validateObjectHeader);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
