// Stand-in for Google Sign-In's GoogleSignInOptionsExtension, the kind of options FitnessOptions is.
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
