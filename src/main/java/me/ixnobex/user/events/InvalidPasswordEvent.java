package me.ixnobex.user.events;

/**
 * Posted on the app bus when the server answers a request with INVALID_PASSWORD: the stored
 * credentials of the session are no longer accepted.
 */
public class InvalidPasswordEvent {
}
