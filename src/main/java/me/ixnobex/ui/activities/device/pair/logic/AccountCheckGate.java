/*
 * Decides whether the signed-in account's email is confirmed. If the session says it is not, the
 * gate logs in again with the stored email and password to refresh that status. Answers go to an
 * AccountCheckCallback. A progress dialog on the host is shown for the login and hidden on success
 * or error. The inProgress flag stops a second login from starting while one is pending.
 */
package me.ixnobex.ui.activities.device.pair.logic;

import me.ixnobex.account.SessionManager;
import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenter;
import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenterImpl;

public class AccountCheckGate implements AuthPresenter.AuthListener {

    public interface AccountCheckCallback{
        void onEmailConfirmed();
        void onEmailNotConfirmed();
        void onError(NetworkEvent networkEvent);
    }

    AuthPresenter loginPresenter;
    private boolean inProgress =false;
    private AccountCheckCallback callback;
    private ActivityView progressHost;

    public AccountCheckGate(AccountCheckCallback callback, ActivityView progressHost){
        this.callback = callback;
        this.progressHost = progressHost;
    }

    /**
     * Returns the session's cached status at the moment of the call, even when a login is started.
     * While a login is pending, the call does nothing except return that value, and no callback
     * fires.
     */
    public boolean checkEmailConfirmed(){
        boolean isEmailConfirmed = SessionManager.isEmailConfirmed();

        if(!isInProgress()){
            if(!isEmailConfirmed){
                startLoginFlow();
            }else{
                if(callback!=null){
                    callback.onEmailConfirmed();
                }
            }
        }

        return isEmailConfirmed;
    }

    /**
     * The auth presenter is created once and reused, but initialize() runs before every login. The
     * in-progress flag is set before login() so that a fast reply clears it rather than being
     * overwritten.
     */
    private void startLoginFlow() {
        if (loginPresenter==null){
            this.loginPresenter = new AuthPresenterImpl(this);
        }
        loginPresenter.initialize();
        progressHost.showProgressDialog();
        setInProgress(true);
        loginPresenter.login(SessionManager.getEmail(),SessionManager.getPassword());
    }

    /**
     * Clearing the flag lets the next checkEmailConfirmed start a fresh login.
     */
    public void cancelLogin(){
        setInProgress(false);
        if (loginPresenter!=null){
            loginPresenter.onStop();
        }
    }

    @Override
    public void onSuccess(User user) {
        setInProgress(false);
        progressHost.hideProgressDialog();
        if(callback!=null){
            // The session is read again after the login so the refreshed status decides the
            // callback; on confirmation, the cached user object is updated as well.
            if(SessionManager.isEmailConfirmed()){
                SessionManager.getUser().setEmailConfirmed(true);
                callback.onEmailConfirmed();
            }else{
                callback.onEmailNotConfirmed();
            }
        }
    }

    @Override
    public void onError(String message, NetworkEvent networkEvent) {
        progressHost.hideProgressDialog();
        setInProgress(false);
        if(callback!=null){
            callback.onError(networkEvent);
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

}
