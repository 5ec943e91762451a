/*
 * Binds the editPhoto button of SettingsActivity. The constructor finds the required view by id in
 * the given root, which is the window's decor view by default. unbind clears that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package me.ixnobex.ui.activities.menu.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a FloatingActionButton.
    target.editPhoto = Utils.findRequiredViewAsType(source, R.id.takePicureImageView, "field 'editPhoto'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoto = null;
  }
}
