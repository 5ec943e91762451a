/*
 * Builds the banner view for an InfoBarType by reflection. The type supplies a view class, and
 * create calls either its constructor taking a Context alone or the one taking a Context, an
 * action listener and the type's stored Intent. Both variants pass NotiOneApp.appContext. A null
 * class or a failed reflective call yields null, which callers must check.
 */
package me.ixnobex.ui.banner;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

import me.ixnobex.NotiOneApp;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;
import me.ixnobex.ui.infobar.type.InfoBarType;
import me.ixnobex.utils.Logger;

public class InfoBarFactory {

    public static InfoBarView create(InfoBarType message){
        Class viewClass = message.getInfoViewClass();
        InfoBarView view = null;
        if (viewClass!= null){
            try {
                // Needs an accessible constructor taking a single Context. Any exception,
                // including one thrown inside that constructor, is logged and null is returned.
                view = (InfoBarView)viewClass.getDeclaredConstructor(Context.class).newInstance(NotiOneApp.appContext);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return view;
    }

    public static InfoBarView create(InfoBarType message, InfoBarActionListener actionListener){
        Class viewClass = message.getInfoViewClass();
        InfoBarView view = null;
        if (viewClass!= null){
            try {
                // Reads the Intent from the enum constant at call time, so setIntent must come
                // first. A class without this three-argument constructor gives
                // NoSuchMethodException and a null result.
                view = (InfoBarView)viewClass.getDeclaredConstructor(
                        Context.class, InfoBarActionListener.class, Intent.class).newInstance(NotiOneApp.appContext, actionListener, message.getIntent());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
