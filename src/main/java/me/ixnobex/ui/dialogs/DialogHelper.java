/*
 * Static builders for three kinds of dialogs. The confirm variants use an AlertDialog builder and
 * return the dialog without showing it. showInfoDialog inflates a custom layout and also returns
 * it unshown. The speech bubble variants place the window according to a SpeechBubbleConfig and
 * show it. User actions are routed to DialogListener or TextInputCallback. The custom-layout
 * methods catch any exception, log it and return null, so callers must handle a null dialog.
 */
package me.ixnobex.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.SpanUtils;

public class DialogHelper
{
    /**
     * Plain confirm dialog: delegates with no link text, so the question is parsed as HTML.
     */
    public static android.support.v7.app.AlertDialog showConfirmDialog(Activity activity, String question, String yes, String no, final DialogListener listener, String title)
    {
        return showLinkConfirmDialog(activity, question, yes, no, listener, title, null);
    }

    /**
     * The listener must not be null, because every callback here calls it unchecked; the caller
     * must call show() on the returned dialog.
     */
    public static android.support.v7.app.AlertDialog showLinkConfirmDialog(final Activity activity, String question, String yes, String no, final DialogListener listener, String title, String linkText)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only positive and negative buttons are set, so other codes never reach a
                // listener call.
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        listener.onAnswer(true);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        listener.onAnswer(false);
                        break;
                }
            }
        };

        // get() is called while the activity parameter still holds a strong reference, so the
        // builder receives the activity itself.
        WeakReference<Context> contextWeakReference = new WeakReference<>(activity);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(contextWeakReference.get(), R.style.SimpleDialog);

        // With link text, the question goes to SpanUtils together with the span instead of being
        // parsed as HTML, so markup in it is not interpreted here.
        if (linkText != null)
        {
            ClickableSpan clickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(View view)
                {
                    listener.onLinkClicked();
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    // The link is drawn in colorPrimaryDark, neither bold nor underlined,
                    // overriding the default link style.
                    ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    ds.setFakeBoldText(false);
                    ds.setUnderlineText(false);
                }
            };

            builder.setMessage(SpanUtils.setClickableSpan(question.toString(), linkText, clickableSpan));
        }
        else
        {
            builder.setMessage(Html.fromHtml(question));
        }

        builder.setTitle(title);

        // Back press or an outside touch cancels the dialog and reports onCancelled; button clicks
        // report onAnswer instead.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                listener.onCancelled();
            }
        });

        return builder.setPositiveButton(yes, dialogClickListener)
                .setNegativeButton(no, dialogClickListener)
                .create();
    }


    /**
     * The button dismisses the dialog and passes an empty string to the callback only when a
     * callback is given; with a null callback the button does nothing. The close icon only
     * dismisses, with no callback.
     */
    public static Dialog showInfoDialog(Context context, String title, String description, String buttonText, final TextInputCallback callback)
    {
        try
        {
            final Dialog infoDialog = new Dialog(context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setContentView(R.layout.simple_info_dialog);

            // Transparent window background, so only the inflated layout's own background is
            // visible.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView dialogTitleTv = (TextView) infoDialog.findViewById(R.id.textViewTitle);

            TextView dialogDescriptionTv = (TextView) infoDialog.findViewById(R.id.textViewdescription);
            dialogTitleTv.setText(title);
            dialogDescriptionTv.setText(description);

            ImageView dismissButton = (ImageView) infoDialog.findViewById(R.id.imageViewClose);

            Button dialogButton = (Button) infoDialog.findViewById(R.id.dialogbutton);
            dialogButton.setText(buttonText);
            dialogButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (infoDialog != null && callback != null)
                    {
                        infoDialog.dismiss();
                        callback.onTextEntered("");
                    }
                }
            });

            dismissButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (infoDialog != null)
                    {
                        infoDialog.dismiss();

                    }
                }
            });

            return infoDialog;
        }
        catch (Exception exc)
        {
            // Any failure, such as a missing view id leaving a null view to call into, yields
            // null.
            Logger.logError("errorEditPhotoFragment", exc);
        }

        return null;
    }

    /**
     * Delegates with a null listener, so the bubble's buttons only dismiss it.
     */
    public static Dialog showSpeechBubble(Activity activity, SpeechBubbleConfig speechBubbleConfig)
    {
        return showSpeechBubbleWithListener(activity, speechBubbleConfig, null);
    }

    public static Dialog showSpeechBubbleWithListener(Activity activity, SpeechBubbleConfig speechBubbleConfig, final DialogListener listener)
    {
        try
        {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_speech_bubble);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only outside touches are governed here; back press can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(speechBubbleConfig.isCancelable());
            Window window = dialog.getWindow();

            // lp is edited in both branches below and applied by window.setAttributes afterwards.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.textViewInfo);
            dialogTitleTv.setText(speechBubbleConfig.getTitle());

            LinearLayout rootLayout = (LinearLayout) dialog.findViewById(R.id.rootView);
            FrameLayout iconLayout = (FrameLayout) dialog.findViewById(R.id.frame_icon);
            ImageView icon = (ImageView) dialog.findViewById(R.id.imageViewIcon);
            LinearLayout gravityLayout = (LinearLayout) dialog.findViewById(R.id.back_layout);
            LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.buttonLayout);

            FrameLayout frameTitle = (FrameLayout) dialog.findViewById(R.id.frameTitleLayout);
            
            Button noBiutton = (Button) dialog.findViewById(R.id.buttonNo);
            Button yesButton = (Button) dialog.findViewById(R.id.buttonYes);

            // With buttons, the bubble is centered, the button row is shown and the title frame's
            // bottom padding is dropped.
            if (speechBubbleConfig.isShowButtons())
            {
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                buttonLayout.setVisibility(View.VISIBLE);
                frameTitle.setPadding(frameTitle.getPaddingLeft(), frameTitle.getPaddingTop(), frameTitle.getPaddingTop(), 0);
                noBiutton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Dismissing is not cancelling, so the cancel listener does not fire and
                        // only onAnswer reaches the listener.
                        dialog.dismiss();
                        if (listener != null)
                            listener.onAnswer(false);
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onAnswer(true);
                    }
                });
            }
            else
            {
                // Without buttons, the bubble sits at the bottom-right corner; with BOTTOM
                // gravity, y is the offset up from the bottom edge, e.g. 120 puts it 120 px above
                // it.
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.y = speechBubbleConfig.getYOffset();
                // The root view's parent must be a FrameLayout for this cast; the right margin
                // comes from a dimension resource.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                params.setMargins(0, 0, (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.confirm_email_layout_right_margin), 0);
                rootLayout.setLayoutParams(params);
            }

            window.setAttributes(lp);

            // All three values are resource ids: getColor is applied as a background resource, not
            // as a color int.
            icon.setBackgroundResource(speechBubbleConfig.getIconResource());
            iconLayout.setBackgroundResource(speechBubbleConfig.getColor());
            gravityLayout.setBackgroundResource(speechBubbleConfig.getBackgroundResource());

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    // The listener may be null here, unlike in showLinkConfirmDialog.
                    if (listener != null)
                        listener.onCancelled();
                }
            });


            // Shown before returning, unlike the confirm and info dialogs.
            dialog.show();

            return dialog;
        }
        catch (Exception exc)
        {
            Logger.logError("errorEditPhotoFragment", exc);
        }

        return null;
    }
}
