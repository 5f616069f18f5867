/*
 * Binds a list of messages to rows inflated from activity_msg_list_group, reusing each row's
 * ViewHolder stored as the view's tag so child lookups happen once per inflated row. Every getView
 * pass loads the icon with Glide, sets title, content and a formatted time, and styles the row by
 * read status: status "0" shows the badge with dark text, anything else hides it and greys the
 * text. After check(true), each row also shows a delete checkbox whose state comes from the
 * message's flag string. getCount and getView read only the messages list, so it has to be set
 * through the first constructor or setData before the adapter is shown.
 */
package com.zaltevo.apf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevo.apf.R;
import com.zaltevo.apf.model.MsgBean;
import com.zaltevo.apf.model.UserPhoneInfo;
import com.zaltevo.apf.ui.widget.BadgeView;
import com.zaltevo.apf.utils.CommonUtils;

import java.util.List;

public class ExpanListViewAdapter extends BaseAdapter{
    /**
     * Used for Glide requests and for resolving colour resources in getView.
     */
    Context context;
    private LayoutInflater inflater;// 页面填充器,在getView()方法渲染
    private List<MsgBean> messages;
    /**
     * Set only by the second constructor; getCount and getView never read it.
     */
    private List<UserPhoneInfo> userPhones;
    private ListView listView;
    /**
     * Read on every getView, so changing it affects only rows bound afterwards.
     */
    private boolean checkable;// 显示checkable是否显示
    private boolean active;

    /*点击数据接口*/
    private OnItemClickNewGoods itemClickListener;


    public ExpanListViewAdapter(Context context, List<MsgBean> messages, ListView listView) {
        this.context = context;
        this.messages=messages;
        this.listView=listView;
        inflater = LayoutInflater.from(context);
    }

    public ExpanListViewAdapter(Context context, List<UserPhoneInfo> userPhones) {
        this.context = context;
        this.userPhones=userPhones;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged for visible rows to
     * rebind.
     */
    public void setData(List<MsgBean> messages){
        this.messages=messages;
    }


    @Override
    public int getCount() {
        // Row count is the size of messages, so a null list throws here.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null and id 0, so callers look items up in the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Does not refresh the list itself; rows pick up the new checkbox visibility the next time
     * they are bound.
     */
    public void check(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a fresh row; otherwise the recycled row's tag already holds its
        // ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            // 获得ViewHolder对象
            convertView = inflater.inflate(
                    R.layout.activity_msg_list_group, null);
            holder.msg_icon=convertView.findViewById(R.id.msg_icon);
            holder.msg_title=convertView.findViewById(R.id.msg_title);
            holder.msg_con=convertView.findViewById(R.id.msg_con);
            holder.msg_time=convertView.findViewById(R.id.msg_time);
            holder.id_frond=convertView.findViewById(R.id.id_frond);
            holder.homeBadge=convertView.findViewById(R.id.badgeView);
            holder.delete_chx=convertView.findViewById(R.id.delete_chx);

            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder

            holder = (ViewHolder) convertView.getTag();
        }

        //设置图片
        Glide.with(context).load(messages.get(position).getIco()+"").into(holder.msg_icon);

        //是否已读
        if(messages.get(position).getStaus().equals("0")){
            // Status "0" marks an unread message; every branch sets all three colours and the
            // badge so a recycled row never keeps the previous row's styling. A null status throws
            // NullPointerException at the equals call.
            holder.homeBadge.setVisibility(View.VISIBLE);
            holder.msg_title.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.msg_con.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.msg_time.setTextColor(context.getResources().getColor(R.color.text_grey));
        }else{
            holder.homeBadge.setVisibility(View.GONE);
            holder.msg_title.setTextColor(context.getResources().getColor(R.color.ioshui));
            holder.msg_con.setTextColor(context.getResources().getColor(R.color.ioshui));
            holder.msg_time.setTextColor(context.getResources().getColor(R.color.ioshui));
        }




        // Both branches set visibility, which resets recycled rows. Only the exact flag "true"
        // checks the box; "TRUE" or "1" leave it unchecked, and a null flag throws.
        if (checkable) {
            holder.delete_chx.setVisibility(View.VISIBLE);
            String  flag= messages.get(position).getFlag();
                if(flag.equals("true")){
                    holder.delete_chx.setChecked(true);
                }else{
                    holder.delete_chx.setChecked(false);
                }

        } else {
            holder.delete_chx.setVisibility(View.GONE);
        }






        //设置标题
        holder.msg_title.setTag(position);
        // Prefixing "" turns a null title or content into the text "null" instead of throwing.
        holder.msg_title.setText(""+messages.get(position).getTitle());
        holder.msg_con.setText(""+messages.get(position).getContent());
        // The time is converted to text and parsed as a long before formatting, so a non-numeric
        // value throws NumberFormatException.
        holder.msg_time.setText(CommonUtils.getDateToString(Long.parseLong(messages.get(position).getTime().toString())));


        return convertView;
    }
    /**
     * Holds the row's child views, found once at inflation and reused while the row is recycled.
     */
    public final class ViewHolder {
        public ImageView msg_icon;
        public TextView msg_title;
        public TextView msg_con;
        public TextView msg_time;
        public RelativeLayout  id_frond;
        public ImageView homeBadge;
        public CheckBox delete_chx;

    }



    public void setItemOnclick(OnItemClickNewGoods itemListener) {
        itemClickListener = itemListener;
    }

    /**
     * Callback shape that carries the clicked position, the clicked view and a badge view.
     */
    public interface OnItemClickNewGoods {
        void ItemOnClick(int position, View v, BadgeView badge);
    }
}
