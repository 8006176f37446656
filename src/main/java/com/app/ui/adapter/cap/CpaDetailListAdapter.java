/*
 * Binds each step of a CPA task to one row and reflects the claim state in which inputs show.
 * setIsroute and setStatue (or setVisablePic) set adapter-wide flags and redraw every row. convert
 * then decides per step, from task_rc_pic and task_rc_mobile, whether the screenshot and phone
 * fields appear. Taps on the example picture, the screenshot and the mini-program button go
 * through the base adapter's child-click listener. The typed phone number is written back into the
 * row's item by a watcher attached once per view holder. The row's tag ties that watcher to the
 * item currently bound.
 */
package com.app.ui.adapter.cap;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.cpa.CpaListTaskListBeean;
import com.app.utils.StringUtil;
import com.balenc.nc.R;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * The steps of a CPA task: title, description and example picture (img1, tapped to enlarge), and
 * while the task is claimed the inputs the step asks for: a screenshot (select_img, tapped to
 * pick one) and a phone number, typed straight into the step. The first step offers the
 * mini-program (xcx_click) when the task runs through one.
 */
public class CpaDetailListAdapter extends SuperBaseAdapter<CpaListTaskListBeean> {

    /**
     * True only when setIsroute received 1; the first row then shows the mini-program button.
     */
    private boolean mRoute;
    /** The answers already given (screenshot, phone) are shown. */
    private boolean mShowGiven;
    /** The step's inputs can be filled in (the task is claimed). */
    private boolean mEditable;

    public CpaDetailListAdapter(Context context) {
        super(context);
    }

    /** 1 when the task is done in a WeChat mini-program. */
    public void setIsroute(Integer isroute) {
        // A null isroute counts as not a mini-program task; the comparison with 1 unboxes only
        // after the null check.
        mRoute = isroute != null && isroute == 1;
        notifyDataSetChanged();
    }

    /** The user's state on the task: 1 claimed, 2 submitted, -1 rejected, other not claimed. */
    public void setStatue(int status) {
        // Example: status 2 or -1 gives showGiven true and editable false, so given answers show
        // read-only. Status 1 gives editable true. Status 0 turns both off, hiding the inputs.
        setVisablePic(status == 2 || status == -1, status == 1);
    }

    /** showGiven: show the screenshot and phone already given; editable: let them be filled in. */
    public void setVisablePic(boolean showGiven, boolean editable) {
        mShowGiven = showGiven;
        mEditable = editable;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutId(int position, CpaListTaskListBeean item) {
        return R.layout.cpa_detail_list_item_layout;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The watcher is added once, when the holder is created, not in convert, so recycled rows
        // never gather extra watchers.
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        EditText tel = holder.getView(R.id.tel);
        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is the item bound right now. It is null while convert rebinds the row,
                // so text set during binding is never written into an item.
                CpaListTaskListBeean item = (CpaListTaskListBeean) holder.itemView.getTag();
                if (item != null)
                    item.setMobile(s.toString());
            }
        });
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CpaListTaskListBeean item, int position) {
        // Cleared first so that tel.setText below cannot let the watcher copy text into the
        // previous or the new item; the tag is set again at the end.
        holder.itemView.setTag(null);
        // Steps are numbered from 1, so position 0 shows 步骤1. A null title shows as empty.
        holder.setText(R.id.title, "步骤" + (position + 1) + "：" + (item.getTask_title() == null ? "" : item.getTask_title()));
        // When task_qrcode is 1, the QR-code hint is appended and a null desc becomes empty.
        // Otherwise desc is passed on as it is.
        holder.setText(R.id.remark, item.getTask_qrcode() == 1
                ? (item.getTask_desc() == null ? "" : item.getTask_desc()) + "（点开示例图保存二维码，用微信扫码）"
                : item.getTask_desc());

        // The example picture's parent container hides when task_pic is empty, and the enlarge
        // listener is set only when there is a picture.
        boolean hasExample = !StringUtil.isEmptyString(item.getTask_pic());
        ((View) holder.getView(R.id.img1).getParent()).setVisibility(hasExample ? View.VISIBLE : View.GONE);
        if (hasExample) {
            ThisAppApplication.loadImage(item.getTask_pic(), holder.getView(R.id.img1));
            holder.setOnClickListener(R.id.img1, new OnItemChildClickListener());
        }

        // A picture picked on the device (local_pic) takes precedence; an empty local_pic falls
        // back to upload_pic.
        String pic = !StringUtil.isEmptyString(item.getLocal_pic()) ? item.getLocal_pic() : item.getUpload_pic();
        // Shows only for steps that ask for a screenshot (task_rc_pic 1), and then either while
        // editable, or while showing given answers if a picture exists. Example: status 2 with no
        // picture hides it.
        boolean showPic = item.getTask_rc_pic() == 1 && (mEditable || (mShowGiven && !StringUtil.isEmptyString(pic)));
        ((View) holder.getView(R.id.select_img).getParent()).setVisibility(showPic ? View.VISIBLE : View.GONE);
        ImageView select = holder.getView(R.id.select_img);
        // With no picture, any pending Glide load on this recycled view is cleared first, so a
        // late image cannot replace the add icon.
        if (StringUtil.isEmptyString(pic)) {
            Glide.with(select).clear(select);
            select.setImageResource(android.R.drawable.ic_input_add);
            select.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            select.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ThisAppApplication.loadImage(pic, select);
        }
        // Only an editable row reacts to screenshot taps. Otherwise the listener is removed,
        // because a recycled view may still hold one from an editable binding.
        if (mEditable) {
            holder.setOnClickListener(R.id.select_img, new OnItemChildClickListener());
        } else {
            select.setOnClickListener(null);
        }

        // The same rule as the screenshot, applied to task_rc_mobile and the typed number.
        boolean showTel = item.getTask_rc_mobile() == 1 && (mEditable || (mShowGiven && !StringUtil.isEmptyString(item.getMobile())));
        EditText tel = holder.getView(R.id.tel);
        tel.setVisibility(showTel ? View.VISIBLE : View.GONE);
        // Disabled when not editable, so a given number is shown but cannot be changed.
        tel.setEnabled(mEditable);
        // Setting the text fires the watcher, which skips because the tag is still null.
        tel.setText(item.getMobile());

        // The mini-program button appears only on the first step of a route task, though its
        // listener is set on every row, hidden or not.
        holder.setVisible(R.id.xcx_click, mRoute && position == 0);
        holder.setOnClickListener(R.id.xcx_click, new OnItemChildClickListener());
        // Set last, after all text has been set, so the user's later typing writes into this item.
        holder.itemView.setTag(item);
    }
}
