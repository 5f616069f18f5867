/*
 * Butter Knife binding for SetActivity. The constructor looks up each annotated view by its id in
 * the source view and stores it in the matching package-visible field. findRequiredViewAsType
 * fails with an exception naming the field when a view is missing or has the wrong type, so the
 * layout must contain all of them. unbind sets every field and the target to null. A second call
 * throws because target is already null.
 */
package com.zaltevo.apf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevo.apf.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind reads it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public SetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", ImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.mLlMyLoginPsw = Utils.findRequiredViewAsType(source, R.id.ll_my_login_psw, "field 'mLlMyLoginPsw'", RelativeLayout.class);
    target.mLlMyMoneyPsw = Utils.findRequiredViewAsType(source, R.id.ll_my_money_psw, "field 'mLlMyMoneyPsw'", RelativeLayout.class);
    target.mSignPsw = Utils.findRequiredViewAsType(source, R.id.sign_psw, "field 'mSignPsw'", RelativeLayout.class);
    target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'mAboutUs'", RelativeLayout.class);
    target.mMultiLanguage = Utils.findRequiredViewAsType(source, R.id.multi_language, "field 'mMultiLanguage'", RelativeLayout.class);
    target.mFeedBack = Utils.findRequiredViewAsType(source, R.id.feed_back, "field 'mFeedBack'", RelativeLayout.class);
    target.mSetIp = Utils.findRequiredViewAsType(source, R.id.set_ip, "field 'mSetIp'", RelativeLayout.class);
    target.mCleanCache = Utils.findRequiredViewAsType(source, R.id.clean_cache, "field 'mCleanCache'", RelativeLayout.class);
    target.mOutLogin = Utils.findRequiredViewAsType(source, R.id.out_login, "field 'mOutLogin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftImage = null;
    target.mTitleImage = null;
    target.mTitleName = null;
    target.mRightImage = null;
    target.mLlMyLoginPsw = null;
    target.mLlMyMoneyPsw = null;
    target.mSignPsw = null;
    target.mAboutUs = null;
    target.mMultiLanguage = null;
    target.mFeedBack = null;
    target.mSetIp = null;
    target.mCleanCache = null;
    target.mOutLogin = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
