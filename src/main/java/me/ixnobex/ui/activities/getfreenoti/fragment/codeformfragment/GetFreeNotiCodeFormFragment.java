/*
 * Fragment for the phone number and SMS code form; its button sends both texts to the presenter.
 * Views are bound in onCreateView and nulled in onDestroyView. The presenter may be set before or
 * after the view exists, and whichever arrives second prepares the phone field and attaches the
 * root. showError swaps the input panel for an error panel and resetView swaps them back, while
 * button progress is set separately through setProgress, startIndeterminateProgress and
 * resetProgress.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.codeformfragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dd.CircularProgressButton;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenter;

public class GetFreeNotiCodeFormFragment extends Fragment implements CodeFormView {
  /**
   * Non-null only after onCreateView has bound the views.
   */
  private Unbinder unbinder;
  /**
   * Null until setPresenter runs; getNoti dereferences it.
   */
  private GetFreeNotiPresenter presenter;

  @BindView(R.id.textViewGetNotiTitle)
  TextView textViewGetNotiTitle;
  @BindView(R.id.editTextPhoneNo)
  EditText editTextPhoneNo;
  @BindView(R.id.editTextSMSCode)
  EditText editTextSMSCode;
  @BindView(R.id.layoutButtons)
  LinearLayout layoutButtons;
  @BindView(R.id.get)
  CircularProgressButton circularButton1;
  @BindView(R.id.linear_error)
  LinearLayout linearLayoutError;
  @BindView(R.id.linearEdittext)
  LinearLayout linearLayoutEditText;
  @BindView(R.id.textViewError)
  TextView textViewError;
  @BindView(R.id.textViewDesc)
  TextView textViewDesc;
  @BindView(R.id.root)
  LinearLayout linearLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_get_free_noti_code_form, container, false);
    unbinder = ButterKnife.bind(this, view);

    // showTitle needs bound views, so it must follow bind. The phone field is prepared here if the
    // presenter was set before this, otherwise by setPresenter.
    showTitle();
    attachPhoneNoField();
    if (presenter != null) {
      presenter.attachTouchRoot(linearLayout);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void showTitle() {
    final Resources resources = NotiOneApp.appContext.getResources();
    // Html.fromHtml renders the markup in the string resource as styled text for the title.
    textViewGetNotiTitle.setText(Html.fromHtml(resources.getString(R.string.send_noti_get_noti)));
  }

  private void attachPhoneNoField() {
    if (presenter != null) {
      if (editTextPhoneNo != null) {
        // Skipped until both exist, so either onCreateView or setPresenter may be the call that
        // prepares the field.
        presenter.prepareField(editTextPhoneNo);
      }
    }
  }

  /**
   * Covers a view that already exists, where onCreateView ran without a presenter to prepare the
   * phone field and attach the root.
   */
  @Override
  public void setPresenter(GetFreeNotiPresenter presenter) {
    this.presenter = presenter;
    // Both steps need bound views; when the view is not yet created, onCreateView performs them
    // later.
    if (linearLayout != null) {
      attachPhoneNoField();
      presenter.attachTouchRoot(linearLayout);
    }
  }

  @OnClick(R.id.get)
  public void getNoti() {
    // Phone number first, then SMS code, both as raw field text.
    presenter.submitCode(editTextPhoneNo.getText().toString(), editTextSMSCode.getText().toString());
  }

  @Override
  public void showSmsCodeError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
    // Focus first so the EditText shows the error popup on this field.
    editTextSMSCode.requestFocus();
    editTextSMSCode.setError(spannableStringBuilder, icon);
  }

  @Override
  public void showPhoneNoError(SpannableStringBuilder spannableStringBuilder, Drawable icon) {
    editTextPhoneNo.requestFocus();
    editTextPhoneNo.setError(spannableStringBuilder, icon);
  }

  @Override
  public void startIndeterminateProgress(int progress) {
    circularButton1.setStrokeColor(Color.TRANSPARENT);
    // Mode is set before progress, so the state change that setProgress triggers uses it.
    circularButton1.setIndeterminateProgressMode(true);
    circularButton1.setProgress(progress);
  }

  @Override
  public void setProgress(int progress) {
    circularButton1.setProgress(progress);
  }

  @Override
  public void showError(int progress, String message) {
    // The button's error label is fixed; the caller's message goes to the error text view, and the
    // progress value drives the button's displayed state.
    circularButton1.setErrorText(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_again));

    linearLayoutError.setVisibility(View.VISIBLE);
    // The input panel and description are hidden while the error panel shows; resetView reverses
    // exactly these three visibilities.
    linearLayoutEditText.setVisibility(View.GONE);
    circularButton1.setProgress(progress);
    textViewError.setText(message);
    textViewDesc.setVisibility(View.GONE);
  }

  @Override
  public void resetView() {
    textViewDesc.setVisibility(View.VISIBLE);
    linearLayoutError.setVisibility(View.GONE);
    linearLayoutEditText.setVisibility(View.VISIBLE);

    // Uses the fragment's own resources, so this needs the fragment attached to a context.
    // Progress is left as it is; resetProgress sets it back to 0 separately.
    circularButton1.setText(getResources().getString(R.string.get));
    circularButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
  }

  @Override
  public void resetProgress() {
    circularButton1.setProgress(0);
  }

  @Override
  public int getProgress() {
    return circularButton1.getProgress();
  }
}
