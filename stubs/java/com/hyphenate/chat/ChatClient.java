package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashSet;
import java.util.Set;

/* Stand-in for the Easemob helpdesk SDK (com.hyphenate), not served here: the customer-service
   client. With no chat server, accounts live in this process: register adds a user name or answers
   203 (user already exists) as the server does, and login always succeeds. Callbacks come on the
   main looper. */
public class ChatClient {
    private static final int USER_ALREADY_EXIST = 203;
    private static final ChatClient INSTANCE = new ChatClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> users = new HashSet<>();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void register(String user, String password, Callback callback) {
        boolean added = users.add(user);
        main.post(() -> {
            if (added) {
                callback.onSuccess();
            } else {
                callback.onError(USER_ALREADY_EXIST, "user already exist");
            }
        });
    }

    /**
     * Neither the name nor the password is checked, not even whether the name was registered,
     * unlike the real server.
     */
    public void login(String user, String password, Callback callback) {
        main.post(callback::onSuccess);
    }
}
