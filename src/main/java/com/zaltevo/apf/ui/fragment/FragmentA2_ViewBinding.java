/*
 * Binds a FragmentA2's web view and swipe-refresh fields to views found by id in the given layout,
 * and unbind nulls them again. The object holds its target until unbind, and a second unbind
 * throws.
 */
package com.zaltevo.apf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevo.apf.R;

public class FragmentA2_ViewBinding<T extends FragmentA2> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentA2_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in source with matching types. Otherwise the lookup throws an
    // IllegalStateException that names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
