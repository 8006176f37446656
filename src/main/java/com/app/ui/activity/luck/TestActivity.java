/*
 * Test screen for the lucky panel that needs no server. The first tap starts the panel spinning,
 * and a tap while it is running stops it at a random index.
 */
package com.app.ui.activity.luck;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.app.ui.activity.BaseActivity;
import com.app.ui.view.luckgrid.LuckyMonkeyPanelView;
import com.balenc.nc.R;

import java.util.Random;

public class TestActivity extends BaseActivity<String> {

    private LuckyMonkeyPanelView lucky_panel;
    private Button btn_action;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        lucky_panel = findViewById(R.id.lucky_panel);
        btn_action = findViewById(R.id.btn_action);

        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches between starting a game and stopping the running one.
                if (!lucky_panel.isGameRunning()) {

                    lucky_panel.startGame();
                } else {
                        Random random = new Random();
                        // nextInt(8) gives an index from 0 to 7 inclusive, which is passed
                        // straight to tryToStop.
                        int stay = random.nextInt(8);
                    Log.e("LuckyMonkeyPanelView", "====stay===" + stay);

                    lucky_panel.tryToStop(stay);
                }
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.test;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
