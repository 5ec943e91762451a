/*
 * Shows the device pairing instructions (a step counter, a title, an HTML instruction text, a
 * beacon image, a voucher entry box and a retry button), driven by a presenter through
 * PairingInstructionView and the step-listener callbacks. Most public methods wrap their view
 * changes in a Runnable posted to a main-looper Handler, so the presenter may call them from any
 * thread and the changes apply in posting order. Several show methods post a task that calls
 * showInstruction or showTryLaterMessage, which post again, so the visible result lands one
 * handler turn later. setPresenter must run before voucher, waiting or click handling reaches the
 * presenter.
 */
package me.ixnobex.ui.activities.device.pair.fragments.instructions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.device.pair.presenter.PairingPresenterContract;
import me.ixnobex.utils.KeyboardUtils;

public class PairingInstructionFragment extends Fragment implements PairingInstructionView {

    @BindView(R.id.textViewInstruction)
    TextView textViewInstruction;

    @BindView(R.id.textViewInstructionCounter)
    TextView textViewInstructionCounter;

    @BindView(R.id.buttonTryAgain)
    Button tryLaterButton;

    @BindView(R.id.imageViewBeaconType)
    ImageView imageViewBeaconType;

    @BindView(R.id.textViewInstructionTitle)
    TextView textViewinstructionTitle;

    @BindView(R.id.frame_voucher)
    LinearLayout linearLayoutAddVoucher;

    @BindView(R.id.edittextVoucher)
    EditText editTextVoucher;

    /**
     * Set only through setPresenter and null until then, so displayWaitingMessage,
     * showVoucherInput and both click handlers would throw if they ran first.
     */
    private PairingPresenterContract presenter;
    /**
     * Bound to the main looper so each posted Runnable touches the views on the UI thread,
     * whichever thread called the method.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_pair_instruction, container, false);
        // Binding fills the @BindView fields from the inflated layout; every method that touches
        // those fields depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showInstructionStep(int step) {
        // Only resets the shared view state; the step argument is not used here.
        resetInstructionView();
    }

    @Override
    public void showStepCount() {
        // The layout shown here belongs to the host activity and is looked up through
        // getActivity(), not through this fragment's own view.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // getActivity() is checked inside the task, when it runs, not when it is posted.
                if(getActivity() != null) {
                    getActivity().findViewById(R.id.step_count_layout).setVisibility(View.VISIBLE);
                }
            }
        };

        mHandler.post(task);
    }

    @Override
    public void hideStepCount() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                if(getActivity() != null) {
                    getActivity().findViewById(R.id.step_count_layout).setVisibility(View.GONE);
                }}
        };

        mHandler.post(task);
    }

    /**
     * Uses the same two strings for the visible text and the presenter's dot animation. It runs
     * inside showStep's posted task, so its showInstruction call lands one handler turn after the
     * animation has been started.
     */
    private void displayWaitingMessage(int step) {
        String header = NotiOneApp.appContext.getResources().getString(R.string.pairing_wait_title);
        String text = NotiOneApp.appContext.getResources().getString(R.string.pairing_wait);
        showInstruction(text, header, step);
        presenter.startDotAnimation(header, text);
    }

    /**
     * Unlike most methods here it runs at once on the calling thread, so callers must already be
     * on the main thread; the posted show tasks that call it satisfy that.
     */
    @Override
    public void resetInstructionView() {
        // The font is loaded from the assets on every call rather than kept.
        Typeface font = Typeface.createFromAsset(NotiOneApp.appContext.getAssets(), "fonts/OpenSans-ExtraBold.ttf");
        textViewInstructionCounter.setTypeface(font);
        tryLaterButton.setVisibility(View.GONE);
        textViewInstruction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buttonTryAgain)
    public void onRetryClick() {
        // The retry button only forwards to the presenter's continue action; nothing is reset
        // here.
        presenter.onContinueClicked();
    }

    @Override
    public void setBeaconImage(int beaconImage) {
        imageViewBeaconType.setImageResource(beaconImage);
    }

