/*
 * Adapts user-center menu items into grid cells inflated from user_center_grid_item, caching the
 * child views in a holder kept as each cell's tag. Each bind sets title and subtitle, loads the
 * icon through Glide, and shows an optional label. The label's text colour and background colour
 * are hex strings that arrive without "#" and fall back to red and white. Cells with no label hide
 * the label's root layout, so recycled cells don't carry an old label.
 */
package com.zaltevo.apf.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.R;
import com.zaltevo.apf.model.MenuInfo;

import java.util.List;

public class LoanGridAdapter extends BaseAdapter {
    private Context context;
    private List<MenuInfo.UsercenterBean.ItemBean> items;
    LayoutInflater inflater;

    /**
     * Keeps a reference to the caller's list, so later changes to it appear once the adapter is
     * notified.
     */
    public LoanGridAdapter(Context context, List<MenuInfo.UsercenterBean.ItemBean> list) {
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
        // Returns the bean at that position, and its id is simply the position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanGridViewHolder holder;
        // Inflates and looks up the child views only for new cells; recycled cells reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new LoanGridViewHolder();
            convertView = inflater.inflate(R.layout.user_center_grid_item, null);

            holder.titleView = convertView.findViewById(R.id.gif_exchange_name);
            holder.subTitleView = convertView.findViewById(R.id.seccond_menu);
            holder.labelView = convertView.findViewById(R.id.tv_sign);
            holder.iconView = convertView.findViewById(R.id.gif_exchange_icon);
            holder.redDotView = convertView.findViewById(R.id.red_hot);
            holder.rootLayout = convertView.findViewById(R.id.fl_root);
            convertView.setTag(holder);
        } else {
            holder = (LoanGridViewHolder) convertView.getTag();
        }
        MenuInfo.UsercenterBean.ItemBean item = items.get(position);
        // A label made only of whitespace, such as "  ", counts as absent and hides the label
        // area.
        if (item.getLabel() != null && !item.getLabel().trim().isEmpty()) {
            // Colours arrive without "#", so "ff6600" becomes "#ff6600". Color.parseColor accepts
            // only #RRGGBB or #AARRGGBB and throws IllegalArgumentException otherwise.
            String labelColor = "#" + item.getLabelColor();
            String labelBg = "#" + item.getLabelBg();
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.labelView.setText(item.getLabel());
            // fall back to defaults when no color follows the "#"
            labelColor = item.getLabelColor() == null || labelColor.length() <= 1 ? "#ff0000" : labelColor;
            holder.labelView.setTextColor(Color.parseColor(labelColor));
            // Same rule for the background: null or empty falls back to "#ffffff".
            labelBg = item.getLabelBg() == null || labelBg.length() <= 1 ? "#ffffff" : labelBg;
            holder.rootLayout.setBackgroundColor(Color.parseColor(labelBg));
        } else {
            // Hiding the root layout clears a label left over from the item that used this
            // recycled cell before.
            holder.rootLayout.setVisibility(View.GONE);
        }
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.subTitleView.setText(item.getSub_title());
            // Glide loads the icon again on every bind, replacing any image the recycled cell was
            // showing.
            Glide.with(context).load(item.getIco()).into(holder.iconView);
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }






    /**
     * Child views found once per inflated cell and reused while the cell is recycled.
     */
    class LoanGridViewHolder {
        FrameLayout rootLayout;
        TextView titleView;
        TextView subTitleView;
        TextView labelView;
        ImageView iconView;
        ImageView redDotView;
    }



}
