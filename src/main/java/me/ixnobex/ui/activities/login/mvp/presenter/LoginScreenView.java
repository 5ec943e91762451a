/*
 * Lists what the login screen calls on its presenter: mode switches, credential submission, back
 * handling, lifecycle hooks, and links to policy and rules.
 */
package me.ixnobex.ui.activities.login.mvp.presenter;

import android.content.Intent;

import me.ixnobex.ui.activities.TouchListener;

public interface LoginScreenView extends SocialLoginView {

    void toggleSignUpMode();

    void showForgotPassword();

    boolean handleBack();

    void onStop();

    TouchListener getTouchListener();

    void openPrivacyPolicy();

    void openRules();

    void submitCredentials(String email, String password);

    void initialize();

    void setIntent(Intent intent);
}
