// Stand-in for the Umeng share SDK (not served here): the screen Weibo returns to after a share;
// the stand-in share platforms never return there, so it does nothing.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
