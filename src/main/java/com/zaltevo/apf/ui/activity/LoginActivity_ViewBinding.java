/*
 * Connects LoginActivity's annotated view fields to the views of a layout and later releases them.
 * The constructor looks up each required view by id, checks its type and assigns it to the
 * target's field; a missing or mistyped view throws. unbind nulls every bound field and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.zaltevo.apf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevo.apf.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field for the exception message when the lookup fails.
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
    target.mEditPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'mEditPsw'", EditText.class);
    target.mCbRememberPsw = Utils.findRequiredViewAsType(source, R.id.cb_remember_psw, "field 'mCbRememberPsw'", CheckBox.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mTvFindPsw = Utils.findRequiredViewAsType(source, R.id.tv_find_psw, "field 'mTvFindPsw'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise go through a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditUsername = null;
    target.mEditPsw = null;
    target.mCbRememberPsw = null;
    target.mBtnSubmit = null;
    target.mTvFindPsw = null;
    target.mTvRegister = null;

    // Dropping the target last leaves the object already unbound for any later unbind call.
    this.target = null;
  }
}
