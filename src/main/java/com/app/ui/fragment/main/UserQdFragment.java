/*
 * Shows the daily task screen by posting one signed request with the stored token and filling the
 * inflated layout from the reply. The first request starts from initView, and onResume repeats it
 * on every later return to the fragment. The task list fills a column of text rows and one
 * progress bar that counts finished tasks. The works list shows up to five counter rows, each with
 * a "done/total" label whose done part is coloured and a progress bar scaled to the total.
 */
package com.app.ui.fragment.main;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.bean.user.TaskBean;
import com.app.bean.user.UserInfoRequest;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.balenc.nc.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserQdFragment extends BaseFragment<String> implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void initView() {
        // Passes the 500 and 1080 proportion along with the current screen width, so the image
        // height follows the device width instead of a fixed size.
        AppConfig.setViewLayoutViewHeight(convertView.findViewById(R.id.img), 500, 1080, AppConfig.getScreenWidth() );
        // The first load happens here because initData is empty; onResume skips its first call so
        // this request is not sent twice.
        emptyLayoutClick();

        // When the stored init flag is 1 the ksp row starts hidden, but setNum makes it visible
        // again if a work of type 2 arrives.
        if(SharedPreferencesUtil.getInstance().getInit()==1)
        {
            findView(R.id.ksp).setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void emptyLayoutClick() {
        requestData();
    }

    //请求服务器
    @Override
    protected void requestData() {
        // The token saved in preferences goes into the userid field, and the request is signed
        // only after that field is filled in.
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        userInfoRequest.setUserid(SharedPreferencesUtil.getInstance().getToken());
        userInfoRequest.setSign();
        // Tagging with this fragment instance groups the request under this screen in OkGo.
        PostRequest postRequest = OkGo.post("https://api.example/App/Index/task").tag(this).upJson(Convert.toJson(userInfoRequest));
        postRequest.execute(new StringResponeListener()
        {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a reply whose IsSuccess is true changes the screen; any other reply leaves
                // the views as they were and shows no error.
                final TaskBean taskBean = Convert.fromJson(s, TaskBean.class);
                if (taskBean.IsSuccess()) {
                    // A missing remark view means the layout is not available any more, so the
                    // reply is dropped before any cast or update.
                    if(findView(R.id.remark_id)==null)
                        return;
                    // Tasks are filled first, then the works counters, and the remark text is set
                    // last.
                    setTextData(taskBean.getBody().getTask());
                    setNum(taskBean.getBody().getWorks());
                    ((TextView) findView(R.id.remark_id)).setText(taskBean.getBody().getDesc());
                }

            }
        });
    }

    /**
     * Pairs the i-th child of txt_root with the i-th task, so the loop bound is the number of
     * rows, not the list size, and the list needs at least that many entries. Tasks with state 1
     * are counted and the count becomes the progress of progress_id; for example, seven rows with
     * states 1,1,0,0,0,0,0 give progress 2. A null sek_bt_root stops the method before any row is
     * touched.
     */
    private void setTextData(List<TaskBean.task> taskBeans){
        int num = 0;
        LinearLayout txtRoot = findView(R.id.txt_root);
        LinearLayout sekBtRoot = findView(R.id.sek_bt_root);
        if(sekBtRoot==null)
            return;
        for(int i=0;i<txtRoot.getChildCount();i++){
            // Each row is a LinearLayout whose first child is another LinearLayout, and the label
            // is that inner layout's second child.
            TextView t1 = (TextView) ((LinearLayout)((LinearLayout)txtRoot.getChildAt(i)).getChildAt(0)).getChildAt(1);
            TextView t2 =(TextView)  ((LinearLayout)sekBtRoot.getChildAt(i)).getChildAt(0);
                if(taskBeans.get(i).getState()==1){
                    num++;
                }
            t1.setText(taskBeans.get(i).getFoods());
        }
        ((ProgressBar)findView(R.id.progress_id)).setProgress(num);
    }

    /**
     * Each work's type picks one fixed row: 1 uses root1/t1/progress1_id, 2 uses
     * ksp/t2/progress2_id, 3 uses root3/t3/progress3_id, 4 uses root2/t4/progress4_id, and 5 uses
     * root4/t5/progress5_id; any other type is skipped. The type and both counts arrive as strings
     * and go through Integer.valueOf, so a value that is not a number throws
     * NumberFormatException. If two works share a type, the later one overwrites the row.
     */
    private void setNum(List<TaskBean.works> works){
        for (int i=0;i<works.size();i++){
            int type = Integer.valueOf(works.get(i).getType());
                // idx is the length of the done count as text, so the coloured span covers exactly
                // that prefix: snums "3" and nums "10" give "3/10", and only the "3" is coloured.
                int idx = works.get(i).getSnums().length();
            // The row is made visible before it is filled, so a type that never appears keeps
            // whatever visibility the layout gives it.
            if(type==1){
                findView(R.id.root1).setVisibility(View.VISIBLE);
                String str = String.format("%s/%s",works.get(i).getSnums(),works.get(i).getNums());
                SpannableString spanString = new SpannableString(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74E32"));
                spanString.setSpan(redSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findView(R.id.t1)).setText(spanString);
                ((ProgressBar)findView(R.id.progress1_id)).setMax(Integer.valueOf(works.get(i).getNums()));
                ((ProgressBar)findView(R.id.progress1_id)).setProgress(Integer.valueOf(works.get(i).getSnums()));
            }else if(type==2){
                findView(R.id.ksp).setVisibility(View.VISIBLE);
                String str = String.format("%s/%s",works.get(i).getSnums(),works.get(i).getNums());
                SpannableString spanString = new SpannableString(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74E32"));
                spanString.setSpan(redSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findView(R.id.t2)).setText(spanString);
                ((ProgressBar)findView(R.id.progress2_id)).setMax(Integer.valueOf(works.get(i).getNums()));
                ((ProgressBar)findView(R.id.progress2_id)).setProgress(Integer.valueOf(works.get(i).getSnums()));
            }else if(type==3){
                findView(R.id.root3).setVisibility(View.VISIBLE);
                String str = String.format("%s/%s",works.get(i).getSnums(),works.get(i).getNums());
                SpannableString spanString = new SpannableString(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74E32"));
                spanString.setSpan(redSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findView(R.id.t3)).setText(spanString);
                ((ProgressBar)findView(R.id.progress3_id)).setMax(Integer.valueOf(works.get(i).getNums()));
                ((ProgressBar)findView(R.id.progress3_id)).setProgress(Integer.valueOf(works.get(i).getSnums()));
            }else if(type==4){
                findView(R.id.root2).setVisibility(View.VISIBLE);
                String str = String.format("%s/%s",works.get(i).getSnums(),works.get(i).getNums());
                SpannableString spanString = new SpannableString(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74E32"));
                spanString.setSpan(redSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findView(R.id.t4)).setText(spanString);
                ((ProgressBar)findView(R.id.progress4_id)).setMax(Integer.valueOf(works.get(i).getNums()));
                ((ProgressBar)findView(R.id.progress4_id)).setProgress(Integer.valueOf(works.get(i).getSnums()));
            }else if(type==5){
                findView(R.id.root4).setVisibility(View.VISIBLE);
                String str = String.format("%s/%s",works.get(i).getSnums(),works.get(i).getNums());
                SpannableString spanString = new SpannableString(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F74E32"));
                spanString.setSpan(redSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findView(R.id.t5)).setText(spanString);
                ((ProgressBar)findView(R.id.progress5_id)).setMax(Integer.valueOf(works.get(i).getNums()));
                ((ProgressBar)findView(R.id.progress5_id)).setProgress(Integer.valueOf(works.get(i).getSnums()));
            }
        }
    }

    /**
     * Stays false until the first onResume, which comes right after initView has already sent the
     * first request.
     */
    private boolean isFirst = false;
    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first one fetch again, so returning to this screen refreshes the
        // counters.
        if(isFirst){
            emptyLayoutClick();
        }
        isFirst =true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.day_qd_main_layout;
    }


}
