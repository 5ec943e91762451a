/*
 * Extends the base login view so it can switch between the sign-in, sign-up and reset forms and
 * show or hide progress indicators.
 */
package me.ixnobex.ui.activities.login.flow;

public interface LoginFlowView extends LoginBaseView {

    void showSignInForm();

    void showSignUpForm();

    void showResetForm();

    void showProgress();

    void hideProgress();

    @Override
    void showProgressDialog();

    @Override
    void hideProgressDialog();

}
