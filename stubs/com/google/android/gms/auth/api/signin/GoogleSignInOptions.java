/* Stand-in for Google sign-in's GoogleSignInOptions: the scopes a sign-in asks for. */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleSignInOptions implements Parcelable {
    /**
     * The scope is the bare string "games" rather than a scope uri as in the public constant.
     */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(Collections.singletonList("games"));

    public static final Creator<GoogleSignInOptions> CREATOR = new Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel in) {
            return new GoogleSignInOptions(in.createStringArrayList());
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    // the scope uris, in the order asked
    public final List<String> scopes;

    public GoogleSignInOptions(List<String> scopes) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(scopes);
    }

    public static final class Builder {
        private final List<String> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
        }

        /**
         * Takes one scope, where the public method also takes more as varargs, and skips a uri
         * already in the list.
         */
        public Builder requestScopes(Scope scope) {
            if (!scopes.contains(scope.getScopeUri())) {
                scopes.add(scope.getScopeUri());
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
