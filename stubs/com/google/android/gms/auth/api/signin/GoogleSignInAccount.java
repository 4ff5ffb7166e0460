// Stand-in for Google Sign-In's GoogleSignInAccount (never handed out: no account signs in).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
