/*
 * Runs a login form that switches between sign-in, sign-up and password-reset layouts, with the
 * choice of layout made by LoginScreenPresenter through the LoginFlowController callbacks.
 * onCreate registers the presenter with SocialMediaLoginActivity, assigns the Facebook and Google
 * buttons the base class wires up, and calls submitForm to look up the form views and attach
 * listeners. Clickable spans in the texts forward taps to the presenter to toggle mode, open
 * forgot-password, rules or privacy policy. Field errors set by the presenter show on the input
 * layouts and clear as soon as the user types in that field.
 */
package me.ixnobex.ui.activities.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import me.ixnobex.R;
import me.ixnobex.ui.activities.login.flow.LoginFlowController;
import me.ixnobex.ui.activities.login.mvp.presenter.LoginScreenPresenter;
import me.ixnobex.utils.SpanUtils;

public class LoginActivity extends SocialMediaLoginActivity implements LoginFlowController {
    /**
     * Created in onCreate and, if ever null, again in onResume; it is also the base class's
     * social-login presenter.
     */
    private LoginScreenPresenter loginPresenter;
    private AppCompatEditText userEditText;
    private AppCompatEditText passwordEditText;
    private Button loginButton;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextView registerText;
    private TextView forgotPasswordText;
    private TextView loginText;
    private CheckBox regulationsCheckBox;
    private TextView privacyText;
    /**
     * Kept as a field because the palette callback in loadHeaderImage sets its scrim later.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPresenter = new LoginScreenPresenter(this);
        // Must be set in onCreate because SocialMediaLoginActivity.onResume calls init on this
        // presenter and would fail on null.
        super.setAuthPresenter(loginPresenter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.hideOverflowMenu();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        regulationsCheckBox = (CheckBox)findViewById(R.id.checkBoxRegulations);
        regulationsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                loginPresenter.setRulesAccepted(compoundButton.isChecked());
            }
        });


        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single-space title keeps the collapsing header free of visible title text.
        collapsingToolbar.setTitle(" ");
        loadHeaderImage();
        // Both buttons must be assigned before the presenter triggers showAccounts in the base
        // class, which throws a RuntimeException if either is null.
        facebookButton = (LoginButton) findViewById(R.id.login_button);
        googleButton = (SignInButton) findViewById(R.id.sign_in_button);
        loginPresenter.setIntent(getIntent());
        // submitForm assigns forgotPasswordText, so it has to run before the span setup that
        // follows reads that field.
        submitForm();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loginPresenter.showForgotPassword();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);
            }
        };
        // The span is placed using the login_your_password string within the forgot-password text
        // and opens the reset flow through the presenter.
        forgotPasswordText.setText(SpanUtils.setClickableSpan(forgotPasswordText.getText().toString(), getString(R.string.login_your_password), clickableSpan));
        // LinkMovementMethod is what delivers taps to a ClickableSpan; without it the text would
        // not react.
        forgotPasswordText.setMovementMethod(LinkMovementMethod.getInstance());


        ClickableSpan rulesClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loginPresenter.openRules();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        };
        // Ticking the box reports acceptance through the change listener above, while the spanned
        // rules text opens the rules through the presenter.
        regulationsCheckBox.setText(SpanUtils.setClickableSpan(regulationsCheckBox.getText().toString(), getString(R.string.login_rules), rulesClickableSpan));
        regulationsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void requestPasswordReset(String errorMesage) {
        passwordLayout.setErrorEnabled(true);
        passwordLayout.setError(errorMesage);
    }

    @Override
    public void requestLoginCode(String errorMessage) {
        emailLayout.setErrorEnabled(true);
        emailLayout.setError(errorMessage);
    }

    /**
     * Palette generation runs asynchronously. Its callback does not read the palette and only sets
     * the same header drawable as the toolbar's content scrim.
     */
    private void loadHeaderImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_header_logo);
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette p) {
                collapsingToolbar.setContentScrimResource(R.drawable.login_header_logo);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so the presenter's handleBack
            // also decides this case.
            case android.R.id.home: {
                onBackPressed();
                flag = true;
                break;
            }

            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void submitForm() {
        setTouchListenerRecursive(findViewById(R.id.root), loginPresenter.getTouchListener());

        // One span is shared by registerText and loginText. Both toggle sign-up mode, and the form
        // layouts show only one of the two at a time.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loginPresenter.toggleSignUpMode();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.white));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(true);
            }
        };


        // This span opens the privacy policy; the rules span with the same local name lives in
        // onCreate.
        ClickableSpan rulesClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loginPresenter.openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.white));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        };

        loginButton = (Button) findViewById(R.id.buttonLogin);
        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
        passwordLayout = (TextInputLayout) findViewById(R.id.passwordLayout);

        registerText = (TextView) findViewById(R.id.textViewRegister);
        // Both arguments are the full label text, so the span target is the whole label rather
        // than a substring as in onCreate.
        registerText.setText(SpanUtils.setClickableSpan(registerText.getText().toString(), registerText.getText().toString(), clickableSpan));
        registerText.setMovementMethod(LinkMovementMethod.getInstance());

        forgotPasswordText = (TextView) findViewById(R.id.textViewForgotPassword);
        loginText = (TextView) findViewById(R.id.textViewLogin);
        loginText.setText(SpanUtils.setClickableSpan(loginText.getText().toString(), loginText.getText().toString(), clickableSpan));
        loginText.setMovementMethod(LinkMovementMethod.getInstance());
        userEditText = (AppCompatEditText) findViewById(R.id.editTextUser);
        userEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke clears the error that requestLoginCode set.
                emailLayout.setError(null);
                emailLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEditText = (AppCompatEditText) findViewById(R.id.editTextPassword);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLayout.setError(null);
                passwordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        privacyText = (TextView) findViewById(R.id.textViewPrivacy);
        privacyText.setText(SpanUtils.setClickableSpan(privacyText.getText().toString(), privacyText.getText().toString(), rulesClickableSpan));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setLoading(false) makes the login and social buttons unclickable, so repeat taps
                // are ignored while the credentials are processed. Error paths in the base class
                // call setLoading(true) to re-enable them.
                setLoading(false);
                loginPresenter.submitCredentials(userEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The argument is used directly as the clickable state, so false disables the button and
        // true enables it.
        loginButton.setClickable(loading);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPresenter == null) {
            loginPresenter = new LoginScreenPresenter(this);
        }
        // Runs on every resume after the base class has called init on the same presenter; onPause
        // pairs it with onStop.
        loginPresenter.initialize();
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showSignInForm() {
        forgotPasswordText.setVisibility(View.VISIBLE);
        loginButton.setText(getResources().getString(R.string.login_log_in));
        registerText.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.INVISIBLE);
        regulationsCheckBox.setVisibility(View.INVISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        privacyText.setVisibility(View.GONE);
        facebookButton.setVisibility(View.VISIBLE);
        googleButton.setVisibility(View.VISIBLE);
        findViewById(R.id.textViewOr).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignUpForm() {
        forgotPasswordText.setVisibility(View.INVISIBLE);
        loginButton.setText(getResources().getString(R.string.login_create_account));
        registerText.setVisibility(View.INVISIBLE);
        loginText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        regulationsCheckBox.setVisibility(View.VISIBLE);
        privacyText.setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.VISIBLE);
        googleButton.setVisibility(View.VISIBLE);
        findViewById(R.id.textViewOr).setVisibility(View.VISIBLE);
    }

    @Override
    public void showResetForm() {
        forgotPasswordText.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
        googleButton.setVisibility(View.GONE);
        findViewById(R.id.textViewOr).setVisibility(View.GONE);
        loginButton.setText(getString(R.string.remind));
    }

    @Override
    public void showProgress() {
        // Posted to the UI thread so the presenter may call this from a background thread. It
        // restores the views hidden by showResetForm, hides the rules checkbox and relabels the
        // button for logging in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                forgotPasswordText.setVisibility(View.VISIBLE);
                passwordEditText.setVisibility(View.VISIBLE);
                facebookButton.setVisibility(View.VISIBLE);
                googleButton.setVisibility(View.VISIBLE);
                regulationsCheckBox.setVisibility(View.GONE);
                findViewById(R.id.textViewOr).setVisibility(View.VISIBLE);
                loginButton.setText(getString(R.string.login_log_in));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when the activity should close; otherwise it has handled the
        // back press itself.
        if (loginPresenter.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void hideProgress() {
        // Ending progress closes this activity.
        finish();
    }
}
