/*
 * Builds a user-center screen from a cached menu configuration and the stored login state. On view
 * creation it fills up to ten grid sections and their titles from the first menu entry, binds
 * click handlers, and shows or hides a not-logged-in overlay. When a non-blank user id is stored
 * (at creation and on every resume), it requests account data and writes formatted balances,
 * earnings, avatar and name into the header. A scroll listener, attached once the header has been
 * laid out, fades the title bar in across the header's height. Taps route to login, profile
 * editing, messages, a popup menu, sharing or a web view.
 */
package com.zaltevo.apf.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.MyUtils.ShareUtils;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.BaseFragment;
import com.zaltevo.apf.base.BeanUtil;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.model.MsgBean;
import com.zaltevo.apf.model.UserData;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.ModifyUserInfoActivity;
import com.zaltevo.apf.ui.activity.MsgActivity;
import com.zaltevo.apf.ui.activity.WebViewActivity;
import com.zaltevo.apf.ui.adapter.LoanGridAdapter;
import com.zaltevo.apf.ui.adapter.UserCenterItem;
import com.zaltevo.apf.ui.widget.ActionBarLayout;
import com.zaltevo.apf.ui.widget.AddPopWindow;
import com.zaltevo.apf.ui.widget.AlertDialog;
import com.zaltevo.apf.ui.widget.NoScrollGridView;
import com.zaltevo.apf.ui.widget.ObservableScrollView;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.json.Convert;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */

