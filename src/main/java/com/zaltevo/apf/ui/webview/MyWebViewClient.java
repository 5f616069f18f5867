/*
 * Decides, for every link a WebView tries to open, whether the app handles it or the page loads it
 * in place. A link carrying one of a few markers becomes a native action: a login prompt, an
 * external payment intent, a share through ShareUtils with the stored user's name and phone
 * appended, or a new WebViewActivity. Every other link loads in the same WebView, and an optional
 * image view is shown or hidden depending on the link. After each page finishes loading, a script
 * hands the page's share metadata back to the app.
 */
package com.zaltevo.apf.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zaltevo.apf.MyUtils.ShareUtils;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.WebViewActivity;
import com.zaltevo.apf.ui.widget.AlertDialog;
import com.zaltevo.apf.utils.CommonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {
    /**
     * Optional. It stays null with the first two constructors, and each use below checks for that.
     */
    private ImageView imageView;
    private Activity activity;

    public MyWebViewClient() {
    }

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public MyWebViewClient(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Always returns true, so the WebView never loads a link by itself; the plain-link branch
     * calls loadUrl explicitly instead.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Any one marker sends the link to in-app handling. A link with "#callapp" but no "="
        // after it, or one with only "newpage=newpage", matches none of the inner checks and
        // reaches the last else.
        if (url.contains("newpage=newpage") || url.contains("loginui") || url.contains("#callapp")
                || url.startsWith("weixin://wap/pay?") || url.startsWith("mailto:")) {
            // Checked first, so a link containing "loginui" is treated as a login request even if
            // it also carries another marker.
            if (url.contains("loginui")) {
                AlertDialog dialog = new AlertDialog(activity);
                dialog.setTitle("当前未登录，请先登录！");
                dialog.setLeft("取消");
                dialog.setRight("登录");
                // The positive button opens LoginActivity and then dismisses the dialog; the
                // negative button only dismisses it.
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, LoginActivity.class);
                        activity.startActivity(i);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                webView.stopLoading();
            } else if (url.startsWith("weixin://wap/pay?")) {
                // Hands the payment link, through ACTION_VIEW, to whichever installed app handles
                // its scheme.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } else if (url.startsWith("mailto:")) {
                String text = "";
                // 截取出邮件内容
                int index = url.indexOf("mailto:?");
                // 8 is the length of "mailto:?". For "mailto:?body=Hi%20there", text becomes
                // "body=Hi%20there", and decoding then gives "body=Hi there". Without the "?",
                // text stays empty.
                if (index >= 0) {
                    text = url.substring(index + 8);
                }
                try {
                    text = URLDecoder.decode(text, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("#callapp=")) {
                String text = "";
                // 截取出内容
                int index = url.indexOf("#callapp=");
                if (index >= 0) {
                    // 9 is the length of "#callapp=", so everything after the marker is taken and
                    // URL-decoded before it is split.
                    text = url.substring(index + 9);
                }
                try {
                    text = URLDecoder.decode(text, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Map<String, String> map = new HashMap<String, String>();
                // 分割成多个键值
                String[] keyArr = CommonUtils.split(text, "`");
                if (keyArr != null) {
                    for (int i = 0; i < keyArr.length; i++) {
                        // Each entry splits on ":=". For "cmd:=share`title:=Hi" the map gets
                        // cmd=share and title=Hi. An entry without ":=" is dropped, a value
                        // containing ":=" keeps only its first part, and a repeated key keeps its
                        // last value.
                        String[] keyValue = keyArr[i].split(":=");
                        if (keyValue != null && keyValue.length >= 2) {
                            map.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
                // Each cmd value picks a share route; a missing cmd, or one matching none of the
                // routes, leaves the link handled with no action taken.
                if ("share".equals(map.get("cmd"))) {
                    // 分享，处理里面带的参数
                    if (map.size() > 2) {
                        // Reached when the map has more than two entries, meaning the page
                        // supplied its own share fields. The else branch instead shares a fixed
                        // link with empty title, icon and text.
                        String name = "";
                        // The stored user name is preferred, and the real name is used when
                        // CommonUtils.isNull reports the user name as missing.
                        if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                            name = Sp.getInstance().getUserRealName();
                        } else {
                            name = Sp.getInstance().getUserName();
                        }
                        // The sharer is appended to ln. If ln already contains "&fm", only "&nm="
                        // and the name are added; otherwise "&fm=", the stored phone, "&nm=" and
                        // the name are added. For ln "p?id=3" the result is
                        // "p?id=3&fm=<phone>&nm=<name>". The branches below repeat this rule.
                        ShareUtils.getInstance(activity, activity).customShare(map.get("title"), map.get("ico"), map.get("ln").contains("&fm") ? map.get("ln") + "&nm=" + name : map.get("ln") + "&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, map.get("con"));
                    } else {
                        String name = "";
                        if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                            name = Sp.getInstance().getUserRealName();
                        } else {
                            name = Sp.getInstance().getUserName();
                        }
                        ShareUtils.getInstance(activity, activity).customShare("", "", "http://www.share.example/gt.do?idx&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, "");
                    }
                } else if ("weixin".equals(map.get("cmd"))) {
                    // weixin uses the same general share call as share. fweixin, cweixin and weibo
                    // each go straight to one platform through setSingleShare.
                    String name = "";
                    if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                        name = Sp.getInstance().getUserRealName();
                    } else {
                        name = Sp.getInstance().getUserName();
                    }
                    ShareUtils.getInstance(activity, activity).customShare(map.get("title"), map.get("ico"), map.get("ln").contains("&fm") ? map.get("ln") + "&nm=" + name : map.get("ln") + "&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, map.get("con"));
                } else if ("sms".equals(map.get("cmd"))) {

                } else if ("fweixin".equals(map.get("cmd"))) {
                    String name = "";
                    if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                        name = Sp.getInstance().getUserRealName();
                    } else {
                        name = Sp.getInstance().getUserName();
                    }
                    ShareUtils.getInstance(activity, activity).setSingleShare(SHARE_MEDIA.WEIXIN, map.get("title"), map.get("ico"), map.get("ln").contains("&fm") ? map.get("ln") + "&nm=" + name : map.get("ln") + "&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, map.get("con"));
                } else if ("cweixin".equals(map.get("cmd"))) {
                    String name = "";
                    if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                        name = Sp.getInstance().getUserRealName();
                    } else {
                        name = Sp.getInstance().getUserName();
                    }
                    ShareUtils.getInstance(activity, activity).setSingleShare(SHARE_MEDIA.WEIXIN_CIRCLE, map.get("title"), map.get("ico"), map.get("ln").contains("&fm") ? map.get("ln") + "&nm=" + name : map.get("ln") + "&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, map.get("con"));
                } else if ("weibo".equals(map.get("cmd"))) {
                    String name = "";
                    if (CommonUtils.isNull(Sp.getInstance().getUserName())) {
                        name = Sp.getInstance().getUserRealName();
                    } else {
                        name = Sp.getInstance().getUserName();
                    }
                    ShareUtils.getInstance(activity, activity).setSingleShare(SHARE_MEDIA.SINA, map.get("title"), map.get("ico"), map.get("ln").contains("&fm") ? map.get("ln") + "&nm=" + name : map.get("ln") + "&fm=" + Sp.getInstance().getUserPhone() + "&nm=" + name, map.get("con"));
                }
            } else {
                // Opens the link in a new WebViewActivity with "&uap=android" appended to it.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("url", url + "&uap=android");
                intent.putExtra("titlename", "详情");
                intent.putExtra("type", "detail");
                activity.startActivity(intent);
            }
        } else {
            // A link containing "s=s" shows the image view, and any other link hides it, before
            // the link loads in this same WebView.
            if (url.contains("s=s")) {
                if (imageView != null) imageView.setVisibility(View.VISIBLE);
            } else {
                if (imageView != null) imageView.setVisibility(View.GONE);
            }
            webView.loadUrl(url);
        }
        // Checked after either branch, so a link containing the bar.do index path under
        // Constant.BASE_URL also finishes the hosting activity.
        if (url.contains(Constant.BASE_URL + "/bar.do?idx")) {
            // 跳到该页时关闭当前页面
            activity.finish();
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {

        super.onReceivedError(webView, request, error);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

        super.onPageFinished(webView, url);
        // Runs after super once the page has loaded. It reads the content of the shareTitle,
        // sharePic and shareDesc meta tags and passes them, in that order, to getShareData on the
        // page's window.jsjvav object.
        webView.loadUrl("javascript:window.jsjvav.getShareData(document.querySelector('meta[name=" + '"' + "shareTitle" + '"' + "]').getAttribute('content'),document.querySelector('meta[name=" + '"' + "sharePic" + '"' + "]').getAttribute('content'),document.querySelector('meta[name=" + '"' + "shareDesc" + '"' + "]').getAttribute('content'))");
    }
}
