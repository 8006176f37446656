package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

/* Stand-in for the Easemob helpdesk SDK (com.hyphenate), not served here: builds the intent that
   opens the app's chat screen, carrying the customer-service number as the extra
   EXTRA_SERVICE_IM_NUMBER. */
public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";

    private final Context context;
    private Class<?> target;
    private String imNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> target) {
        this.target = target;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String imNumber) {
        this.imNumber = imNumber;
        return this;
    }

    public Intent build() {
        return new Intent(context, target).putExtra(EXTRA_SERVICE_IM_NUMBER, imNumber);
    }
}
