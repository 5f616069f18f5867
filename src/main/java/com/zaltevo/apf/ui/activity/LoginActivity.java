/*
 * Login screen that checks the username and password fields are filled and then asks
 * LoginPresenter to authenticate. The presenter answers through the LoginView callbacks. On ret 0,
 * setUserInfo stores the user's identity, token and remember-login choice in Sp, requests the
 * user's messages when a user id was stored, returns result 13 and closes. setUserMessageInfo puts
 * the fetched messages in front of those already saved in the user's message file and writes the
 * combined list back. The "find password" and "register" links open WebViewActivity with URLs
 * taken from the first menu entry.
 */
package com.zaltevo.apf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Constant;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.model.MsgBean;
import com.zaltevo.apf.ui.persion.LoginPresenter;
import com.zaltevo.apf.ui.persion.LoginPresenterImpl;
import com.zaltevo.apf.ui.persion.LoginView;
import com.zaltevo.apf.ui.persion.MessageInfo;
import com.zaltevo.apf.ui.persion.UserInfo;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    /**
     * Views are filled in by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.edit_username)
    EditText mEditUsername;
    @BindView(R.id.edit_psw)
    EditText mEditPsw;
    @BindView(R.id.cb_remember_psw)
    CheckBox mCbRememberPsw;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_find_psw)
    TextView mTvFindPsw;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    private LoginPresenter presenter;

    private Activity activity;
    private List<MenuInfo> menuList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.activity = this;
        presenter = new LoginPresenterImpl(this);
        // Must follow setContentView, because binding looks up these ids in the inflated layout.
        ButterKnife.bind(this);
        // Loaded once here; the click handlers below read its first element.
        menuList = BeanUtil.getInstance(this).getMenu();
        initListeners();
    }

    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setClickable(true);
        mTvFindPsw.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://登陆
                // Only an exactly empty string is rejected, so whitespace-only input is sent on to
                // the presenter.
                if (mEditUsername.getText().toString().equals("")) {
                    Toast.makeText(activity, getResources().getString(R.string.input_user_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mEditPsw.getText().toString().equals("")) {
                    Toast.makeText(activity, getResources().getString(R.string.input_user_psd), Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.getUser(mEditUsername.getText().toString(), mEditPsw.getText().toString(), activity);
                break;
            case R.id.tv_find_psw:
                Intent findPsw = new Intent(activity, WebViewActivity.class);
                // Needs at least one menu entry with app info, because get(0) and getAppinfo() are
                // read without checks.
                String getpwdurl = menuList.get(0).getAppinfo().getGetpwdurl();
                // With no configured URL, the BASE_URL path is used. A configured URL gets
                // "&uap=android" appended, so it is expected to already have a query string.
                findPsw.putExtra("url", getpwdurl == null ? Constant.BASE_URL + "v3/user.do?fpwd1&uap=android" : getpwdurl + "&uap=android");
                findPsw.putExtra("titlename", "忘记密码");
                startActivity(findPsw);
                break;
            case R.id.tv_register:
                String regurl = menuList.get(0).getAppinfo().getRegurl();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", regurl == null ? Constant.BASE_URL + "v3/regui.do?uap=android" : regurl + "&uap=android");
                intent.putExtra("titlename", "注册");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The code is set before the superclass handles the key, so a caller that sees 14 knows
        // the user backed out without logging in.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            setResult(14);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {
        Toast.makeText(activity, "登陆异常", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Without braces, the final else pairs with the outer null check. A null userInfo shows
        // the generic error, and a non-zero ret shows the wrong-credentials toast.
        if (userInfo != null)
            if (userInfo.getRet() == 0) {
                Sp.getInstance().setMenuCode(userInfo.getUsercat());
                // Only these two setters are wrapped, because they are the ones that declare
                // IOException. If the first one throws, the password is not stored, but the rest
                // of the login still proceeds.
                try {
                    Sp.getInstance().setUserName(userInfo.getUsername());
                    Sp.getInstance().setUserPassword(mEditPsw.getText().toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null phone is stored as an empty string, while a null real name is passed
                // through unchanged.
                Sp.getInstance().setUserPhone(userInfo.getUsermobile() == null ? "" : userInfo.getUsermobile());
                Sp.getInstance().setUserRealName(userInfo.getUserrealname());
                Sp.getInstance().setToken(userInfo.getTk());
                Sp.getInstance().setUserId(userInfo.getUserid());
                if (mCbRememberPsw.isChecked()) {
                    Sp.getInstance().setIsRememberLogin(true);
                } else {
                    Sp.getInstance().setIsRememberLogin(false);
                }
                // Reads back the id just stored, so the message fetch happens only when the server
                // returned a non-empty user id.
                if (!CommonUtils.isNull(Sp.getInstance().getUserId())) {
                    presenter.getUserMessage(activity);
                }
                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                // Code 13 marks a successful login for the caller.
                setResult(13);
                finish();
            } else {
                Toast.makeText(activity, "账号或者密码错误", Toast.LENGTH_SHORT).show();
            }
        else {
            Toast.makeText(activity, "登陆异常", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setUserMessageInfo(MessageInfo messageInfo) {
        if (messageInfo != null) {
            // The list is used without a null check, so a MessageInfo with no message list cannot
            // pass this point.
            List<MessageInfo.MsglistBean> list = messageInfo.getMsglist();
            Sp.getInstance().setMsgSize(list.size() + "");
            Sp.getInstance().setMsgTime(messageInfo.getT() + "");
            List<MsgBean> beanList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MsgBean bean = new MsgBean();
                bean.setContent(list.get(i).getContent());
                bean.setIco(list.get(i).getIco());
                bean.setTime(list.get(i).getTime() + "");
                bean.setTitle(list.get(i).getTitle());
                bean.setType(list.get(i).getType());
                bean.setFmt(list.get(i).getFmt());
                // Every newly fetched message starts with status "0" and flag "false", whatever
                // state it had before.
                bean.setStaus("0");
                bean.setFlag("false");
                beanList.add(bean);
            }
            // Points Sp at the current user's message file first, so the getMsgPath calls that
            // follow read and write that user's file.
            Sp.getInstance().setMsgFile(Sp.getInstance().getUserId());
            // New messages come first, followed by everything already saved, and the whole list is
            // then written back.
            beanList.addAll(FileUtils.readMsgList(Sp.getInstance().getMsgPath()));
            FileUtils.writeMsgList(Sp.getInstance().getMsgPath(), beanList);
        }
    }
}
