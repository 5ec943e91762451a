package me.ixnobex.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

public class TransitionOptions {

    /**
     * Options for a scene transition that carries the shared view under the given transition name.
     */
    public static ActivityOptions makeSceneOptions(String transitionName, View sharedView, Activity activity) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedView, transitionName);
    }
}
