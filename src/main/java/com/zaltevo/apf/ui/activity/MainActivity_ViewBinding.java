/*
 * Links MainActivity's annotated view fields to views found by id in a source view, and wires the
 * menu icon's click to MainActivity.onClick. The constructor fills every field at once and throws
 * if a required view is missing or has the wrong type. unbind reverses this: it nulls the fields,
 * removes the click listener, and may run only once.
 */
package com.zaltevo.apf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevo.apf.R;
import com.zaltevo.apf.ui.widget.ActionBarLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View ivMenuView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onClick'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    // The icon view is kept so unbind can remove its click listener later.
    ivMenuView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    target.mRb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRb01'", RadioButton.class);
    target.mRb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'mRb02'", RadioButton.class);
    target.mRb03 = Utils.findRequiredViewAsType(source, R.id.rb_03, "field 'mRb03'", RadioButton.class);
    target.mRb04 = Utils.findRequiredViewAsType(source, R.id.rb_04, "field 'mRb04'", RadioButton.class);
    target.mRb05 = Utils.findRequiredViewAsType(source, R.id.rb_05, "field 'mRb05'", RadioButton.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mRlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'mRlNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.mIvMenu = null;
    target.mRgGroup = null;
    target.mRb01 = null;
    target.mRb02 = null;
    target.mRb03 = null;
    target.mRb04 = null;
    target.mRb05 = null;
    target.mLogo = null;
    target.mRlNoNet = null;

    ivMenuView.setOnClickListener(null);
    ivMenuView = null;

    this.target = null;
  }
}
