/*
 * A drop-down menu popup that lists menu entries from a menu model and acts on the one tapped. The
 * constructor builds the window, installs PopAdapter over the list, and attaches a click handler
 * that reads the same list by position. That handler routes on the entry's act string: built-in
 * screens, a login-guarded message screen, a confirmed logout, or a "#callapp" command parsed into
 * key/value pairs for sharing. Logged-in state is judged from the stored user id in Sp.
 * showPopupWindow toggles visibility, and logout clears the stored session before restarting
 * MainActivity.
 */
package com.zaltevo.apf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevo.apf.MyUtils.ShareUtils;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Action;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.listener.OnListener;
import com.zaltevo.apf.model.MenuInfo;
import com.zaltevo.apf.ui.activity.AboutActivity;
import com.zaltevo.apf.ui.activity.LoginActivity;
import com.zaltevo.apf.ui.activity.MainActivity;
import com.zaltevo.apf.ui.activity.MsgActivity;
import com.zaltevo.apf.ui.activity.SetActivity;
import com.zaltevo.apf.ui.adapter.PopAdapter;
import com.zaltevo.apf.utils.CommonUtils;
import com.zaltevo.apf.utils.cookie.WebCookie;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPopWindow extends PopupWindow {
   /**
    * Kept so the click handler can look up the tapped entry. It must be the same list the adapter
    * shows, or positions would not line up.
    */
   private List<MenuInfo.TabmenuBean.AddmenuBean> addList;
    private View contentView;
    private ListView listView;
    private PopAdapter adapter;
    String title;
    /**
     * Passed through to PopAdapter only; this class does not read it itself.
     */
    private int isLocal;
    private Context context;
    /**
     * activity is used for starting screens and showing dialogs, while context drives inflation,
     * sizing and the restart after logout.
     */
    public AddPopWindow(final Context context, final Activity activity, List<MenuInfo.TabmenuBean.AddmenuBean> addmenuBeans,int isLocal){
        addList=addmenuBeans;
        this.isLocal=isLocal;
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.publish_dialog, null);
        activity.getWindowManager().getDefaultDisplay().getHeight();
        activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(CommonUtils.getScreenWidth(context)/3+30);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touches enabled, a tap outside the popup or the back key
        // dismisses it. A background drawable is set below, which PopupWindow has needed on older
        // platform versions for outside-touch dismissal.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        listView = contentView.findViewById(R.id.addmenu_list);
        if (adapter == null) {
            adapter = new PopAdapter(context, addmenuBeans,isLocal);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // position indexes addList directly, matching the adapter's row order.
                    String act = addList.get(position).getAct();

                    // The first four cases need an exact match, while the last only needs
                    // "#callapp" somewhere in the string.
                    if (act.equals("#set")){
                        Intent intent=new Intent(context,SetActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                    }else if (act.equals("#about")){
                        Intent intent=new Intent(context,AboutActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                    }else if (act.equals("#msg")){
                        // An empty stored user id means no one is logged in, so the dialog offers
                        // to open LoginActivity instead of the message screen.
                        if (CommonUtils.isNull(Sp.getInstance().getUserId())){
                            final AlertDialog dialog=new AlertDialog(activity);
                            dialog.setTitle("未登录，请先登录！");
                            dialog.setLeft("取消");
                            dialog.setRight("登录");
                            dialog.setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent=new Intent(activity,LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                            });
                            dialog.setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }else {
                            // The badge view is looked up in the tapped row and hidden, and the
                            // stored message count is reset to "0" before MsgActivity opens.
                            TextView tv = view.findViewById(R.id.red_hot);
                            tv.setVisibility(View.GONE);
                            Sp.getInstance().setMsgSize("0");
                            Intent intent=new Intent(activity, MsgActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
                        }
                    }else if (act.equals("#out")){

                        // Logout needs a logged-in user; without one, only a toast is shown and no
                        // dialog opens.
                        if (CommonUtils.isNull(Sp.getInstance().getUserId())){
                            Toast.makeText(context,"未登录，请先登录",Toast.LENGTH_SHORT).show();
                        }else {
                            final AlertDialog dialog=new AlertDialog(activity);
                            dialog.setTitle("确定退出当前账号吗？");
                            dialog.setLeft("取消");
                            dialog.setRight("确定");
                            dialog.setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Exceptions from starting the logout request are printed and
                                    // swallowed, and the dialog has already closed.
                                    try {
                                        logout();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    }else if (act.contains("#callapp")){
                        // Stays " " when "#callapp=" is absent (for example, just "#callapp"). No
                        // piece of that has a "¿", so the map stays empty and neither share branch
                        // runs.
                        String result=" ";
                        int index=act.indexOf("#callapp=");
                        if (index>=0){
                            // 9 is the length of "#callapp=", so the substring starts right after
                            // the "=". For example, "#callapp=cmd¿share`title¿Hi" gives
                            // "cmd¿share`title¿Hi".
                            result=act.substring(index+9);
                            Log.d("callapp", "onItemClick: "+result);
                        }
                        Map<String, String> map = new HashMap<>();
                        // Entries are separated by a backtick, and each entry splits into key and
                        // value at "¿". Continuing the example gives cmd=share and title=Hi.
                        String[] keyArr = CommonUtils.split(result, "`");
                        if (keyArr!=null) {
                            for (int i = 0; i < keyArr.length; i++) {
                                String[] keyValue = keyArr[i].split("¿");
                                if (keyValue!=null) {
                                    // Entries without a "¿" are skipped, any third part is
                                    // ignored, and a repeated key keeps its last value.
                                    if (keyValue.length >= 2) {
                                        map.put(keyValue[0], keyValue[1]);
                                    }
                                }
                            }
                        }
                        if ("share".equals(map.get("cmd"))){


                            // More than two pairs means the command carries its own share content.
                            // For example, cmd, title and ln give size 3 and a custom share, while
                            // cmd alone gives size 1 and the default product-list link from
                            // resources.
                            if (map.size()>2) {

                                // The display name falls back to the real name when no user name
                                // is stored.
                                String name;
                                if (CommonUtils.isNull(Sp.getInstance().getUserName())){
                                    name=Sp.getInstance().getUserRealName();
                                }else {
                                    name=Sp.getInstance().getUserName();
                                }
                                // The link gets the stored phone and the name appended as fm and
                                // nm parameters, so a shared link carries the sharer's details.
                                ShareUtils.getInstance(context.getApplicationContext(),activity).customShare(
                                        map.get("title"),
                                        map.get("ico"),
                                        map.get("ln")+"&fm="+Sp.getInstance().getUserPhone()+"&nm="+name,
                                        map.get("con"));
                            }else {
                                String name;
                                if (CommonUtils.isNull(Sp.getInstance().getUserName())){
                                    name=Sp.getInstance().getUserRealName();
                                }else {
                                    name=Sp.getInstance().getUserName();
                                }
                                ShareUtils.getInstance(context.getApplicationContext(),activity).customShare("", "",
                                        context.getString(R.string.share_url_prdlist)+"&fm="+Sp.getInstance().getUserPhone()+"&nm="+name, "");}
                        }else if ("weixin".equals(map.get("cmd"))) {
                            String name;
                            if (CommonUtils.isNull(Sp.getInstance().getUserName())){
                                name=Sp.getInstance().getUserRealName();
                            }else {
                                name=Sp.getInstance().getUserName();
                            }
                            ShareUtils.getInstance(context.getApplicationContext(),activity).customShare(
                                    map.get("title"),
                                    map.get("ico"),
                                    map.get("ln")+"&fm="+Sp.getInstance().getUserPhone()+"&nm="+name,
                                    map.get("con"));
                        }
                    }
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }



    }

    /**
     * Passes this popup to Action.loginOut. On success, the stored preferences and web cookies are
     * cleared before MainActivity is started.
     */
    private void logout(){
        Action.getInstance().loginOut(AddPopWindow.this, new OnListener() {
            @Override
            public void onSuccess(String result) {
                Sp.getInstance().clearSp();
                WebCookie.removeCookie(context);
                                Intent intent = new Intent(context, MainActivity.class);
                                // NEW_TASK lets the start work from a non-Activity context.
                                // CLEAR_TASK removes the existing back stack, so Back cannot
                                // return to screens from the old session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
            }

            // A failed logout does nothing, leaving the stored session in place.
            @Override
            public void onError() {
            }
        });
    }
    // 显示popWin 的方法
    public void showPopupWindow(View parent) {

        // Acts as a toggle: a call while shown dismisses the popup. When shown, it is placed 50
        // pixels left of the anchor's left edge.
        if (!this.isShowing()) {
            // 以下拉方式显示popwindow

            this.showAsDropDown(parent, -50, 0);

        } else {
            this.dismiss();
        }
    }

}
