/*
 * A User whose email and password both hold the same placeholder credential;
 * SessionManager.isDefaultUser checks the stored email against it.
 */
package me.ixnobex.account;

public class GuestUser extends User {
    public static String defaultEmail = "guest@example.com";
    private static String defaultCredential = "<GUEST_CREDENTIAL>";

    public GuestUser() {
        this.setEmail(defaultCredential);
        this.setPassword(defaultCredential);
    }

    public static String getDefaultCredential() {
        return defaultCredential;
    }
}
