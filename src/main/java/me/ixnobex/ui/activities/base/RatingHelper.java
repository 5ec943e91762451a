/*
 * Decides from timestamps and a counter in AppPrefs whether to ask the user first for an opinion
 * and later for a rating, and logs their answers as analytics events. scheduleDialogCheck stamps
 * the first-open time once. Two seconds later, on the main thread, it calls at most one listener
 * method. The opinion is asked once a day has passed since first open. The rating needs a liked
 * opinion, rateEnabled set by the caller, fewer than three unanswered showings and two days since
 * the last one.
 */
package me.ixnobex.ui.activities.base;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class RatingHelper {

    public interface RatingListener {
        void showOpinionDialog();
        void showRateDialog();

    }



    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static long opinionDelayMs = TimeUnit.DAYS.toMillis(1);
    private static long rateDelayMs = TimeUnit.DAYS.toMillis(2);
    /**
     * Static and not persisted, so it resets with the process. Showing either dialog turns it off,
     * so the caller must set it again before a later rate check can pass.
     */
    private static boolean rateEnabled = false;

    public static void scheduleDialogCheck(final RatingListener listener) {

        // Only a stored 0 is replaced, so the first recorded open time is kept across calls.
        if (AppPrefs.getLong(PrefKey.APP_FIRST_OPEN_TIME) == 0) {
            AppPrefs.putLong(PrefKey.APP_FIRST_OPEN_TIME, now());
        }

        Runnable r = new Runnable() {

            @Override
            public void run() {
                if (shouldShowOpinion()) {
                    if (listener != null) {
                        listener.showOpinionDialog();
                        setRateEnabled(false);
                    }
                } else if (shouldShowRate()) {
                    if (listener != null) {
                        listener.showRateDialog();
                        setRateEnabled(false);
                    }
                }
            }
        };
        // The prefs are read when the runnable runs, two seconds later, not when it is scheduled.
        mHandler.postDelayed(r, 2000);
    }

    public static void recordOpinionAnswer(RatingAnswer ratingAnswer) {
        if (ratingAnswer == RatingAnswer.YES) {
            // A positive time marks the opinion as liked, which shouldShowRate requires. The -1 on
            // a no answer fails both checks, so neither dialog shows again.
            AppPrefs.putLong(PrefKey.APP_OPINION_DIALOG_SHOWED_TIME, now());
            AnalyticsLogger.logEvent("Opinion_dialog_LIKE", 1);
        } else if (ratingAnswer == RatingAnswer.NO) {
            AppPrefs.putLong(PrefKey.APP_OPINION_DIALOG_SHOWED_TIME, -1);
            AnalyticsLogger.logEvent("Opinion_dialog_DONT_LIKE", 1);
        }
    }

    public static void recordRateAnswer(RatingAnswer rateAnswer) {
        if (rateAnswer == RatingAnswer.YES) {
            AnalyticsLogger.logEvent("Rate_dialog_YES", 1);
            // -1 stops further rate dialogs, whether the user said yes or no.
            AppPrefs.putLong(PrefKey.APP_SHOWED_RATE_DIALOG_TIME, -1);
        } else if (rateAnswer == RatingAnswer.NO) {
            AnalyticsLogger.logEvent("Rate_dialog_NO", 1);
            AppPrefs.putLong(PrefKey.APP_SHOWED_RATE_DIALOG_TIME, -1);
        } else if (rateAnswer == RatingAnswer.NOT_ANSWERED) {
            AnalyticsLogger.logEvent("Rate_dialog_NOT_ANSWERED", 1);
            // Not answering counts one showing and restarts the two-day wait. Example: counter 2
            // becomes 3, and then 3 < 3 fails, so no more rate dialogs.
            int shownCounter = AppPrefs.getInt(PrefKey.APP_RATE_DIALOG_SHOWED_COUNTER);
            shownCounter++;
            AppPrefs.putInt(PrefKey.APP_RATE_DIALOG_SHOWED_COUNTER, shownCounter);
            AppPrefs.putLong(PrefKey.APP_SHOWED_RATE_DIALOG_TIME, now());
        }
    }



    private static boolean shouldShowOpinion() {
        // Example: first open at T and a check at T plus 25 hours gives 25 h > 24 h, so an
        // unanswered opinion shows.
        return AppPrefs.getLong(PrefKey.APP_OPINION_DIALOG_SHOWED_TIME) == 0
                && now() - AppPrefs.getLong(PrefKey.APP_FIRST_OPEN_TIME) > opinionDelayMs;
    }

    private static long now() {
        return new Date().getTime();
    }

    private static boolean shouldShowRate() {
        // Example: after an unanswered rate dialog at time S, a check at S plus 47 hours fails the
        // two-day test, while S plus 49 hours passes if the other tests hold. A stored 0 passes
        // the time test at once.
        return AppPrefs.getLong(PrefKey.APP_OPINION_DIALOG_SHOWED_TIME) > 0
                && AppPrefs.getLong(PrefKey.APP_SHOWED_RATE_DIALOG_TIME) != -1
                && rateEnabled
                && AppPrefs.getInt(PrefKey.APP_RATE_DIALOG_SHOWED_COUNTER) < 3
                && now() - AppPrefs.getLong(PrefKey.APP_SHOWED_RATE_DIALOG_TIME) > rateDelayMs;
    }

    public static void setRateEnabled(boolean enabled) {
        rateEnabled = enabled;
    }

    public enum RatingAnswer {
        YES,
        NO,
        NOT_ANSWERED
    }
}
