/*
 * Hosts the main screen: five bottom radio buttons switch five tab fragments in one container,
 * with a menu button and logo on top. On create it tries a remembered auto-login and then checks
 * the network. If the device is online, it requests the tab menu from the server. The reply, or
 * the cached copy when the reply is rejected, sets tab titles, icons, colour and images; then the
 * first tab is shown and the tab listener is attached. initMenu must set fragmentManager before
 * showFragment runs, and showFragment and hideOtherFragments share the fragment fields and array.
 * When offline, a no-network layer covers the screen, and tapping it repeats the whole check.
 */
package com.zaltevo.apf.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.MyUtils.CheckNewVersion;
import com.zaltevo.apf.MyUtils.RadioButtonSelector;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.modul.splash.SplashActivity;
import com.zaltevo.apf.ui.fragment.FragmentA1;
import com.zaltevo.apf.ui.fragment.FragmentA2;
import com.zaltevo.apf.ui.fragment.FragmentA3;
import com.zaltevo.apf.ui.fragment.FragmentA4;
import com.zaltevo.apf.ui.fragment.FragmentA5;
import com.zaltevo.apf.ui.persion.OnLoginListener;
import com.zaltevo.apf.ui.persion.UserInfo;
import com.zaltevo.apf.ui.widget.ActionBarLayout;
import com.zaltevo.apf.ui.widget.AddPopWindow;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.json.Convert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.action_bar)
    ActionBarLayout mActionBar;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.rb_01)
    RadioButton mRb01;
    @BindView(R.id.rb_02)
    RadioButton mRb02;
    @BindView(R.id.rb_03)
    RadioButton mRb03;
    @BindView(R.id.rb_04)
    RadioButton mRb04;
    @BindView(R.id.rb_05)
    RadioButton mRb05;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.logo)
    ImageView mLogo;
    /**
     * Slot i holds the fragment of radio button i+1 once showFragment first creates it; a null
     * slot is a tab not yet opened.
     */
    private Fragment[] fragments = new Fragment[5];

    private FragmentManager fragmentManager;
    private FragmentA1 fragmentA1;
    private FragmentA2 fragmentA2;
    private FragmentA3 fragmentA3;
    private FragmentA4 fragmentA4;
    private FragmentA5 fragmentA5;
    /**
     * Tab entries from the last applied menu. This stays null until a menu is applied, which the
     * menu button click checks before using it.
     */
    private List<MenuInfo.TabmenuBean> tabMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tab fragments are not restored: the fields below would not know them, and showFragment
        // would add new ones over them. Each launch builds its tabs from the menu again.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        checkLoginAndNetwork();
        openSplash();
        CheckNewVersion.init(this, TAG);
        // Tapping the no-network layer repeats the auto-login attempt as well as the network check
        // and menu load.
        mRlNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLoginAndNetwork();
            }
        });
    }

    /**
     * 判断是否有网络
     */
    private void checkLoginAndNetwork() {
        // Auto-login runs only when the user chose to be remembered and a user id is stored. The
        // saved name and password are sent again, and a successful reply replaces the saved token.
        // A failed login is ignored and does not stop the network check below.
        if (Sp.getInstance().getIsRememberLogin() && !CommonUtils.isNull(Sp.getInstance().getUserId())) {
            try {
                Action.getInstance().login(Sp.getInstance().getUserName(), Sp.getInstance().getUserPassword(), MainActivity.this, new OnLoginListener() {
                    @Override
                    public void onSuccess(final UserInfo userinfo) {
                        if (userinfo != null) {
                            Sp.getInstance().setToken(userinfo.getTk());
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Connectivity alone decides the layer here; only the online branch goes on to load the
        // menu.
        if (!CommonUtils.isNetworkConnected(this)) {
            mRlNoNet.setVisibility(View.VISIBLE);
        } else {
            mRlNoNet.setVisibility(View.GONE);
            initMenu();
        }
    }

    private void bindTabListener() {
        showFragment(R.id.rb_01);
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is matched in showFragment against rb_01..rb_05.
                showFragment(checkedId);
            }
        });
    }

    /**
     * 初始化底部Menu
     */
    private void initMenu() {
        // This has to be set before bindTabListener calls showFragment, which uses fragmentManager
        // with no null check.
        fragmentManager = getSupportFragmentManager();
        if (CommonUtils.isNetworkConnected(this)) {
            fetchMenu();
        } else {
            // This branch is reachable only if connectivity drops between the check in
            // checkLoginAndNetwork and this one. The cached menu is applied, but bindTabListener
            // is not called on this path, so no tab content is added.
            List<MenuInfo> menu = BeanUtil.getInstance(getApplicationContext()).getMenu();
            if (menu != null && menu.size() > 0) {
                applyMenuInfo(menu.get(0));
            }
        }
    }

    private void openSplash() {
        // The splash activity starts on every create, whatever the flag says; the first-start flag
        // is only cleared on the first launch.
        if (Sp.getInstance().getIsFirstStartApp()) {
            startActivity(new Intent(this, SplashActivity.class));
            Sp.getInstance().setIsFirstStartApp(false);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(int id) {
        // Pops the top back-stack entry, if there is one, before switching so a pushed screen is
        // not left above the tab being shown.
        fragmentManager.popBackStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the fifth tab hides the action bar; every other tab shows it.
        mActionBar.setVisibility(id == R.id.rb_05 ? View.GONE : View.VISIBLE);
        // Each case creates its fragment on the first visit and adds it to R.id.fl, or else shows
        // the existing one, then hides the others in the same transaction. Example: starting on
        // tab 1, a first tap on rb_03 adds fragmentA3, stores it in fragments[2] and hides
        // fragments[0]. An id that matches no case commits nothing.
        switch (id) {
            case R.id.rb_01:
                if (fragmentA1 == null) {
                    fragmentA1 = new FragmentA1();
                    transaction.add(R.id.fl, fragmentA1);
                    fragments[0] = fragmentA1;
                } else {
                    transaction.show(fragmentA1);
                }
                hideOtherFragments(0, transaction);
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // was saved, which can happen when the menu reply arrives while the activity is in
                // the background.
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_02:
                if (fragmentA2 == null) {
                    fragmentA2 = new FragmentA2();
                    transaction.add(R.id.fl, fragmentA2);
                    fragments[1] = fragmentA2;
                } else {
                    transaction.show(fragmentA2);
                }
                hideOtherFragments(1, transaction);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_03:
                if (fragmentA3 == null) {
                    fragmentA3 = new FragmentA3();
                    transaction.add(R.id.fl, fragmentA3);
                    fragments[2] = fragmentA3;
                } else {
                    transaction.show(fragmentA3);
                }
                hideOtherFragments(2, transaction);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_04:
                if (fragmentA4 == null) {
                    fragmentA4 = new FragmentA4();
                    transaction.add(R.id.fl, fragmentA4);
                    fragments[3] = fragmentA4;
                } else {
                    transaction.show(fragmentA4);
                }
                hideOtherFragments(3, transaction);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_05:
                if (fragmentA5 == null) {
                    fragmentA5 = new FragmentA5();
                    transaction.add(R.id.fl, fragmentA5);
                    fragments[4] = fragmentA5;
                } else {
                    transaction.show(fragmentA5);
                }
                hideOtherFragments(4, transaction);
                transaction.commitAllowingStateLoss();
                break;
        }
    }


    private void applyTabMenu(List<MenuInfo.TabmenuBean> menus) {

        // Expects at least five entries; fewer throws IndexOutOfBoundsException. Entry i drives
        // radio button i+1, with ico_act as the checked icon and ico as the normal one.
        String checkIcon1 = menus.get(0).getIco_act();
        String normalIcon1 = menus.get(0).getIco();
        String checkIcon2 = menus.get(1).getIco_act();
        String normalIcon2 = menus.get(1).getIco();
        String checkIcon3 = menus.get(2).getIco_act();
        String normalIcon3 = menus.get(2).getIco();
        String checkIcon4 = menus.get(3).getIco_act();
        String normalIcon4 = menus.get(3).getIco();
        String checkIcon5 = menus.get(4).getIco_act();
        String normalIcon5 = menus.get(4).getIco();

        mRb01.setText(menus.get(0).getTitle());
        mRb02.setText(menus.get(1).getTitle());
        mRb03.setText(menus.get(2).getTitle());
        mRb04.setText(menus.get(3).getTitle());
        mRb05.setText(menus.get(4).getTitle());

        // All five tabs use the first entry's tint colour, which is given as hex without '#'. For
        // example, tint_color "FF6600" becomes "#FF6600". A value Color.parseColor can't read
        // throws IllegalArgumentException. Unchecked tabs always use black.
        int checkColor = Color.parseColor("#" + menus.get(0).getTint_color());
        int normalColor = Color.BLACK;
        RadioButtonSelector.setSelector(mRb01, checkIcon1, normalIcon1, checkColor, normalColor);
        RadioButtonSelector.setSelector(mRb02, checkIcon2, normalIcon2, checkColor, normalColor);
        RadioButtonSelector.setSelector(mRb03, checkIcon3, normalIcon3, checkColor, normalColor);
        RadioButtonSelector.setSelector(mRb04, checkIcon4, normalIcon4, checkColor, normalColor);
        RadioButtonSelector.setSelector(mRb05, checkIcon5, normalIcon5, checkColor, normalColor);
    }

    private void fetchMenu() {
        Action.getInstance().getMenu(this, new OnListener() {
            @Override
            public void onSuccess(String s) {
                final MenuInfo menuInfo = Convert.fromJson(s, MenuInfo.class);
                // ret 0 means the server sent a usable menu. It is applied and then saved as a
                // one-element list, the form that initMenu and the else branch read back as
                // element 0.
                if (menuInfo.getRet() == 0) {
                    List<MenuInfo> cache = new ArrayList<>();
                    cache.add(menuInfo);
                    applyMenuInfo(menuInfo);
                    BeanUtil.getInstance(getApplicationContext()).saveMenu(cache);
                } else {
                    // A rejected reply falls back to the cached menu. With no cache, the menu time
                    // is stored as "0" and the tabs keep their layout defaults.
                    List<MenuInfo> menu = BeanUtil.getInstance(getApplicationContext()).getMenu();
                    if (menu != null && menu.size() > 0) {
                        applyMenuInfo(menu.get(0));
                    } else {
                        Sp.getInstance().setMenuTime("0");
                    }
                }
                // Runs on both outcomes, so the tabs become switchable even when neither server
                // nor cache supplied a menu. After a failed request the no-network layer is shown,
                // and tapping it tries again.
                bindTabListener();
            }

            @Override
            public void onError() {
                // A failed request only shows the no-network layer and does not bind the tabs;
                // tapping the layer retries.
                mRlNoNet.setVisibility(View.VISIBLE);
            }
        });
    }

    private void applyMenuInfo(MenuInfo menuInfo) {
        // Kept in tabMenu so the menu button click can read the first entry's add menu later.
        tabMenu = menuInfo.getTabmenu();
        applyTabMenu(tabMenu);
        Sp.getInstance().setMenuTime(menuInfo.getTime() + "");
        MenuInfo.AppinfoBean appinfo = menuInfo.getAppinfo();
        // Both images come from the appinfo block: the pull image goes into the menu button and
        // the app logo into mLogo.
        Glide.with(this).load(appinfo.getPull()).into(mIvMenu);
        Glide.with(this).load(appinfo.getApplogol()).into(mLogo);
    }

    /**
     * 隐藏除当前位置外的全部fragment
     */
    private void hideOtherFragments(int pos, FragmentTransaction transaction) {
        if (fragments == null || fragments.length <= 0) return;
        // Hides every created fragment except slot pos; null slots, which are tabs never opened,
        // are skipped.
        for (int i = 0; i < fragments.length; i++) {
            if (i != pos && fragments[i] != null) transaction.hide(fragments[i]);
        }
    }

    @OnClick(R.id.iv_menu)
    public void onClick() {
        //判断是否含有菜单 若有 则弹出popwindows
        AddPopWindow addPopWindow = null;
        // No popup appears before a menu is applied, or when the first tab's add menu is empty.
        // The items always come from the first tab, whichever tab is showing.
        if (tabMenu != null && tabMenu.size() > 0) {
            List<MenuInfo.TabmenuBean.AddmenuBean> addmenu = tabMenu.get(0).getAddmenu();
            if (addmenu.size() > 0) {
                addPopWindow = new AddPopWindow(getApplicationContext(), this, addmenu, 1);
            }
        }
        if (addPopWindow != null) {
            addPopWindow.showPopupWindow(mIvMenu);
        }
    }
}
