/*
 * Supplies the rows of a BulletinAdapter from a list of strings. Each getView call takes a root
 * view for lamp_list_item_layout from the base class and writes the string at that position into
 * tv_content.
 */
package com.app.ui.adapter.lamp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.balenc.nc.R;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class LampListAdapter extends BulletinAdapter<String> {


    public LampListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        View view = getRootView(R.layout.lamp_list_item_layout);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(mData.get(position));
        return view;
    }

}
