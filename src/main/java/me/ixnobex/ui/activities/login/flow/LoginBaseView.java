/*
 * Declares the login screen's view callbacks: showing or hiding login options, listing known
 * account emails, and toggling a loading state.
 */
package me.ixnobex.ui.activities.login.flow;

import java.util.List;

import me.ixnobex.ui.activities.ActivityView;

public interface LoginBaseView extends ActivityView {

    void showLoginOptions();

    void hideLoginOptions();

    void showAccounts(List<String> emails);

    void setLoading(final boolean isLoading);

}