    @Override
    public void setInstructionText(String instructionText) {
        // Plain setText, unlike showInstruction, so any HTML tags in the string are shown
        // literally.
        Runnable task = new Runnable() {

            public void run() {
                textViewInstruction.setText(instructionText);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showVoucherInput(int step) {
        Runnable task = new Runnable() {

            // Swaps the instruction body for the voucher box: the presenter starts watching the
            // EditText, the body is hidden, and showInstruction sets the voucher title with an
            // empty text and the given step.
            public void run() {
                editTextVoucher.setVisibility(View.VISIBLE);
                presenter.watchVoucherInput(editTextVoucher);
                linearLayoutAddVoucher.setVisibility(View.VISIBLE);
                textViewInstruction.setVisibility(View.GONE);
                showInstruction("", NotiOneApp.appContext.getResources().getString(R.string.pairing_voucher_title), step);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void setVoucherText(String voucherText) {
        Runnable task = new Runnable() {

            public void run() {
                editTextVoucher.setText(voucherText);
                // Puts the cursor after the new text; for example, setting "AB12" places it at
                // index 4, so typing continues at the end.
                editTextVoucher.setSelection(editTextVoucher.getText().length());
            }
        };

        mHandler.post(task);
    }

    @Override
    public void hideVoucherInput() {
        // Runs directly, not posted, so it must be called on the main thread and can take effect
        // before show tasks still queued in the handler.
        KeyboardUtils.hideKeyboard(getActivity());
        linearLayoutAddVoucher.setVisibility(View.GONE);
        textViewInstruction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetryButton() {
        tryLaterButton.setVisibility(View.GONE);
    }

    @Override
    public void showPhoneStep(int stepNo) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Resetting first hides any retry button left from an earlier failure before the
                // Bluetooth prompt appears.
                resetInstructionView();
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_turn_on_bluetooth),
                        NotiOneApp.appContext.getResources().getString(R.string.pairing_add_device_title), stepNo);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showSlideStep(int step) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_watch_shake),
                        NotiOneApp.appContext.getResources().getString(R.string.pairing_watch_shake_title), step);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showPressStep(int step) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_watchv2_press),
                        NotiOneApp.appContext.getResources().getString(R.string.pairing_watchv2_title), step);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showSuccessStep(int step) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // This is the only place in the class that changes the counter's visibility, so
                // once hidden it stays hidden for later steps on this view.
                textViewInstructionCounter.setVisibility(View.GONE);
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_success_added),
                        NotiOneApp.appContext.getString(R.string.pairing_success_added_title), step);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showStart() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // displayAlreadyAdded posts again, so the already-added message appears two
                // handler turns after showStart is called.
                displayAlreadyAdded();
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showSearching() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // The searching state is rendered through displayTryLater, which ends in the
                // try-later message with the retry button.
                displayTryLater();
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showConnecting() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Ends in showTryLaterMessage with the try-later title; showWaiting takes the same
                // path with the no-internet text instead.
                displayTryLaterError();
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showWaiting() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                displayNoConnection();
            }
        };

        mHandler.post(task);
    }

    @Override
    public void onAnimationFinished() {

    }

    @Override
    public void showStep(final int step) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Posted because displayWaitingMessage touches views and starts the presenter's
                // dot animation, both of which must happen on the main thread.
                displayWaitingMessage(step);
            }
        };

        mHandler.post(task);
    }

    @Override
    public void showArrowsAgain(final int step) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                resetInstructionView();
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_dfu_text),
                        NotiOneApp.appContext.getResources().getString(R.string.pairing_dfu), step);
            }
        };

        mHandler.post(task);

    }

    @Override
    public void showRetry() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                resetInstructionView();
                // Passes -1 as the step, so showInstruction writes "x" in the counter instead of a
                // number.
                showInstruction(NotiOneApp.appContext.getResources().getString(R.string.pairing_dfu_broken_text),
                        NotiOneApp.appContext.getResources().getString(R.string.pairing_dfu_broken_title), -1);
            }
        };

        mHandler.post(task);
    }

    @OnClick(R.id.buttonAddVoucher)
    public void addVoucher() {
        // Sends the box's current text to the presenter as typed; an empty box is sent as an empty
        // string.
        presenter.onVoucherEntered(editTextVoucher.getText().toString());
    }

    @Override
    public void showTryLaterMessage(final String text) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Marks the failure with an uppercase "X" counter and puts the message in the
                // title slot, hiding the body so only the title and the retry button remain.
                textViewInstructionCounter.setText("X");
                textViewinstructionTitle.setText(text);
                textViewInstruction.setVisibility(View.GONE);
                tryLaterButton.setVisibility(View.VISIBLE);
            }
        };

        mHandler.post(task);
    }

    private void displayTryLater() {
        // Sets the counter and title in its own task; showTryLaterMessage then posts another task
        // that writes the same title again and shows the retry button, so the final state appears
        // one turn later.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                textViewInstructionCounter.setText("X");
                textViewinstructionTitle.setText(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_later_title));
                showTryLaterMessage(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_later_title));
            }
        };

        mHandler.post(task);
    }

    private void displayAlreadyAdded() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                textViewInstructionCounter.setText("X");
                // Shows the try-later title with the qr_already_added body, making the body
                // visible again in case an earlier failure hid it.
                textViewinstructionTitle.setText(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_later_title));
                textViewInstruction.setVisibility(View.VISIBLE);
                textViewInstruction.setText(NotiOneApp.appContext.getResources().getString(R.string.qr_already_added));
            }
        };

        mHandler.post(task);
    }

    private void displayNoConnection() {
        showTryLaterMessage(NotiOneApp.appContext.getResources().getString(R.string.no_internet_connection));
    }

    private void displayTryLaterError() {
        showTryLaterMessage(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_later_title));
    }

    @Override
    public void showInstruction(final String text, final String header, final int step) {
        Runnable task = new Runnable() {

            @Override
            public void run() {

                textViewinstructionTitle.setText(header);

                textViewInstruction.setText(Html.fromHtml(text));
                // Step -1 means no number: step 3 shows "3", while -1 shows a lowercase "x"
                // (showTryLaterMessage writes an uppercase "X").
                if(step != -1) {
                    textViewInstructionCounter.setText(String.valueOf(step));
                } else {
                    textViewInstructionCounter.setText("x");
                }

            }
        };

        mHandler.post(task);
    }

    public void setPresenter(PairingPresenterContract presenter) {
        this.presenter = presenter;
    }
}
