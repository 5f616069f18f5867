/*
 * Builds the settings screen: each row's click is routed through one onClick switch, which either
 * opens another screen, shows a dialog, or first asks the user to log in when the stored user
 * phone or id is empty. Prompts go to HomeHintDialog with request code 10, and onActivityResult
 * acts only on the returned result code: 12 opens the login screen and 3 runs logOut. The
 * server-address, cache and language actions all write to the shared Sp store. The language and
 * logout paths end by restarting MainActivity in a cleared task.
 */
package com.zaltevo.apf.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.DataCleanManager;
import com.zaltevo.apf.utils.FileUtils;
import com.zaltevo.apf.utils.cookie.WebCookie;

import java.util.Locale;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView mLeftImage;
    @BindView(R.id.title_image)
    ImageView mTitleImage;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.right_image)
    ImageView mRightImage;
    @BindView(R.id.ll_my_login_psw)
    RelativeLayout mLlMyLoginPsw;
    @BindView(R.id.ll_my_money_psw)
    RelativeLayout mLlMyMoneyPsw;
    @BindView(R.id.sign_psw)
    RelativeLayout mSignPsw;
    @BindView(R.id.about_us)
    RelativeLayout mAboutUs;
    @BindView(R.id.multi_language)
    RelativeLayout mMultiLanguage;
    @BindView(R.id.feed_back)
    RelativeLayout mFeedBack;
    @BindView(R.id.set_ip)
    RelativeLayout mSetIp;
    @BindView(R.id.clean_cache)
    RelativeLayout mCleanCache;
    @BindView(R.id.out_login)
    RelativeLayout mOutLogin;
    /**
     * Points at this activity. It is read only inside click handlers, dialog listeners and
     * callbacks.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initUi();
        // Assigning after initUi is enough, because the listeners that read activity run only
        // after onCreate has returned.
        activity = this;
    }

    /**
     * 绑定监听
     */
    public void initUi() {
        // Reuses the shared title bar as a plain back bar. The left image finishes the screen, and
        // the title shows the settings label.
        mTitleImage.setVisibility(View.INVISIBLE);
        mRightImage.setVisibility(View.INVISIBLE);
        mLeftImage.setBackgroundResource(R.drawable.back);
        mLeftImage.setOnClickListener(this);

        mTitleName.setVisibility(View.VISIBLE);
        mTitleName.setText(getResources().getString(R.string.setting));
        mLlMyMoneyPsw.setOnClickListener(this);
        mLlMyLoginPsw.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mFeedBack.setOnClickListener(this);
        mOutLogin.setOnClickListener(this);
        mSignPsw.setOnClickListener(this);
        mSetIp.setOnClickListener(this);
        mCleanCache.setOnClickListener(this);
        mMultiLanguage.setOnClickListener(this);
    }
    /**
     * These hold the views of the most recently opened server-address dialog. They are reassigned
     * each time that dialog opens, and its button listeners read them.
     */
    EditText ipInput;
    TextView leftButton;
    TextView rightButton;
    @Override
    public void onClick(View v) {
        // The three password rows check the stored user phone, while the about-us, feedback and
        // logout rows check the stored user id. Each row that needs login and finds its value
        // empty shows the same login prompt instead.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            // This row and the trade-password row open the same ModifyFundPswActivity. Only the
            // title and the cmd/old/new extras differ, and those extras decide which password it
            // changes.
            case R.id.ll_my_login_psw://修改登录密码
                if (CommonUtils.isNull(Sp.getInstance().getUserPhone())) {
                    Intent dialogIntent = new Intent(activity, HomeHintDialog.class);
                    dialogIntent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title01));
                    dialogIntent.putExtra("btn1", getResources().getString(R.string.login));
                    dialogIntent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(dialogIntent, 10);
                } else {
                    Intent intent = new Intent(activity, ModifyFundPswActivity.class);
                    intent.putExtra("titlename", getResources().getString(R.string.set_login_psw));
                    intent.putExtra("cmd", "setpwd");
                    intent.putExtra("old", "pwd_old");
                    intent.putExtra("new", "pwd_new");
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_money_psw://修改交易密码
                if (CommonUtils.isNull(Sp.getInstance().getUserPhone())) {
                    Intent dialogjiaoyiIntent = new Intent(activity, HomeHintDialog.class);
                    dialogjiaoyiIntent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title01));
                    dialogjiaoyiIntent.putExtra("btn1", getResources().getString(R.string.login));
                    dialogjiaoyiIntent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(dialogjiaoyiIntent, 10);
                } else {
                    Intent intent = new Intent(activity, ModifyFundPswActivity.class);
                    intent.putExtra("titlename", getResources().getString(R.string.set_jiaoyi_psw));
                    intent.putExtra("cmd", "setmoneypwd");
                    intent.putExtra("old", "moneypwd_old");
                    intent.putExtra("new", "moneypwd_new");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            // Opens the pattern-password hub only for a logged-in user. That hub then manages
            // setting, changing or removing the pattern.
            case R.id.sign_psw:
                if (CommonUtils.isNull(Sp.getInstance().getUserPhone())) {
                    Intent homeDialogIntent = new Intent(activity, HomeHintDialog.class);
                    homeDialogIntent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title01));
                    homeDialogIntent.putExtra("btn1", getResources().getString(R.string.login));
                    homeDialogIntent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(homeDialogIntent, 10);
                } else {
                    Intent futurePswIntent = new Intent(activity, SetFuturePswActivity.class);
                    startActivity(futurePswIntent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            case R.id.about_us:
                if (CommonUtils.isNull(Sp.getInstance().getUserId())) {
                    Intent dialogIntent = new Intent(activity, HomeHintDialog.class);
                    dialogIntent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title01));
                    dialogIntent.putExtra("btn1", getResources().getString(R.string.login));
                    dialogIntent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(dialogIntent, 10);
                } else {
                    Intent userInfoIntent = new Intent(activity, ModifyUserInfoActivity.class);
                    startActivity(userInfoIntent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            case R.id.multi_language:
                showLanguageDialog();
                break;
            case R.id.feed_back: //反馈
                if (CommonUtils.isNull(Sp.getInstance().getUserId())) {
                    Intent dialogIntent = new Intent(activity, HomeHintDialog.class);
                    dialogIntent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title01));
                    dialogIntent.putExtra("btn1", getResources().getString(R.string.login));
                    dialogIntent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(dialogIntent, 10);
                } else {
                    Intent feedbackIntent = new Intent(activity, FeedBackActivity.class);
                    startActivity(feedbackIntent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            // Opens an address dialog prefilled with the stored server address. "moren" writes the
            // fixed address to both Sp and Constant. The right button writes the typed address and
            // sends the user to log in. The left button only closes the dialog.
            case R.id.set_ip://修改IP
                final AlertDialog ipDialog = new AlertDialog.Builder(this).create();
                LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout ipRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.editdialog, null);
                ipDialog.setView(ipRelativeLayout);
                ipDialog.show();
                Window window = ipDialog.getWindow();
                // The window is transparent, so only the layout's own background is visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // After show() the window's content is replaced with the same layout. The
                // findViewById calls below go through the dialog, so they return views from this
                // content.
                window.setContentView(R.layout.editdialog);
                ipInput = ipDialog.findViewById(R.id.logo);

                ipInput.setText(Sp.getInstance().getIp());
                ipDialog.findViewById(R.id.moren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sp and Constant are always updated together, as in the right-button
                        // path. This keeps the stored address and the one in use equal.
                        Sp.getInstance().setIp("server.example/");
                        Constant.setServerPort("server.example/");
                        ipDialog.dismiss();
                        Toast.makeText(activity, SetActivity.this.getResources().getString(R.string.server_reset), Toast.LENGTH_SHORT).show();
                    }
                });
                leftButton = ipDialog.findViewById(R.id.btn_left);
                rightButton = ipDialog.findViewById(R.id.btn_right);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ipDialog.dismiss();
                    }
                });
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ip = ipInput.getText().toString();
                        // Only an exactly empty entry is refused. An entry of spaces is saved as
                        // the address.
                        if ("".equals(ip)) {
                            Toast.makeText(activity,
                                    SetActivity.this.getResources().getString(R.string.server_ip_no_null),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Constant.setServerPort(ip);
                            Sp.getInstance().setIp(ip);
                            // Resets the stored menu time here too, the same step the cache and
                            // language paths take.
                            Sp.getInstance().setMenuTime("0");
                            Toast.makeText(activity,
                                    SetActivity.this.getResources().getString(R.string.server_reset_login),
                                    Toast.LENGTH_SHORT).show();
                            // Login is opened without finishing this screen, so back returns to
                            // settings.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        }
                        // This runs in both branches, so an empty entry also closes the dialog
                        // after its toast.
                        ipDialog.dismiss();
                    }
                });

                break;
            case R.id.clean_cache:
                final com.zaltevo.apf.ui.widget.AlertDialog dialog = new com.zaltevo.apf.ui.widget.AlertDialog(activity);
                dialog.setTitle(getResources().getString(R.string.or_clear_cache));
                dialog.setLeft(getResources().getString(R.string.cancel));
                dialog.setRight(getResources().getString(R.string.confirm));
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the files directory and the message path given by Sp, then clears
                        // both session and persistent WebView cookies.
                        DataCleanManager.cleanApplicationData(getApplicationContext(), activity.getFilesDir().toString(), Sp.getInstance().getMsgPath());
                        // The menu cache went with the files: the next launch must fetch the menu anew.
                        Sp.getInstance().setMenuTime("0");
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeSessionCookie();
                        cookieManager.removeAllCookie();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.out_login://退出登录
                // With no user id there is nothing to log out of, so only a toast is shown.
                // Otherwise the confirm prompt carries outlogin 3, the same number
                // onActivityResult treats as logout.
                if (CommonUtils.isNull(Sp.getInstance().getUserId())) {
                    Toast.makeText(activity, getResources().getString(R.string.current_un_login), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, HomeHintDialog.class);
                    intent.putExtra("hintCon", getResources().getString(R.string.alert_dialog_title02));
                    intent.putExtra("btn1", getResources().getString(R.string.confirm));
                    intent.putExtra("outlogin", 3);
                    intent.putExtra("btn2", getResources().getString(R.string.cancel));
                    startActivityForResult(intent, 10);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Every request started here uses 10, so only the dialog's
        // result code decides the action.
        if (resultCode == 12) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else if (resultCode == 3) {
            logOut();
        }
    }

    /**
     * Calls the server logout and waits for success before clearing local state. A failure reaches
     * the empty onError, which leaves the login data, cookies and screen as they were.
     */
    private void logOut() {
        Action.getInstance().loginOut(this, new OnListener() {
            @Override
            public void onSuccess(String result) {
                Sp.getInstance().clearSp();
                WebCookie.removeCookie(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity
                // starts as the only screen and back cannot return to a logged-in page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onError() {

            }

        });
    }

    private void showLanguageDialog() {
        // The array order fixes the index meaning: 0 is the Chinese label and 1 is the English
        // label. This matches the cases in applyLanguage.
        String[] languages = {getResources().getString(R.string.cn), getResources().getString(R.string.en)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The stored index changes as soon as an item is tapped. Save then applies whatever index
        // is stored, so closing without Save keeps the new index but applies no locale.
        builder.setSingleChoiceItems(languages, Sp.getInstance().getLanguages(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Sp.getInstance().setLanguages(which);
            }
        });
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyLanguage(Sp.getInstance().getLanguages());
            }
        });
        builder.create().show();
    }

    private void applyLanguage(int languageIndex) {
        //清除缓存
        DataCleanManager.deleteFolderFile(getFilesDir() + "/Data_Cache_File/" + "cc", true);
        Sp.getInstance().setMenuTime("0");
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale currentLocale = config.locale;
        switch (languageIndex) {
            case 0:
                // Index 0 is Chinese (the default resources), whatever the device locale. Any
                // other index leaves the locale unchanged, but the app still restarts.
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                config.locale = Locale.US;
                break;
            default:
                break;
        }
        // Pushes the chosen locale into the app resources. The message path is then deleted, and
        // MainActivity restarts in a cleared task so that every screen inflates again with the new
        // strings.
        resources.updateConfiguration(config, dm);
        FileUtils.delFileOrDir(Sp.getInstance().getMsgPath());
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
