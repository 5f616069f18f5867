/*
 * Connects a FragmentA5 to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id under the given root view and stores it directly
 * into a field of the fragment, so the layout must contain every listed id. unbind reverses this
 * by clearing the same fields and dropping the fragment reference. It must be called once, after
 * construction, and a second call fails. Between the two calls the fragment can use its view
 * fields freely.
 */
package com.zaltevo.apf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevo.apf.R;
import com.zaltevo.apf.ui.widget.ActionBarLayout;
import com.zaltevo.apf.ui.widget.NoScrollGridView;
import com.zaltevo.apf.ui.widget.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic on T so that a subclass of FragmentA5 can be bound by the same code, while the
 * constructor still assigns fields declared on FragmentA5.
 */
public class FragmentA5_ViewBinding<T extends FragmentA5> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Reads the view hierarchy, so it runs on the main thread; source must be a view whose subtree
   * contains every id used below.
   */
  @UiThread
  public FragmentA5_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error. One missing view therefore stops the
    // binding before any later field is set.
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mIvAlpha = Utils.findRequiredViewAsType(source, R.id.iv_alpha, "field 'mIvAlpha'", ImageView.class);
    target.mRlNoLoginRoot = Utils.findRequiredViewAsType(source, R.id.rl_no_login_root, "field 'mRlNoLoginRoot'", RelativeLayout.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", CircleImageView.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo'", RelativeLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mAllMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'mAllMoney'", TextView.class);
    target.mUsableMoney = Utils.findRequiredViewAsType(source, R.id.usable_money, "field 'mUsableMoney'", TextView.class);
    target.mTvEarningsYesterdayValue = Utils.findRequiredViewAsType(source, R.id.tv_earnings_yesterday_value, "field 'mTvEarningsYesterdayValue'", TextView.class);
    target.mTvEarningsAllValue = Utils.findRequiredViewAsType(source, R.id.tv_earnings_all_value, "field 'mTvEarningsAllValue'", TextView.class);
    target.mNoSvGvOne = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_one, "field 'mNoSvGvOne'", NoScrollGridView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mNoSvGvTwo = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_two, "field 'mNoSvGvTwo'", NoScrollGridView.class);
    // mTwoThree is bound to the two_three id, not a tv_three id, so renaming either means changing
    // both this line and the matching clear in unbind.
    target.mTwoThree = Utils.findRequiredViewAsType(source, R.id.two_three, "field 'mTwoThree'", TextView.class);
    target.mNoSvGvThree = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_three, "field 'mNoSvGvThree'", NoScrollGridView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mNoSvGvFour = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_four, "field 'mNoSvGvFour'", NoScrollGridView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    target.mNoSvGvFive = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_five, "field 'mNoSvGvFive'", NoScrollGridView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    target.mNoSvGvSix = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_six, "field 'mNoSvGvSix'", NoScrollGridView.class);
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    target.mNoSvGvSeven = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_seven, "field 'mNoSvGvSeven'", NoScrollGridView.class);
    target.mTvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'mTvEight'", TextView.class);
    target.mNoSvGvEight = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_eight, "field 'mNoSvGvEight'", NoScrollGridView.class);
    target.mTvNine = Utils.findRequiredViewAsType(source, R.id.tv_nine, "field 'mTvNine'", TextView.class);
    target.mNoSvGvNine = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_nine, "field 'mNoSvGvNine'", NoScrollGridView.class);
    target.mTvTen = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'mTvTen'", TextView.class);
    target.mNoSvGvTen = Utils.findRequiredViewAsType(source, R.id.no_sv_gv_ten, "field 'mNoSvGvTen'", NoScrollGridView.class);
    target.mUserLayoutTop = Utils.findRequiredViewAsType(source, R.id.user_layout_top, "field 'mUserLayoutTop'", RelativeLayout.class);
    // Custom widget types such as ObservableScrollView and ActionBarLayout are type-checked the
    // same way, so the layout must declare these classes or subclasses of them.
    target.mSvLogin = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'mSvLogin'", ObservableScrollView.class);
    target.mRlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'mRlNoLogin'", RelativeLayout.class);
    target.mUserIvMenu = Utils.findRequiredViewAsType(source, R.id.user_iv_menu, "field 'mUserIvMenu'", ImageView.class);
    target.mUserIvMsg = Utils.findRequiredViewAsType(source, R.id.user_iv_msg, "field 'mUserIvMsg'", ImageView.class);
    target.mUserHomeTitle = Utils.findRequiredViewAsType(source, R.id.user_home_title, "field 'mUserHomeTitle'", ActionBarLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides it must call this version to get the fields
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and all the clears below act on one reference.
    T target = this.target;
    // Calling unbind a second time ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, in the same order, so the fragment holds no views
    // once this runs; fragment code that runs afterwards sees null for all of them.
    target.mBtnSubmit = null;
    target.mIvAlpha = null;
    target.mRlNoLoginRoot = null;
    target.mUserIcon = null;
    target.mUserInfo = null;
    target.mUserName = null;
    target.mAllMoney = null;
    target.mUsableMoney = null;
    target.mTvEarningsYesterdayValue = null;
    target.mTvEarningsAllValue = null;
    target.mNoSvGvOne = null;
    target.mTvTwo = null;
    target.mNoSvGvTwo = null;
    target.mTwoThree = null;
    target.mNoSvGvThree = null;
    target.mTvFour = null;
    target.mNoSvGvFour = null;
    target.mTvFive = null;
    target.mNoSvGvFive = null;
    target.mTvSix = null;
    target.mNoSvGvSix = null;
    target.mTvSeven = null;
    target.mNoSvGvSeven = null;
    target.mTvEight = null;
    target.mNoSvGvEight = null;
    target.mTvNine = null;
    target.mNoSvGvNine = null;
    target.mTvTen = null;
    target.mNoSvGvTen = null;
    target.mUserLayoutTop = null;
    target.mSvLogin = null;
    target.mRlNoLogin = null;
    target.mUserIvMenu = null;
    target.mUserIvMsg = null;
    target.mUserHomeTitle = null;

    // Done last, after the fields are cleared, so that a repeat call trips the check above.
    this.target = null;
  }
}
