/*
 * Feeds the popup "more" menu: each entry is a row from activity_pop_item with a Glide-loaded icon
 * and a white, size-14 title. Only the entry whose trimmed title is "消息" can show the red badge,
 * and only when the stored message count from Sp is not "0". Rows are recycled through a holder
 * kept as the view's tag, and every bind sets the badge's visibility so reused rows stay
 * consistent.
 */
package com.zaltevo.apf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.R;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.model.MenuInfo;

import java.util.List;

/**
 * 弹出框适配器
 */
public class PopAdapter extends BaseAdapter {

    private List<MenuInfo.TabmenuBean.AddmenuBean>menuItems;//菜单更多
    private  int isLocal;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list by reference; getCount and getView read it directly.
     */
    public PopAdapter(Context context, List<MenuInfo.TabmenuBean.AddmenuBean> addList, int isLocal) {
        this.context=context;
        this.menuItems=addList;
        this.inflater=LayoutInflater.from(context);
        this.isLocal=isLocal;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null and id 0; callers use the list they supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopViewHolder holder = null;
        if (convertView == null) {
            holder = new PopViewHolder();
            convertView = inflater
                    .inflate(R.layout.activity_pop_item, null);
            holder.iconView = convertView.findViewById(R.id.home_icon);
            holder.titleView = convertView.findViewById(R.id.menu1);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.badgeView = convertView.findViewById(R.id.red_hot);
            // Size and colour are the same for every row, so they are set once at inflation and
            // carried by recycled rows.
            holder.titleView.setTextSize(14);
            holder.titleView.setTextColor(context.getResources().getColor(android.R.color.white));

            convertView.setTag(holder);
        } else {
            holder = (PopViewHolder) convertView.getTag();
        }
        //设置图片
        Glide.with(context).load(menuItems.get(position).getIco()).into(holder.iconView);
        //消息数量
        if(menuItems.get(position).getTitle().trim().equals("消息")){
            // The count is compared as a trimmed string: " 0 " hides the badge, "3" shows it. A
            // null title or count throws.
            if (!Sp.getInstance().getMsgSize().trim().equals("0")) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.INVISIBLE);
            }
        }else{
            // Other entries always hide the badge, which clears one a recycled row may have shown.
            holder.badgeView.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(menuItems.get(position).getTitle());

        return convertView;
    }

    /**
     * Child views looked up once per inflated row.
     */
    class PopViewHolder{
        ImageView iconView;
        TextView titleView;
        RelativeLayout itemLayout;
        TextView badgeView;
    }
}
