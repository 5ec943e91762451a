/*
 * Combines the login flow view and base view contracts, and adds user actions: submitting the
 * form, and requesting a password reset or a login code for an email.
 */
package me.ixnobex.ui.activities.login.flow;

import me.ixnobex.ui.activities.PermissionListener;

public interface LoginFlowController extends LoginFlowView, LoginBaseView {

    @Override
    void setPermissionListener(PermissionListener listener);

    void submitForm();

    void requestPasswordReset(String email);

    void requestLoginCode(String email);

}
