/*
 * Binds goods items into shop_list_item_layout cells laid out two per row. Each cell gets an
 * image, the goods name, the shop name and a sales line. It also gets three prices derived from
 * amounts in hundredths, a feed gift line, and side margins chosen by position parity.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.utils.AppConfig;
import com.balenc.nc.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShopListAdapter extends SuperBaseAdapter<ShopListItemBean.ShopListItemBody> {

    public ShopListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, ShopListItemBean.ShopListItemBody item) {
        return R.layout.shop_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListItemBean.ShopListItemBody item, int position) {
        ImageView face = holder.getView(R.id.face);
        // The image width is half of the screen width less space_12 on each side. With a 1080 px
        // screen and a 36 px space_12 this is (1080 - 72) / 2 = 504, passed with the pair 100,
        // 100.
        AppConfig.setViewLayoutViewHeight(face, 100, 100, (int) (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_12) * 2) / 2);
        ThisAppApplication.loadImage(item.getGoods_image_url(), face);
        holder.setText(R.id.title, item.getGoods_name());//标题
        holder.setText(R.id.shop_name, item.getMall_name());//店铺名
        holder.setText(R.id.ys, "已售" + item.getSales_tip());//销售
        // Amounts arrive in hundredths, so a coupon of 300 and a group price of 1990 become 3.0
        // and 19.9. The price view then reads 16.90元, while the coupon and original price pass
        // through AppConfig.formatStringZero.
        float cPrice = item.getCoupon_discount() / 100f;
        float gPrice = item.getMin_group_price() / 100f;
        holder.setText(R.id.hprice, AppConfig.formatStringZero(cPrice + "") + "元");
        holder.setText(R.id.price, String.format("%.2f", (gPrice - cPrice)) + "元");
        holder.setText(R.id.nprice, AppConfig.formatStringZero(gPrice + "") + "元");
        holder.setText(R.id.status, "赠送" + item.getFoods() + "g饲料");//赠送X g饲料

        LinearLayout view = holder.getView(R.id.video_grid_root_id);
        // Even positions get space_8 on the left and space_4 on the right, and odd ones the
        // reverse. With two cells per row, the outer edges get space_8 and the middle gap is two
        // space_4.
        if (position % 2 == 0) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        } else {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4);
        }
        TextView originalPrice = holder.getView(R.id.nprice);
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
        // original price is drawn struck out.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }
}
