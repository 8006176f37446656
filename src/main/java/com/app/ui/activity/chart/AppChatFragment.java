/*
 * Chat fragment whose extend menu holds only two items, pick a picture and take a photo, each
 * built from the same index of four parallel arrays.
 */
package com.app.ui.activity.chart;

import com.balenc.nc.R;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

public class AppChatFragment extends ChatFragment {

  protected int[] itemStrings1 = {R.string.attach_picture, R.string.attach_take_pic};
  protected int[] itemdrawables1 = {R.drawable.hd_chat_image_selector, R.drawable.hd_chat_takepic_selector};
  protected int[] itemIds1 = {2, 1};
  protected int[] itemResIds1 = {R.id.chat_menu_pic,R.id.chat_menu_take_pic};

  @Override protected void registerExtendMenuItem() {

    // The arrays are read by one shared index, so they must keep the same length and order; item 0
    // is registered with id 2, item 1 with id 1.
    for (int i = 0; i < itemStrings1.length; i++) {
      inputMenu.registerExtendMenuItem(itemStrings1[i], itemdrawables1[i],
          itemIds1[i], itemResIds1[i], extendMenuItemClickListener);
    }
  }
}
