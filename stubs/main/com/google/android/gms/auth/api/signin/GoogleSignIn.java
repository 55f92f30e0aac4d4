// Stands in for Play services' GoogleSignIn: the signed-in account is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    /** The account last signed in through signIn, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /** Signs the account with this email in, in place of Google's sign-in screen. */
    public static GoogleSignInAccount signIn(Context context, String email) {
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit().putString("email", email).apply();
        return new GoogleSignInAccount(email);
    }
}
