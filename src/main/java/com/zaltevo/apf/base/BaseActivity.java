/*
 * Base class for screens that share the included title bar. initTitleBar finds its views with
 * findViewById, so it must run after setContentView; otherwise R.id.home_title is not found.
 */
package com.zaltevo.apf.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevo.apf.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Sets up the title bar included as R.id.home_title: the back arrow closes the screen, the
     * title shows, the other images are hidden. Returns the right image for a screen that uses it.
     */
    protected ImageView initTitleBar(String title) {
        View titleView = findViewById(R.id.home_title);
        ImageView leftImage = titleView.findViewById(R.id.left_image);
        ImageView titleImage = titleView.findViewById(R.id.title_image);
        ImageView rightImage = titleView.findViewById(R.id.right_image);
        TextView titleName = titleView.findViewById(R.id.title_name);
        leftImage.setBackgroundResource(R.drawable.back);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(title);
        // Returned still hidden; a screen that wants it sets its image, click handler and
        // visibility itself.
        return rightImage;
    }
}