public class FragmentA5 extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.rl_no_login)
    RelativeLayout mRlNoLogin;
    @BindView(R.id.rl_no_login_root)
    RelativeLayout mRlNoLoginRoot;
    @BindView(R.id.user_iv_msg)
    ImageView mUserIvMsg;
    @BindView(R.id.user_iv_menu)
    ImageView mUserIvMenu;
    @BindView(R.id.two_three)
    TextView mTwoThree;
    @BindView(R.id.user_layout_top)
    RelativeLayout mUserLayoutTop;
    @BindView(R.id.user_home_title)
    ActionBarLayout mUserHomeTitle;
    @BindView(R.id.no_sv_gv_one)
    NoScrollGridView mNoSvGvOne;
    @BindView(R.id.no_sv_gv_two)
    NoScrollGridView mNoSvGvTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.no_sv_gv_three)
    NoScrollGridView mNoSvGvThree;
    @BindView(R.id.no_sv_gv_four)
    NoScrollGridView mNoSvGvFour;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.no_sv_gv_five)
    NoScrollGridView mNoSvGvFive;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.no_sv_gv_six)
    NoScrollGridView mNoSvGvSix;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.no_sv_gv_seven)
    NoScrollGridView mNoSvGvSeven;
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.no_sv_gv_eight)
    NoScrollGridView mNoSvGvEight;
    @BindView(R.id.tv_eight)
    TextView mTvEight;
    @BindView(R.id.no_sv_gv_nine)
    NoScrollGridView mNoSvGvNine;
    @BindView(R.id.tv_nine)
    TextView mTvNine;
    @BindView(R.id.no_sv_gv_ten)
    NoScrollGridView mNoSvGvTen;
    @BindView(R.id.tv_ten)
    TextView mTvTen;
    @BindView(R.id.sv_login)
    ObservableScrollView mSvLogin;
    @BindView(R.id.tv_earnings_all_value)
    TextView mTvEarningsAllValue;
    @BindView(R.id.tv_earnings_yesterday_value)
    TextView mTvEarningsYesterdayValue;
    @BindView(R.id.iv_alpha)
    ImageView mIvAlpha;
    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;
    @BindView(R.id.all_money)
    TextView mAllMoney;
    @BindView(R.id.usable_money)
    TextView mUsableMoney;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_info)
    RelativeLayout mUserInfo;
    private List<MsgBean> msgBeans;
    /**
     * Holds whichever LoanGridAdapter bindMenuGrids built last, because every section from two to
     * ten reassigns it; it does not track a particular grid.
     */
    private LoanGridAdapter gridAdapter;
    /**
     * Each section list is null until bindMenuGrids assigns it from the matching menu entry, and
     * the grid click handlers index into it by tapped position.
     */
    private List<MenuInfo.UsercenterBean.ItemBean> sectionTwoItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionOneItems;
    private List<MenuInfo> menuInfos;
    /**
     * Starts as an empty list so the menu-icon check never sees null before configuration loads;
     * it is replaced only when a menu entry exists.
     */
    List<MenuInfo.TabmenuBean> tabMenus = new ArrayList<>();
    private List<MenuInfo.UsercenterBean.ItemBean> sectionThreeItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionFourItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionFiveItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionSixItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionSevenItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionEightItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionNineItems;
    private List<MenuInfo.UsercenterBean.ItemBean> sectionTenItems;
    /**
     * Set by refreshLoginState; bindListeners reads it earlier in onCreateView, so on first
     * creation it still holds its default there and refreshLoginState then decides the overlay.
     */
    private String userId;
    /**
     * Built lazily on a menu-icon tap and kept, so later taps reuse the last popup even when the
     * menu check fails.
     */
    AddPopWindow addPopWindow;
    /**
     * Measured header height in pixels; stays 0 until the first layout pass, and the scroll
     * listener is installed only after it is set.
     */
    private int headerHeight;
    String userImage;
    /**
     * Read by loadUserData and forwarded to the profile editor; when it is null or the literal
     * text "null", the name stored in preferences is shown instead.
     */
    String userName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before anything below touches the annotated fields, otherwise those
        // fields are still null.
        View view = inflater.inflate(R.layout.fragment_a5, container, false);
        ButterKnife.bind(this, view);
        // Only the first MenuInfo entry is used anywhere in this class; with no menu, the header
        // icons keep their layout defaults and no grid is filled.
        menuInfos = BeanUtil.getInstance(getActivity().getApplicationContext()).getMenu();
        if (menuInfos != null && menuInfos.size() > 0) {
            MenuInfo.AppinfoBean appInfo = menuInfos.get(0).getAppinfo();
            tabMenus = menuInfos.get(0).getTabmenu();
            Glide.with(this).load(R.drawable.msg).into(mUserIvMsg);
            // The message icon comes from a local drawable, while the menu icon is loaded from
            // whatever getPull returns in the app info.
            Glide.with(this).load(appInfo.getPull()).into(mUserIvMenu);
        }
        // Must run after menuInfos is loaded, because it fills the grids from that list.
        bindListeners();
        refreshLoginState();
        initScrollListener();
        return view;
    }

    private void initScrollListener() {
        // Waits for a layout pass so getHeight returns the real header height instead of 0.
        mUserLayoutTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run once; without it every later
                // layout would install another scroll listener.
                mUserLayoutTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headerHeight = mUserLayoutTop.getHeight();
                mSvLogin.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Only the alpha channel changes; the color components stay the same in
                        // all three branches, from fully transparent at the top to fully opaque
                        // past the header.
                        if (y <= 0) {
                            mUserHomeTitle.setBackgroundColor(Color.argb(0, 0, 165, 247));
                        } else if (y > 0 && y <= headerHeight) {
                            // Example: with a 400px header and y = 100, scale is 0.25, alpha is
                            // 63.75, and the cast passes 63.
                            float scale = (float) y / headerHeight;
                            float alpha = (255 * scale);
                            mUserHomeTitle.setBackgroundColor(Color.argb((int) alpha, 0, 165, 247));
                        } else {
                            mUserHomeTitle.setBackgroundColor(Color.argb(255, 0, 165, 247));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks login on every return to the screen, so a login or profile change made in
        // another activity shows up here; on first display this repeats the check already made in
        // onCreateView.
        refreshLoginState();
    }

    /**
     * A null, empty or whitespace-only id counts as logged out; this only toggles the overlay and
     * never clears values shown by an earlier load.
     */
    private void refreshLoginState() {
        userId = Sp.getInstance().getUserId();
        if (userId != null && !userId.trim().isEmpty()) {
            mRlNoLoginRoot.setVisibility(View.GONE);
            loadUserData();
        } else {
            mRlNoLoginRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the header controls to onClick below and then fills the menu grids.
     */
    private void bindListeners() {
        if (userId != null) {
            mRlNoLoginRoot.setVisibility(View.GONE);
        } else {
            mRlNoLoginRoot.setVisibility(View.VISIBLE);
        }
        mBtnSubmit.setOnClickListener(this);
        mIvAlpha.setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        mRlNoLogin.setOnClickListener(null);
        mUserIvMenu.setOnClickListener(this);
        mUserIvMsg.setOnClickListener(this);
        bindMenuGrids();
    }

    /**
     * 用户中心
     */
    private void loadUserData() {
        // The result arrives through the callback; ret 0 means the body holds account data, any
        // other value is treated as a failed or expired session.
        Action.getInstance().LoadData(this, new OnListener() {
            @Override
            public void onSuccess(String jsonString) {
                UserData data = Convert.fromJson(jsonString, UserData.class);
                if (data.getRet() == 0) {
                    // Converted to text so the zero checks and BigDecimal parsing below can work
                    // on strings.
                    String allMoney = "" + data.getTotalasset();
                    String usableMoney = "" + data.getTbUerAccount().getAvailableBalance();
                    userImage = data.getUserImg();
                    if (userImage != null) {
                        // Falls back to a bundled photo when the response has no image URL.
                        Glide.with(getActivity()).load(userImage).into(mUserIcon);
                    } else {
                        mUserIcon.setImageResource(R.drawable.photo);
                    }
                    String yesterdayIncome = data.getYesterdayicome() + "";
                    String interestAmt = data.getTbUerAccount().getInterestAmt() + "";
                    // Both earnings fields are tied to the total asset: when the total is "0" they
                    // show "0.00" even if the server sent a value, and unlike the totals they are
                    // shown unrounded.
                    if (!CommonUtils.isNull(interestAmt) && !allMoney.equals("0")) {
                        mTvEarningsAllValue.setText(interestAmt);
                    } else {
                        mTvEarningsAllValue.setText("0.00");
                    }
                    if (!CommonUtils.isNull(yesterdayIncome) && !allMoney.equals("0")) {
                        mTvEarningsYesterdayValue.setText(yesterdayIncome);
                    } else {
                        mTvEarningsYesterdayValue.setText("0.00");
                    }
                    if (userName != null && !"null".equals(userName)) {
                        mUserName.setText(userName);
                    } else {
                        mUserName.setText(Sp.getInstance().getUserName());
                    }
                    if (!CommonUtils.isNull(allMoney) && !allMoney.equals("0")) {
                        // Rounds to two places, half up: "1234.5" becomes "1234.50" and "0.125"
                        // becomes "0.13"; a text such as "0.0" passes the zero check yet still
                        // formats to "0.00".
                        String newAllMoney = new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        mAllMoney.setText(newAllMoney);
                    } else {
                        mAllMoney.setText("0.00");
                    }
                    // The available balance uses its own zero check rather than the total's, so it
                    // can show a value while the total shows "0.00" only if the total text is "0".
                    if (!CommonUtils.isNull(usableMoney) && !usableMoney.equals("0")) {
                        String newUsableMoney = new BigDecimal(usableMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        mUsableMoney.setText(newUsableMoney);
                    } else {
                        mUsableMoney.setText("0.00");
                    }
                } else {
                    // A non-zero ret brings back the overlay and shows the server's message.
                    mRlNoLoginRoot.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Opens login with request code 10 through this fragment, with a slide-in
                // transition.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.user_info:
                // Same blank-id rule as refreshLoginState; the profile editor receives the name
                // and image from the last successful load, which may be null.
                if (Sp.getInstance().getUserId() != null && !Sp.getInstance().getUserId().trim().isEmpty()) {
                    Intent intent = new Intent(getActivity(), ModifyUserInfoActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("userimg", userImage);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }

                break;
            case R.id.iv_alpha:
                // Shows a fixed message only, with no navigation.
                Toast.makeText(getContext(), "未登录", Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_iv_menu:
                // Requires more than two tab entries but reads the add-menu only from the first
                // one; a new popup is built on every tap that passes both checks.
                if (tabMenus != null && tabMenus.size() > 2) {
                    List<MenuInfo.TabmenuBean.AddmenuBean> addmenu = tabMenus.get(0).getAddmenu();
                    if (addmenu.size() > 0) {
                        addPopWindow = new AddPopWindow(getActivity().getApplicationContext(), getActivity(), addmenu, 1);
                    }
                }
                // A popup built on an earlier tap is shown even when this tap's checks failed; the
                // fixed toast appears only when none has ever been built.
                if (addPopWindow != null) {
                    addPopWindow.showPopupWindow(mUserIvMenu);
                }else{
                    Toast.makeText(getActivity(), "无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_iv_msg:
               // Uses CommonUtils.isNull, unlike the trim check in refreshLoginState.
               if (CommonUtils.isNull(Sp.getInstance().getUserId())){
                   final AlertDialog dialog = new AlertDialog(getActivity());
                   dialog.setTitle("未登录，请先登录");
                   dialog.setLeft("取消");
                   dialog.setRight("确定");
                   dialog.setPositiveButton(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                           Intent intent = new Intent(getActivity(), LoginActivity.class);
                           // Started through the activity rather than the fragment, so the result
                           // for code 100 goes to the host activity's handler.
                           getActivity().startActivityForResult(intent, 100);
                       }
                   });
                   dialog.setNegativeButton(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                       }
                   });

               }else{
                   // The stored message count is reset to "0" before the message list opens.
                   Sp.getInstance().setMsgSize("0");
                   Intent intent = new Intent(getActivity(), MsgActivity.class);
                   getActivity().startActivity(intent);
                   getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
               }
               break;
        }
    }

    /**
     * Section one has no title and uses UserCenterItem; sections two to ten each get a title and a
     * LoanGridAdapter. A missing section only hides its title, and its grid keeps no adapter.
     * Example: with three sections, grids one to three are filled and titles four to ten are
     * hidden. mTwoThree is the title for section three.
     */
    private void bindMenuGrids() {
        if (menuInfos != null && menuInfos.size() > 0) {
            List<MenuInfo.UsercenterBean> grid = menuInfos.get(0).getUsercenter();

            if (!grid.isEmpty() && grid.size() > 0) {
                sectionOneItems = grid.get(0).getItem();
                UserCenterItem sectionOneAdapter = new UserCenterItem(getActivity(), sectionOneItems);
                mNoSvGvOne.setAdapter(sectionOneAdapter);
            }
            if (grid.size() > 1) {
                sectionTwoItems = grid.get(1).getItem();
                mTvTwo.setText(grid.get(1).getTitle());
                gridAdapter = new LoanGridAdapter(getActivity(), sectionTwoItems);
                mNoSvGvTwo.setAdapter(gridAdapter);
            } else {
                mTvTwo.setVisibility(View.GONE);
            }
            if (grid.size() > 2) {
                mTwoThree.setText(grid.get(2).getTitle());
                sectionThreeItems = grid.get(2).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionThreeItems);
                mNoSvGvThree.setAdapter(gridAdapter);
            } else {
                mTwoThree.setVisibility(View.GONE);
            }
            if (grid.size() > 3) {
                mTvFour.setText(grid.get(3).getTitle());
                sectionFourItems = grid.get(3).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionFourItems);
                mNoSvGvFour.setAdapter(gridAdapter);
            } else {
                mTvFour.setVisibility(View.GONE);
            }
            if (grid.size() > 4) {
                mTvFive.setText(grid.get(4).getTitle());
                sectionFiveItems = grid.get(4).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionFiveItems);
                mNoSvGvFive.setAdapter(gridAdapter);
            } else {
                mTvFive.setVisibility(View.GONE);
            }
            if (grid.size() > 5) {
                mTvSix.setText(grid.get(5).getTitle());
                sectionSixItems = grid.get(5).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionSixItems);
                mNoSvGvSix.setAdapter(gridAdapter);
            } else {
                mTvSix.setVisibility(View.GONE);
            }
            if (grid.size() > 6) {
                mTvSeven.setText(grid.get(6).getTitle());
                sectionSevenItems = grid.get(6).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionSevenItems);
                mNoSvGvSeven.setAdapter(gridAdapter);
            } else {
                mTvSeven.setVisibility(View.GONE);
            }
            if (grid.size() > 7) {
                mTvEight.setText(grid.get(7).getTitle());
                sectionEightItems = grid.get(7).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionEightItems);
                mNoSvGvEight.setAdapter(gridAdapter);
            } else {
                mTvEight.setVisibility(View.GONE);
            }
            if (grid.size() > 8) {
                mTvNine.setText(grid.get(8).getTitle());
                sectionNineItems = grid.get(8).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionNineItems);
                mNoSvGvNine.setAdapter(gridAdapter);
            } else {
                mTvNine.setVisibility(View.GONE);
            }
            if (grid.size() > 9) {
                mTvTen.setText(grid.get(9).getTitle());
                sectionTenItems = grid.get(9).getItem();
                gridAdapter = new LoanGridAdapter(getActivity(), sectionTenItems);
                mNoSvGvTen.setAdapter(gridAdapter);
            } else {
                mTvTen.setVisibility(View.GONE);
            }
            // Item listeners are attached only when menu data exists, so with no menu the grids
            // have neither items nor click handling.
            setGridItemClickListeners();
        }
    }

    /**
     * Each listener passes its own section list; a section with no data keeps a null list, but its
     * grid has no adapter and so no items to tap.
     */
    private void setGridItemClickListeners() {
        mNoSvGvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionOneItems, view, position);
            }
        });
        mNoSvGvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionTwoItems, view, position);
            }
        });
        mNoSvGvThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionThreeItems, view, position);
            }
        });
        mNoSvGvFour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionFourItems, view, position);
            }
        });
        mNoSvGvFive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionFiveItems, view, position);
            }
        });
        mNoSvGvSix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionSixItems, view, position);
            }
        });
        mNoSvGvSeven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionSevenItems, view, position);
            }
        });
        mNoSvGvEight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionEightItems, view, position);
            }
        });
        mNoSvGvNine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionNineItems, view, position);
            }
        });
        mNoSvGvTen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleMenuItemClick(sectionTenItems, view, position);
            }
        });
    }

    /**
     * The list argument is the tapped section, whichever one it is, and position indexes into it. Only
     * a null stored id blocks the click, so an empty id still passes here, unlike in
     * refreshLoginState.
     */
    private void handleMenuItemClick(List<MenuInfo.UsercenterBean.ItemBean> items, View view, int position) {
        if (Sp.getInstance().getUserId() != null){
            // Hides the item's red marker on tap; this expects every item layout from both
            // adapters to contain a view with this id.
            ImageView redDot = view.findViewById(R.id.red_hot);
            redDot.setVisibility(View.GONE);
            // An action containing "#callapp" triggers sharing instead of navigation.
            if (items.get(position).getAct()
                    .contains("#callapp")) {
                // Uses the real name when the stored user name is empty.
                String name = CommonUtils.isNull(Sp.getInstance().getUserName()) ? Sp.getInstance().getUserRealName() : Sp
                        .getInstance().getUserName();
                // The share link is the string resource followed by "&fm=" with the stored phone
                // and "&nm=" with the chosen name; the other three arguments are empty strings.
                ShareUtils.getInstance(getActivity().getApplicationContext(), getActivity()).customShare(
                        "", "",
                        getString(R.string.share_url_prdlist)
                                + "&fm="
                                + Sp.getInstance()
                                .getUserPhone() + "&nm=" + name
                        , "");
            } else {
                // Any other action opens in the web view, titled with the item's title.
                Intent intent = new Intent(getActivity(),
                        WebViewActivity.class);
                // The suffix is appended with "&" exactly as shown; no "?" is ever added.
                intent.putExtra("url", items.get(position).getAct()
                        + "&uap=android");
                intent.putExtra("titlename", items.get(position)
                        .getTitle());
                startActivity(intent);
            }
        }
    }

}
