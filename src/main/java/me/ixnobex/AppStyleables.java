package me.ixnobex;

/**
 * Styleable attribute sets of the app's custom views, as generated into R.styleable.
 */
public class AppStyleables {

    public static class Styleables {
        public static final int[] Pulsator4Droid = R.styleable.Pulsator4Droid;
        public static final int[] ChooseDeviceItem = R.styleable.ChooseDeviceItem;
    }
}
