/*
 * Fetches one summary from the server when the screen is created and fills fixed text views, a
 * progress bar and a list of rate rows from it. requestData posts the user's token with a
 * signature. The success callback stores the parsed ZzjResponeBean in mZzjResponeBean, which click
 * later reads to show explanation dialogs. Until that response arrives, the three info buttons do
 * nothing.
 */
package com.app.ui.activity.zzj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ThisAppApplication;
import com.app.bean.zzj.ZzjRequestBean;
import com.app.bean.zzj.ZzjResponeBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZzjMainActivity extends BaseActivity<String> {

    /**
     * Null until the first response is parsed; the request callback writes it and the click
     * handler reads it.
     */
    private ZzjResponeBean mZzjResponeBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    public void click(View v) {
        // Handled ids still fall through to super.click below, so the base handling runs for every
        // tap.
        switch (v.getId()) {
            case R.id.click_sy_id:
                startMyActivity(ZzjSyListActivity.class);
                break;
            case R.id.click1:
                if (mZzjResponeBean != null)
                    showDialog(mZzjResponeBean.getBody().getVideo_msg());
                break;
            case R.id.click2:
                if (mZzjResponeBean != null)
                    showDialog(mZzjResponeBean.getBody().getChicken_msg());
                break;
            case R.id.click3:
                if (mZzjResponeBean != null)
                    showDialog(mZzjResponeBean.getBody().getSeparate_msg());
                break;
        }
        super.click(v);
    }

    /**
     * A plain modal with a single dismiss button and no listener; its text comes straight from the
     * response body.
     */
    private void showDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("说明");
        builder.setMessage(text);
        builder.setNegativeButton("确定", null);
        builder.create().show();
    }

    @Override
    protected void requestData() {

        ZzjRequestBean zzjRequestBean = new ZzjRequestBean();
        // The stored token is sent as the userid field, and setSign is called only once that field
        // is filled.
        zzjRequestBean.setUserid(SharedPreferencesUtil.getInstance().getToken());
        zzjRequestBean.setSign();
        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGo.post("https://api.example/App/Index/chicken").tag(this).upJson(Convert.toJson(zzjRequestBean)).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String response, Call call, Response res) {
                // Both callbacks dismiss the custom progress dialog, so it closes on success and
                // on error alike.
                dissmisCustomProgressDialog();
                // The field is assigned even when IsSuccess is false, but the views below are
                // filled only on success.
                mZzjResponeBean = Convert.fromJson(response, ZzjResponeBean.class);
                // On success the fields are filled, then per is getPer_lv times 100, truncated to
                // an int. For example, '0.356' gives 35, which is shown on the bar and as 35% in
                // the remark. A non-numeric value makes Float.valueOf throw.
                if (mZzjResponeBean.IsSuccess()) {
                    //详情
                    ((TextView) findView(R.id.htext1)).setText(mZzjResponeBean.getBody().getDevote_msg());
                    ((TextView) findView(R.id.htext)).setText(mZzjResponeBean.getBody().getWhatchicken());
                    ((TextView) findView(R.id.wtext)).setText(mZzjResponeBean.getBody().getHchicken());
                    ((TextView) findViewById(R.id.left_txt_id)).setText(mZzjResponeBean.getBody().getYesday_money());
                    ((TextView) findViewById(R.id.right_txt_id)).setText(mZzjResponeBean.getBody().getMy_money());
                    ((TextView) findViewById(R.id.right1_txt_id)).setText(mZzjResponeBean.getBody().getTotal_money());
                    ((TextView) findViewById(R.id.txt1_id)).setText(mZzjResponeBean.getBody().getAll_nums());
                    ((TextView) findViewById(R.id.txt2_id)).setText(mZzjResponeBean.getBody().getToday_nums());
                    ((TextView) findViewById(R.id.txt3_id)).setText(mZzjResponeBean.getBody().getWait_nums());
                    ((TextView) findViewById(R.id.right2_txt_id)).setText(mZzjResponeBean.getBody().getYesday_devote());
                    ((TextView) findViewById(R.id.right5_txt_id)).setText(mZzjResponeBean.getBody().getToday_devote());
                    ((TextView) findViewById(R.id.txt4_id)).setText(mZzjResponeBean.getBody().getDevote_money());
                    ((TextView) findViewById(R.id.txt5_id)).setText(mZzjResponeBean.getBody().getDevote_status());
                    ((TextView) findViewById(R.id.txt6_id)).setText(mZzjResponeBean.getBody().getDevote_lv());
                    // The avatar comes from the locally saved user face, not from this response.
                    ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), findViewById(R.id.face));
                    //进度
                    int per = (int) (Float.valueOf(mZzjResponeBean.getBody().getPer_lv()) * 100);
                    ((ProgressBar) findView(R.id.progress_id)).setProgress(per);
                    //备注
                    ((TextView) findView(R.id.remark)).setText("已完成" + per + "%，达100%必得霸王鸡");
                    //加载数据
                    addItem(mZzjResponeBean.getBody().getRate());
                }

            }

            // On error, mZzjResponeBean keeps its previous value, which is null on the first load.
            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmisCustomProgressDialog();
                super.onError(call, response, e);
            }
        });
        super.requestData();
    }

    /**
     * Inflates one row per rate into item_root_id. For example, getRate 'A' with getLv '5' gives
     * row texts 'A' and '5%'. Because the parent passed to inflate is null, the inflater does not
     * apply the row root's layout parameters. An empty list adds nothing.
     */
    private void addItem(List<ZzjResponeBean.rate> rates) {
        LinearLayout rootId = findView(R.id.item_root_id);
        for (int i = 0; i < rates.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.zcj_main_item_layout, null);
            ((TextView) view.findViewById(R.id.txt1)).setText(rates.get(i).getRate());
            ((TextView) view.findViewById(R.id.txt2)).setText(rates.get(i).getLv() + "%");
            rootId.addView(view);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.zcj_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的霸王鸡";
    }
}
