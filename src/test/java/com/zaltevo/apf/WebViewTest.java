package com.zaltevo.apf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTest {
    private WebViewActivity page;
    private WebView web;

    private void open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("titlename", title);
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = (WebView) page.findViewById(R.id.web_view);
    }

    /** Follows a link as the page would: through the WebViewClient the screen set. */
    private void follow(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, url));
    }

    private static Dialog pickWeChat() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.iv_wei_xin).performClick();
        return sheet;
    }

    @Test
    public void pageLoadsUnderItsTitleAndSharesItsShareData() {
        String url = Constant.BASE_URL + "page/news?id=1&uap=android";
        open(url, "资讯");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("资讯", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        View share = page.findViewById(R.id.right_image);
        assertEquals(View.GONE, share.getVisibility());

        String detail = Constant.BASE_URL + "page/detail?s=s";
        follow(detail);
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, share.getVisibility());
        ((WebViewActivity.ShareDataObject) shadowOf(web).getJavascriptInterface("jsjvav"))
                .getShareData("详情", Constant.BASE_URL + "icon/share.png", "详情 页面的分享说明");
        share.performClick();
        pickWeChat();
        assertEquals("WEIXIN|详情|详情 页面的分享说明|" + detail, ShareAction.lastShared());

        String other = Constant.BASE_URL + "page/other?id=2";
        follow(other);
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void specialLinksSignInOpenANewPageOrShare() throws Exception {
        String url = Constant.BASE_URL + "page/news?id=1";
        open(url, "资讯");
        follow(Constant.BASE_URL + "page/loginui?from=news");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前未登录，请先登录！", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.btn_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String article = Constant.BASE_URL + "page/article?newpage=newpage";
        follow(article);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(article + "&uap=android", next.getStringExtra("url"));

        follow(url + "#callapp=" + URLEncoder.encode("cmd:=share`title:=T`ico:=`ln:=http://x/p?a=1`con:=C", "UTF-8"));
        pickWeChat();
        assertTrue(ShareAction.lastShared(), ShareAction.lastShared().startsWith("WEIXIN|T|C|http://x/p?a=1&fm="));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        follow(url + "#callapp=" + URLEncoder.encode("title:=T", "UTF-8"));
        String pay = "weixin://wap/pay?prepayid=1";
        follow(pay);
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(pay, app.getDataString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
