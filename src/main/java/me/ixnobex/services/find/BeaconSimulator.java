/*
 * Debug-only beacon simulator. A static dialog lets a tester pick a simulated signal level and
 * send start or stop simulator commands to the find service through FindDeviceCommands. Static
 * fields remember the last choice across dialog openings and whether a simulation is running.
 * Separately, an instance feeds one fixed level to its listener about once a second on the main
 * thread until stop is called.
 */
package me.ixnobex.services.find;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.ixnobex.R;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.utils.Logger;

public class BeaconSimulator {

    private SimulatorListener listener;
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whatever thread
     * calls startRepeating.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static index of the radio child restored each time the dialog opens. Only toSignalLevel
     * changes it, to 0, 1 or 2.
     */
    private static int selectedIndex = 0;

    /**
     * Set by the start button and cleared by the stop button. stopAlarm forwards only while it is
     * true.
     */
    private static boolean simulating = false;

    /**
     * Held statically so the click listeners can dismiss it. Each showDialog call replaces it.
     */
    private static Dialog dialog;

    private Runnable repeatTask;

    public interface SimulatorListener {
        void onSimulatedLevel(SignalLevel level);
    }

    public BeaconSimulator(SimulatorListener listener) {
        this.listener = listener;
    }


    /**
     * Posts the task at once. Each run then re-posts itself 1000 ms later, so the listener gets
     * the same level roughly every second until stop removes the pending post.
     */
    public void startRepeating(final SignalLevel   level){
        repeatTask = new Runnable() {
            @Override
            public void run() {
                listener.onSimulatedLevel(level);
                // Re-posting the field rather than a new Runnable keeps one object in the queue,
                // which is the object stop passes to removeCallbacks.
                mHandler.postDelayed(repeatTask,1000);
            }
        };

        mHandler.post(repeatTask);
    }

    public void stop(){
         mHandler.removeCallbacks(repeatTask);
    }

    /**
     * In non-debug builds this does nothing.
     */
    public static void showIfDebug(Context context){
        if(AppConfig.DEBUG){
            showDialog(context);
        }
    }

    /**
     * Sends STOP_ALARM only in debug builds and only after the dialog's start button has begun a
     * simulation.
     */
    public static void stopAlarm() {
        if(AppConfig.DEBUG){
            if(simulating) {
                FindDeviceCommands.stopAlarm();
            }
        }
    }


    private static void showDialog(Context context){

        // Any exception while building or showing the dialog is logged, and no dialog appears.
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rssi_simulator);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
            textViewTitle.setText("Symulator beacona");

            final Button startButton = (Button) dialog.findViewById(R.id.buttonStart);
            Button stopButton = (Button) dialog.findViewById(R.id.buttonStop);

            final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);

            ((RadioButton)radioGroup.getChildAt(selectedIndex)).setChecked(true);


            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converting the checked id also stores selectedIndex, so the next opening
                    // preselects this choice.
                    FindDeviceCommands.startSimulator(toSignalLevel(radioGroup.getCheckedRadioButtonId()));
                    simulating = true;
                    dialog.dismiss();
                }
            });


            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simulating = false;
                    FindDeviceCommands.stopSimulator();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception exc) {
            Logger.logError("errorEditPhotoFragment", exc);
        }
    }


    /**
     * Maps the checked radio id to a level. An unknown id, or -1 when nothing is checked, returns
     * NO_SIGNAL and leaves selectedIndex unchanged. For example, radioButton_LEVEL gives index 2
     * and THIRD.
     */
    private static SignalLevel toSignalLevel( int checkId ){
        SignalLevel level = SignalLevel.NO_SIGNAL;

        if(checkId == R.id.radioButton_No_SGINAL){
            selectedIndex = 0;
            level = SignalLevel.NO_SIGNAL;
        } else if (checkId == R.id.radioButton_MOVE_AVAY){
            selectedIndex = 1;
            level = SignalLevel.SECKOND;
        } else if (checkId == R.id.radioButton_LEVEL) {
            selectedIndex = 2;
            level = SignalLevel.THIRD;
        }

        return level;

    }
}
