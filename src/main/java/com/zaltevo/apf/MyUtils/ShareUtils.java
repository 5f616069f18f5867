/*
 * Shares a title, text, link and image through a third-party share library, either from its panel
 * of several platforms or to one chosen platform. A bottom dialog offers a custom menu for this,
 * with a system share chooser as a fallback. Both share methods start a background reachability
 * check on the image URL, build the default title and text, then wait for the check before
 * choosing between the remote image and the bundled logo. One instance is shared by all callers.
 * The activity used for resources, dialogs and starting shares lives in a static field that
 * getInstance replaces and removeActivity clears, so getInstance must come before any share call.
 */
package com.zaltevo.apf.MyUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltevo.apf.R;
import com.zaltevo.apf.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.URL;

/**
 * 分享工具类
 */
public class ShareUtils {
    private Context context;
    /**
     * Static and replaced on every getInstance call, so all share methods act on whichever
     * activity asked last.
     */
    private static Activity activity;
    public static ShareUtils instance;
    /**
     * Written by the reachability check before the image is chosen, and again by resultHandler.
     */
    boolean imageReachable;

    private ShareUtils(Context cx) {
        context = cx;
    }

    /**
     * context is taken only from the first call; later calls change activity but keep the original
     * context for images and toasts.
     */
    public static ShareUtils getInstance(Context cx, Activity ac) {
        activity = ac;
        if (instance == null)
            instance = new ShareUtils(cx);

        return instance;
    }

    public void setMoreShare(String title, final String imgUrl, final String url, String body) {
        // Runs on its own thread because it opens a network connection; the calling thread joins
        // it before choosing the image.
        Thread check = new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null or malformed imgUrl the URL constructor throws inside
                // isUrlReachable, giving false.
                boolean result = isUrlReachable(imgUrl);
                imageReachable = result;
                Message msg = new Message();
                if (result) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }

                resultHandler.sendMessage(msg);
            }
        });
        check.start();

        //设置分享标题
        String shareTitle, shareContent;
        // Missing title or body fall back to the app name and the app description strings.
        if (CommonUtils.isNull(title)) {
            shareTitle = activity.getString(R.string.app_name);
        } else {
            shareTitle = title;
        }

        if (CommonUtils.isNull(body)) {
            shareContent = activity.getString(R.string.app_content);
        } else {
            shareContent = body;
        }
        //没有图片
        UMImage image;
        // The image choice waits for the check above. With no image URL, or when the check
        // failed, the bundled logo is shared instead.
        join(check);
        if (CommonUtils.isNull(imgUrl)) {
            image = new UMImage(context, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        } else if (imageReachable) {
            image = new UMImage(context, imgUrl);
        } else {
            image = new UMImage(context, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        }

        // Opens the library's panel limited to shareMediaList, with shareListener reporting the
        // outcome as a toast.
        new ShareAction(activity).setDisplayList(shareMediaList)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(url)
                .withMedia(image)
                .setListenerList(shareListener)
                .open();
    }

    public void setSingleShare(final SHARE_MEDIA shareMedia, String title, final String imgUrl, final String url, String body) {

        Thread check = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = isUrlReachable(imgUrl);
                imageReachable = result;
                Message msg = new Message();
                if (result) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }

                resultHandler.sendMessage(msg);
            }
        });
        check.start();

        String shareTitle, shareContent;
        if (CommonUtils.isNull(title)) {
            shareTitle = activity.getString(R.string.app_name);
        } else {
            shareTitle = title;
        }

        if (CommonUtils.isNull(body)) {
            shareContent = activity.getString(R.string.app_content);
        } else {
            shareContent = body;
        }
        //没有图片
        UMImage image;
        join(check);
        if (CommonUtils.isNull(imgUrl)) {
            image = new UMImage(context, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        } else if (imageReachable) {
            image = new UMImage(context, imgUrl);
        } else {
            image = new UMImage(context, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        }
        // Skips the panel and shares straight to the given platform; the title, text and image
        // rules match setMoreShare.
        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(shareListener)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created this instance. Because the share method has already joined the check, that is
     * usually after the image is chosen. It writes the same true or false the check thread stored,
     * with unknown codes mapped to false.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    imageReachable = true;//远程连接可用
                    break;
                case 2:
                    imageReachable = false;
                    break;
                default:
                    imageReachable = false;
                    break;
            }
        }
    };

    /**
     * If the wait is interrupted, the interrupt flag is restored and the image choice may read the
     * value left by an earlier check.
     */
    private static void join(Thread check) {
        try {
            check.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    //检查网络图片是否可用
    private static Boolean isUrlReachable(String imageUrl) {
        // Opening and immediately closing the input stream counts as reachable. Any exception,
        // including a bad URL or an HTTP error surfaced as an IOException, counts as unreachable.
        Boolean result;
        try {
            URL url = new URL(imageUrl);
            url.openConnection().getInputStream().close();
            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Platforms offered by setMoreShare's panel, in display order.
     */
    final SHARE_MEDIA[] shareMediaList = {
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    public void customShare(final String title, final String imgUrl, final String url, final String text) {
        // Built from scratch on every call, so each call shows a fresh menu with listeners bound
        // to that call's title, image, link and text.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Light_Dialog);
        View layout = LayoutInflater.from(activity).inflate(R.layout.custom_share_layout, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置从底部弹出
        window.setWindowAnimations(R.style.dialogStyle);
        // Clears the decor view's default padding so the MATCH_PARENT width below reaches both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设位高度
        window.setAttributes(lp);
        dialog.setContentView(layout);

        ImageView wechat = layout.findViewById(R.id.iv_wei_xin);
        ImageView wechatCircle = layout.findViewById(R.id.iv_wei_circle);
        ImageView qq = layout.findViewById(R.id.iv_qq);
        ImageView qzone = layout.findViewById(R.id.iv_zon);
        ImageView weibo = layout.findViewById(R.id.iv_wei_bo);
        ImageView more = layout.findViewById(R.id.iv_more);

        dialog.show();
        //点击事件
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each platform icon closes the menu first, then shares to its fixed platform
                // through setSingleShare.
                dialog.dismiss();
                setSingleShare(SHARE_MEDIA.WEIXIN, title, imgUrl, url, text);
            }
        });
        wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setSingleShare(SHARE_MEDIA.WEIXIN_CIRCLE, title, imgUrl, url, text);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setSingleShare(SHARE_MEDIA.QQ, title, imgUrl, url, text);
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setSingleShare(SHARE_MEDIA.QZONE, title, imgUrl, url, text);
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setSingleShare(SHARE_MEDIA.SINA, title, imgUrl, url, text);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                shareIntent.setType("text/plain");//设置分享内容的类型
                //添加分享内容标题
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Text and link are joined with no separator: text "News" with link u gives
                // "News"+u. Blank text falls back to the title, and a blank title falls back to a
                // fixed prefix.
                if (text == null || text.trim().isEmpty()) {
                    if (title != null && !title.trim().isEmpty()) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title + url);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "矿业圈最新新闻资讯" + url);
                    }
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text + url);
                }
                //创建分享的Dialog
                shareIntent = Intent.createChooser(shareIntent, "share");
                // Uses the static activity, so this click still works after the dialog is gone as
                // long as removeActivity has not cleared it.
                ShareUtils.activity.startActivity(shareIntent);
            }
        });
    }

    /**
     * Shared by both share paths; each outcome only shows a short toast through the stored
     * context.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Clears the static reference; every share method reads activity, so getInstance must be
     * called again before the next share.
     */
    public static void removeActivity() {
        if (activity != null) {
            activity = null;
        }
    }
}
