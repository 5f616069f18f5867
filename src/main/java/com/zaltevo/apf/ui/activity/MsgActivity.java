/*
 * Loads the message list from the path stored in Sp and shows it through ExpanListViewAdapter. The
 * same list object backs both the adapter and the click handler, so changing a row and then
 * calling notifyDataSetChanged redraws it. Each click writes the whole list back to the file.
 */
package com.zaltevo.apf.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltevo.apf.R;
import com.zaltevo.apf.base.BaseActivity;
import com.zaltevo.apf.base.Sp;
import com.zaltevo.apf.model.MsgBean;
import com.zaltevo.apf.ui.adapter.ExpanListViewAdapter;
import com.zaltevo.apf.utils.FileUtils;

import java.util.List;

/**
 * 消息列表：当前登录用户的消息文件，点击一条即标记为已读
 */
public class MsgActivity extends BaseActivity {
    private ListView listView;
    private ExpanListViewAdapter adapter;
    private List<MsgBean> list;
    /**
     * Read once in onCreate, so every write goes to the file that was read, even if the stored
     * path changes later.
     */
    private String msgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg);

        initTitleBar(getResources().getString(R.string.msg_title));

        // The signed-in user's message file, as LoginActivity fills it.
        msgPath = Sp.getInstance().getMsgPath();
        list = FileUtils.readMsgList(msgPath);

        listView = findViewById(R.id.msg_list);
        adapter = new ExpanListViewAdapter(this, list, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 标记为已读并写回消息文件
                list.get(position).setStaus("1");
                FileUtils.writeMsgList(msgPath, list);
                // Needed because the adapter shares this list; without it, the clicked row would
                // keep its old look until it is redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
