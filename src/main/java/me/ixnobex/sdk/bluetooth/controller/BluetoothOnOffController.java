/*
 * Turns the Bluetooth adapter on some time after the screen goes off and off again when the screen
 * comes back on. Sticky EventBus events for adapter and screen state, plus ACL connect and
 * disconnect broadcasts, update fields and then post a short-delayed checkConditions pass on one
 * Handler. That pass either schedules a delayed enable or disables the adapter at once.
 * bluetoothControl records whether this class turned the radio on and is persisted across process
 * restarts. transitionState marks an in-flight enable, disable or restart so that stale adapter
 * events are handled correctly.
 */
package me.ixnobex.sdk.bluetooth.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.bluetooth.BluetoothRestartHandler;
import me.ixnobex.sdk.bluetooth.restart.BluetoothRestartController;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.service.conf.settings.SettingsManager;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.state.model.BluetoothState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothOnOffController implements BluetoothRestartHandler {

  /**
   * One minute passes between the screen-off decision and the actual enable. A screen-on check in
   * that window removes the task through cancelPendingEnable, so a brief screen-off never powers
   * the radio.
   */
  private static final long BT_ON_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
  /**
   * Every scheduleConditionCheck call removes the pending check first, so a burst of events within
   * 20 ms collapses into a single checkConditions pass.
   */
  private static final long CONDITION_CHECK_DELAY_MS = 20;

  /**
   * Records who owns the current adapter state. The numeric state, not the ordinal, is what gets
   * written to Prefs under BLUETOOTH_STATE_AFTER_SCREEN_OFF.
   */
  enum BluetoothControl {
    APP_STARTED_BT(0),
    APP_STARTING_BT(1),
    NONE(2),
    DISABLED_BEACAUSE_OF_DEVICE_CONNECTED(3);

    int state;

    BluetoothControl(int state) {
      this.state = state;
    }

    /**
     * Any stored int that matches no constant falls back to NONE; for example, 7 maps to NONE and
     * 0 maps to APP_STARTED_BT.
     */
    public static BluetoothControl valueOf(int state) {
      for (BluetoothControl control : BluetoothControl.values()) {
        if (control.state == state) {
          return control;
        }
      }
      return NONE;
    }
  }

  /**
   * RESTARTING is sticky. Other code guards against overwriting it, and it is cleared only when
   * the adapter reports being on again.
   */
  enum TransitionState {
    DISABLING,
    ENABLING,
    RESTARTING,
    NONE
  }

  /**
   * The Handler binds to the looper of the constructing thread, and every delayed task runs there.
   * uninit clears them all with removeCallbacksAndMessages(null).
   */
  private Handler handler = new Handler();
  private Context context;
  private boolean otherDeviceConnected;
  private boolean bluetoothEnabled;
  private BluetoothControl bluetoothControl;
  private TransitionState transitionState;
  private ScreenState screenState = ScreenState.UNKNOWN;
  private EnableTask enableTask;
  private ConditionCheckTask conditionCheckTask;
  private EventBus eventBus;
  private boolean initialized;
  private BluetoothRestartController delegate;
  private long restartTime;
  /**
   * checkConditions does nothing unless this is true, and it is written only in onControlRemoved.
   */
  private boolean enabled;

  /**
   * Holds addresses of devices with a live ACL link. otherDeviceConnected is cleared only when
   * this set becomes empty.
   */
  private final Set<String> connectedDevices = new HashSet<>();

  private class EnableTask implements Runnable {

    @Override
    public void run() {
      Logger.log("BluetoothOnOffController - enabling()");

      Logger.logEvent("BluetoothOnOffController - enabling()"
          + " BluetoothAutoManageOn " + Prefs.getInstance(context).getBoolean(
          PrefKey.BLUETOOTH_AUTO_MANAGING)
          + " canAutoManage(listener) " + me.ixnobex.sdk.service.conf.settings.SettingsManager
          .isAutoManageAllowed()

      );
      try {
        if (BluetoothUtil.getBluetoothAdapter(context) != null) {
          // RESTARTING is kept so that disableBluetooth does not convert it to DISABLING. It also
          // keeps onNewBluetoothEvent on its restart path instead of triggering the disable retry.
          if (transitionState != TransitionState.RESTARTING) {
            transitionState = TransitionState.ENABLING;
          }
          BluetoothUtil.getBluetoothAdapter(context).enable();
        }
      } catch (NullPointerException e) {
        Logger.logException(e);
      } catch (SecurityException e) {
        Logger.logException(e);
      }
    }
  }

  private class ConditionCheckTask implements Runnable {

    @Override
    public void run() {
      checkConditions();
    }

  }

  /**
   * Ownership is restored from Prefs so that a process restarted after turning the radio on still
   * knows it must switch it off on screen-on or uninit.
   */
  public BluetoothOnOffController(EventBus eventBus, Context context) {
    this.eventBus = eventBus;
    this.context = context;
    bluetoothControl = BluetoothControl.valueOf(
        Prefs.getInstance(context).getInt(PrefKey
            .BLUETOOTH_STATE_AFTER_SCREEN_OFF)
    );

    delegate = new BluetoothRestartController(BluetoothUtil.getBluetoothAdapter(context));
  }

  @Override
  public void onControlAdded(ScanPreconditions control) {
    // canStart runs first and calls uninit when its preconditions fail. The initialized flag stops
    // the receiver and the EventBus subscription from being registered twice.
    if (canStart(control) && !initialized) {
      initialized = true;
      Logger.log("BluetoothOnOffController -init() bluetoothControl " + bluetoothControl);

      Logger.logEvent("BluetoothOnOffController -init() bluetoothControl " + bluetoothControl);

      connectedDevices.clear();
      IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
      filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
      context.registerReceiver(bluetoothReceiver, filter);
      // ACL broadcasts only report changes after registration, so the flag is seeded from the
      // current profile states. connectedDevices still starts empty, so the first disconnect
      // clears the flag.
      otherDeviceConnected = isBluetoothConnected();

      Logger.log("BluetoothOnOffController -init() isBluetoothConected " + otherDeviceConnected);

      // Registration comes last because the sticky subscriptions immediately deliver the latest
      // BluetoothState and ScreenStateEvent, which need the fields above to be ready.
      eventBus.register(this);
    }
  }

  @Override
  public void uninit() {
    if (initialized) {
      eventBus.unregister(this);
      connectedDevices.clear();
      context.unregisterReceiver(bluetoothReceiver);
      handler.removeCallbacksAndMessages(null);
      // A started or starting state means this class may hold the adapter on, so it is switched
      // off before ownership is reset to NONE.
      if (bluetoothControl == BluetoothControl.APP_STARTED_BT
          || bluetoothControl == BluetoothControl.APP_STARTING_BT) {
        disableBluetooth();
      }
      bluetoothControl = BluetoothControl.NONE;
      Prefs.getInstance(context).putInt(PrefKey.BLUETOOTH_STATE_AFTER_SCREEN_OFF, BluetoothControl.NONE.state);
      initialized = false;
    }
  }

  /**
   * Returns true if the headset, A2DP or health profile is in any state other than disconnected,
   * including connecting or disconnecting.
   */
  private boolean isBluetoothConnected() {
    BluetoothAdapter adapter = BluetoothUtil.getBluetoothAdapter(context);
    return adapter != null
        && (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile
        .STATE_DISCONNECTED
        || adapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile
        .STATE_DISCONNECTED || adapter.getProfileConnectionState(BluetoothProfile.HEALTH)
        != BluetoothProfile.STATE_DISCONNECTED);
  }

  /**
   * Besides answering, this tears everything down through uninit whenever scanning or
   * auto-managing is not allowed.
   */
  private boolean canStart(ScanPreconditions control) {
    boolean startListeners = control.isScanningEnabled() && control.isAutoManagingAllowed();
    if (!startListeners) {
      uninit();
    }
    return startListeners;
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onNewBluetoothEvent(BluetoothState bluetoothState) {
    // An "on" report while DISABLING means the adapter finished an enable after the disable
    // request. The disable is repeated after 500 ms, and bluetoothEnabled is left unchanged in
    // this branch.
    if (transitionState == TransitionState.DISABLING && bluetoothState.isEnabled()) {
      Logger.log(
          "BluetoothOnOffController - onNewBluetoothEvent() enabled " + bluetoothState
              .isEnabled() + " expected disabled - disabling once again");
      Logger.logEvent(
          "BluetoothOnOffController - onNewBluetoothEvent() enabled " + bluetoothState
              .isEnabled() + " expected disabled - disabling once again");
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Logger.log(
                "BluetoothOnOffController - onNewBluetoothEvent()  expected disabled - "
                    + "disabling once again - Handler");
            Logger.logEvent(
                "BluetoothOnOffController - onNewBluetoothEvent()  expected disabled - "
                    + "disabling once again - Handler");
            disableBluetooth();
          }
        }, 500);
    } else {
      bluetoothEnabled = bluetoothState.isEnabled();

      // During a restart the "off" report leaves RESTARTING in place. This stops checkConditions
      // from dropping ownership to NONE while the radio is briefly down; only the "on" report ends
      // the restart.
      if (transitionState == TransitionState.RESTARTING) {
        if(bluetoothEnabled) {
          transitionState = TransitionState.NONE;
        }
        scheduleConditionCheck();
      } else {
        transitionState = TransitionState.NONE;
        Logger.log(
                "BluetoothOnOffController - onNewBluetoothEvent() enabled " + bluetoothEnabled);

        Logger.logEvent(
                "BluetoothOnOffController - onNewBluetoothEvent() enabled " + bluetoothEnabled);

        scheduleConditionCheck();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onNewScreenStateEvent(ScreenStateEvent event) {
    screenState = event.getScreenState();
    Logger.log("BluetoothOnOffController - onNewScreenState event state: " + screenState);

    Logger.logEvent("BluetoothOnOffController - onNewScreenState event state: " + screenState);

    // UNKNOWN is the initial value and triggers no check, so the switch in checkConditions has no
    // real screen state to act on.
    if (screenState != ScreenState.UNKNOWN) {
      scheduleConditionCheck();
    }
  }

  /**
   * enableTask is never reset to null after it runs, so this may remove a task that has already
   * run. Doing so has no effect.
   */
  private void cancelPendingEnable() {
    if (enableTask != null) {
      Logger.log("BluetoothOnOffController - clearLastBtOnTask()");

      Logger.logEvent("BluetoothOnOffController - clearLastBtOnTask()");
      handler.removeCallbacks(enableTask);
    }
  }

  private void scheduleEnable() {
    cancelPendingEnable();
    Logger.log("BluetoothOnOffController - scheduleBTOn()");

    Logger.logEvent("BluetoothOnOffController - scheduleBTOn()");
    enableTask = new EnableTask();
    handler.postDelayed(enableTask, BT_ON_DELAY_MS);
  }

  private void scheduleConditionCheck() {
    if (conditionCheckTask != null) {
      handler.removeCallbacks(conditionCheckTask);
    }
    Logger.log("BluetoothOnOffController - scheduleConditionCheck()");

    Logger.logEvent("BluetoothOnOffController - scheduleConditionCheck()");
    conditionCheckTask = new ConditionCheckTask();
    handler.postDelayed(conditionCheckTask, CONDITION_CHECK_DELAY_MS);
  }

  /**
   * Example trace: with the screen off, the adapter off, state NONE and no device, the state
   * becomes APP_STARTING_BT, an enable is posted for one minute later, and NONE (2) is stored. The
   * later "on" event promotes the state to APP_STARTED_BT and stores 0. On screen-on, that state
   * leads to NONE and a disable.
   */
  private void checkConditions() {
    Logger.log("BluetoothOnOffController - checkConditions() - isScreenOn: " + screenState
        + " , isBluetoothEnabled: "
        + bluetoothEnabled + ", bluetoothControl: " + bluetoothControl + " , otherDeviceConnected: "
        + otherDeviceConnected);

    Logger.logEvent("BluetoothOnOffController - checkConditions() - isScreenOn: " + screenState
        + " , isBluetoothEnabled: "
        + bluetoothEnabled + ", bluetoothControl: " + bluetoothControl + " , otherDeviceConnected: "
        + otherDeviceConnected);

    if (enabled) {
      if (otherDeviceConnected) {
        // The radio is switched off only when this class started it, so a radio the user enabled
        // is left alone. The DISABLED state then blocks re-enabling until the screen comes on.
        if (bluetoothEnabled && bluetoothControl == BluetoothControl.APP_STARTED_BT) {
          Logger.log("BluetoothOnOffController - OTHER_DEVICE_CONNECTED - disabling()");
          bluetoothControl = BluetoothControl.DISABLED_BEACAUSE_OF_DEVICE_CONNECTED;
          Logger.logEvent("BluetoothOnOffController - OTHER_DEVICE_CONNECTED - disabling()");
          disableBluetooth();
        }
      } else {
        // The radio is off although this class thought it had started it, so something else
        // switched it off and ownership is dropped. A restart is the exception, because the radio
        // is expected to come back.
        if (!bluetoothEnabled && bluetoothControl == BluetoothControl.APP_STARTED_BT) {
          Logger.log("BluetoothOnOffController - checkConditions() - changing to NONE");
          if (transitionState != TransitionState.RESTARTING) {
            bluetoothControl = BluetoothControl.NONE;
          }
        }
        switch (screenState) {
          case SCREEN_ON:
            if (bluetoothControl == BluetoothControl.APP_STARTED_BT
                || bluetoothControl == BluetoothControl.APP_STARTING_BT) {
              if (BluetoothUtil.getBluetoothAdapter(context) != null
                  && bluetoothControl != BluetoothControl.NONE) {
                Logger.log("BluetoothOnOffController - disabling()");
                if (transitionState != TransitionState.RESTARTING) {
                  bluetoothControl = BluetoothControl.NONE;
                }
                Logger.logEvent("BluetoothOnOffController - screen on ->  disabling()");
                cancelPendingEnable();
                disableBluetooth();

              }
            }
            // Screen-on lifts the device-connected block, so the next screen-off may schedule an
            // enable again.
            if (bluetoothControl == BluetoothControl.DISABLED_BEACAUSE_OF_DEVICE_CONNECTED) {
              bluetoothControl = BluetoothControl.NONE;
            }

            break;
          case SCREEN_OFF:
            // An enable is scheduled only if the global auto-manage setting allows it and the
            // radio is off. Each such pass restarts the one-minute timer.
            if (me.ixnobex.sdk.service.conf.settings.SettingsManager.isAutoManageAllowed()) {
              if (!bluetoothEnabled) {
                if (bluetoothControl != BluetoothControl.DISABLED_BEACAUSE_OF_DEVICE_CONNECTED) {
                  if(transitionState != TransitionState.RESTARTING) {
                    bluetoothControl = BluetoothControl.APP_STARTING_BT;
                  }
                  Logger.log("BluetoothOnOffController - schedule enable()");
                  scheduleEnable();
                } else {
                  Logger.log(
                      "BluetoothOnOffController - not scheduling beacause some device was "
                          + "connected");
                }
              }
            }
            break;
          default:
            break;
        }
        // Only APP_STARTED_BT is persisted as itself. APP_STARTING_BT and
        // DISABLED_BEACAUSE_OF_DEVICE_CONNECTED are stored as NONE (2), so after a process restart
        // no ownership is assumed for a radio this class never confirmed on.
        if (bluetoothEnabled && bluetoothControl == BluetoothControl.APP_STARTING_BT) {
          bluetoothControl = BluetoothControl.APP_STARTED_BT;
          Prefs.getInstance(context)
              .putInt(PrefKey.BLUETOOTH_STATE_AFTER_SCREEN_OFF, bluetoothControl.state);
        } else {
          Prefs.getInstance(context)
              .putInt(PrefKey.BLUETOOTH_STATE_AFTER_SCREEN_OFF,
                  bluetoothControl == BluetoothControl.APP_STARTED_BT
                      ? bluetoothControl.state : BluetoothControl.NONE.state);
        }
        Logger.log(
            "BluetoothOnOffController -checkConditions() bluetoothControl " + bluetoothControl);
      }
    }
  }

  private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Logger.log("BluetoothOnOffController - bluetooth action" + action);

      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      // A connect runs checkConditions synchronously rather than through the 20 ms delay, but only
      // when this class holds some claim on the radio.
      if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
        connectedDevices.add(device.getAddress());
        otherDeviceConnected = true;
        Logger.log(
            "BluetoothOnOffController - other device connected" + otherDeviceConnected);
        if (bluetoothControl != BluetoothControl.NONE) {
          Logger.log(
              "BluetoothOnOffController - other device connected - scheduling"
                  + " bluetooth check");

          checkConditions();
          Logger.logEvent("BluetoothOnOffController - other device connected");
        }
      } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
        Logger.log("BluetoothOnOffController - other device disconnected");

        // A disconnect never triggers a check, and the cleared flag takes effect at the next
        // scheduled pass. Removing an address that is not in the set leaves it unchanged.
        connectedDevices.remove(device.getAddress());
        if (connectedDevices.size() == 0) {
          Logger.log("BluetoothOnOffController - other device disconnected");

          Logger.logEvent("BluetoothOnOffController - other device disconnected");
          otherDeviceConnected = false;
        }
      }
    }
  };

  /**
   * When auto-manage is not allowed, the radio is left as it is and only ownership is dropped.
   * Otherwise ENABLING becomes DISABLING, so a late "on" event triggers the retry in
   * onNewBluetoothEvent.
   */
  public void disableBluetooth() {
    if (!SettingsManager.isAutoManageAllowed()) {
      Logger.log(
          "BluetoothOnOffController - disableBluetooth() can`t disable beacouse "
              + "Automanage at runtime is off  ");
      bluetoothControl = BluetoothControl.NONE;
    } else {
      try {
        if (BluetoothUtil.getBluetoothAdapter(context) != null) {
          Logger.log("BluetoothOnOffController - disableBluetooth()");
          BluetoothUtil.getBluetoothAdapter(context).disable();
        }
        if (transitionState == TransitionState.ENABLING) {
          transitionState = TransitionState.DISABLING;
        }
      } catch (SecurityException e) {
        Logger.logException(e);
      }
    }
  }

  @Override
  public void onLowMemory() {
    // Only a radio this class confirmed it started is switched off. APP_STARTING_BT is left for
    // the pending enable task.
    if (bluetoothControl == BluetoothControl.APP_STARTED_BT) {
      Logger.log("BluetoothOnOffController - onLowMemory - disabling");
      Logger.logEvent("BluetoothOnOffController - onLowMemory - disabling");
      disableBluetooth();
    }
  }

  @Override
  public void restartBluetooth() {
    Logger.log("BluetoothOnOffController - restart- disabling");
    // RESTARTING is set before the delegate acts, so the adapter events caused by the restart
    // already see it. restartTime is in epoch milliseconds.
    transitionState = TransitionState.RESTARTING;
    restartTime = System.currentTimeMillis();
    delegate.restartBluetooth();
  }

  @Override
  public long getLastRestartTime() {
    return restartTime;
  }

  @Override
  public void onControlRemoved(ScanPreconditions control) {
    // The scanning flag alone decides whether checkConditions acts. Setting it to false stops
    // later passes from changing anything but leaves posted tasks in place.
    enabled = control.isScanningEnabled();
    if(enabled) {
      scheduleConditionCheck();
    }
  }
}
