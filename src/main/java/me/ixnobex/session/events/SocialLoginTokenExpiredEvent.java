package me.ixnobex.session.events;

/**
 * Posted on the app bus when the stored Facebook or Google token of the session is no longer
 * accepted, so the login screen can refresh it.
 */
public class SocialLoginTokenExpiredEvent {
}
