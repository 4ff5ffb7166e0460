// Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException.
package com.google.firebase.auth;

/**
 * Unlike the library's class, this takes no reason and has no getReason().
 */
public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String errorCode, String message) {
        super(errorCode, message);
    }
}
