/*
 * Shows user-center items as rows from activity_usercenter_item, each with a title and a
 * Glide-loaded icon. Views are recycled through a holder kept as each row's tag, so the child
 * lookups run once per inflated row. getItem returns the bean at a position and the position
 * doubles as its id.
 */
package com.zaltevo.apf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.R;
import com.zaltevo.apf.model.MenuInfo;

import java.util.List;

/**
 * 个人中心item上数据
 */
public class UserCenterItem extends BaseAdapter {
    private Context context;
    private List<MenuInfo.UsercenterBean.ItemBean> items ;
    LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference, so the adapter sees later changes once it is notified.
     */
    public UserCenterItem(Context context, List<MenuInfo.UsercenterBean.ItemBean> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCenterViewHolder holder;
        // New rows are inflated and their children looked up; recycled rows take their holder back
        // from the tag.
        if (convertView == null) {
            holder = new UserCenterViewHolder();
            convertView = inflater.inflate(R.layout.activity_usercenter_item, null);

            holder.titleView = convertView.findViewById(R.id.gif_exchange_name);
            holder.iconView = convertView.findViewById(R.id.gif_exchange_icon);
            holder.redDotView = convertView.findViewById(R.id.red_hot);
            convertView.setTag(holder);
        } else {
            holder = (UserCenterViewHolder) convertView.getTag();
        }
        // Each bind reads the item fresh from the list so recycled rows always show the current
        // position.
        MenuInfo.UsercenterBean.ItemBean item = items.get(position);
        if (item != null ) {
            holder.titleView.setText(item.getTitle());


            // Glide reloads the icon on every bind, replacing the image left by the row's previous
            // use.
            Glide.with(context).load(item.getIco()).into(holder.iconView);
        } else {
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Holds the row's child views while the row is recycled.
     */
    class UserCenterViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ImageView redDotView;

    }



}
