/* Stand-in for Google sign-in's Storage: the default account and options, kept in the app's
   preferences under one lock (zac) shared by every instance. */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class Storage {
    private static final Lock LOCK = new ReentrantLock();
    private static final String ACCOUNT = "defaultGoogleSignInAccount";
    private static final String OPTIONS = "defaultGoogleSignInOptions";

    public final Lock zac = LOCK;
    public final SharedPreferences zad;

    private Storage(Context context) {
        zad = context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new instance on every call instead of caching one as the public class does, though
     * all instances share the static lock and the same preferences file.
     */
    public static Storage getInstance(Context context) {
        return new Storage(context);
    }

    /**
     * Keeps only the email and the scope uris as plain strings, so a restored account has just its
     * email.
     */
    public void saveDefaultGoogleSignInAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        zac.lock();
        try {
            // options are kept as their scope uris, separated by spaces
            zad.edit().putString(ACCOUNT, account.getEmail())
                    .putString(OPTIONS, TextUtils.join(" ", options.scopes)).apply();
        } finally {
            zac.unlock();
        }
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        zac.lock();
        try {
            String email = zad.getString(ACCOUNT, null);
            return email == null ? null : new GoogleSignInAccount(email);
        } finally {
            zac.unlock();
        }
    }

    public GoogleSignInOptions getSavedDefaultGoogleSignInOptions() {
        zac.lock();
        try {
            String scopes = zad.getString(OPTIONS, null);
            return scopes == null ? null : new GoogleSignInOptions(Arrays.asList(TextUtils.split(scopes, " ")));
        } finally {
            zac.unlock();
        }
    }
}
