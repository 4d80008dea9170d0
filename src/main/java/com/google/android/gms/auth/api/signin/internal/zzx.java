/*
 * Reads a SignInConfiguration from a safe-parcel. createFromParcel walks field headers up to the
 * object's end, taking field 2 as the consumer package name and field 5 as a GoogleSignInOptions
 * built through its CREATOR. Every other id is skipped, and fields that are missing stay null.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzx implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        GoogleSignInOptions googleSignInOptions = null;
        String consumerPackageName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is kept in the low 16 bits of the header
            int fieldId = 0xffff & header;
            if (fieldId == 2) {
                consumerPackageName = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                googleSignInOptions = (GoogleSignInOptions) SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(consumerPackageName, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets Parcel build typed SignInConfiguration arrays; every slot starts as null.
        return new SignInConfiguration[size];
    }
}
