package com.hyphenate.helpdesk.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/* Stand-in for the Easemob helpdesk SDK (com.hyphenate), not served here: the customer-service chat
   screen that the app's AppChatFragment extends. With no chat server it is a plain screen built in
   code: the list of messages sent, a row of extra menu items (registered by the subclass in
   registerExtendMenuItem) and a text box with a send button. A sent text, or a tapped menu item,
   goes into the list. */
public class ChatFragment extends Fragment {
    protected InputMenu inputMenu;
    protected ExtendMenuItemClickListener extendMenuItemClickListener;
    private ArrayAdapter<String> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments are read, so the customer-service number passed in the intent goes unused,
        // where the library's fragment opens a conversation with it.
        Context context = requireContext();
        messages = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(messages);
        extendMenuItemClickListener = (itemId, view) -> messages.add("我：[" + ((Button) view).getText() + "]");
        inputMenu = new InputMenu(context);
        registerExtendMenuItem();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu);
        return root;
    }

    /** Subclasses add their extra menu items here, through inputMenu. */
    protected void registerExtendMenuItem() {
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /** The input area: a row of extra menu items above the text box and send button. */
    public class InputMenu extends LinearLayout {
        private final LinearLayout items;

        InputMenu(Context context) {
            super(context);
            setOrientation(VERTICAL);
            items = new LinearLayout(context);
            addView(items);
            EditText text = new EditText(context);
            text.setHint("请输入消息");
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(v -> {
                if (text.length() > 0) {
                    messages.add("我：" + text.getText());
                    text.setText("");
                }
            });
            LinearLayout row = new LinearLayout(context);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(send);
            addView(row);
        }

        public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, int resId, ExtendMenuItemClickListener listener) {
            Button item = new Button(getContext());
            item.setId(resId);
            item.setText(nameRes);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(v -> listener.onClick(itemId, v));
            items.addView(item);
        }
    }
}
