/*
 * Common base for the app's fragments; it adds nothing to the support Fragment.
 */
package com.zaltevo.apf.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
