package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/* Stand-in for the Yuwan task-wall SDK (com.component.dly), not served here: its web page of
   third-party tasks. The SDK is Kotlin, so open() sits on a Companion object. With no task service
   to load, the page is a plain activity showing its title. */
public class YwSDK_WebActivity extends Activity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务大厅");
        TextView title = new TextView(this);
        title.setText("任务大厅");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }

    public static final class Companion {
        private Companion() {
        }

        public void open(Activity activity) {
            activity.startActivity(new Intent(activity, YwSDK_WebActivity.class));
        }
    }
}
