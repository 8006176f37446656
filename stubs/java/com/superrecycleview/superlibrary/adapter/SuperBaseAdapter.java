/* Stand-in for SuperRecyclerView's SuperBaseAdapter (com.superrecycleview), not served here: a
 * RecyclerView adapter over a list of items, each row inflated from the layout the subclass names
 * and filled by its convert(); header views, item clicks, item-child clicks and grid span sizes.
 * Shown by a SuperRecyclerView, the rows are: the refresh row, the header views, the items, the
 * load-more row. Positions given to the click listeners and taken by getAllData(int), getItem(int)
 * and notifyItem*() are those rows (the first item is 1 + number of headers); convert() and the
 * layout hook get the item's index in the list. Set on a plain RecyclerView, the rows are the
 * items alone. getItemCount() is the number of items. */
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_EXTRA = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final List<View> mHeaders = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;
    private boolean mWrapped;

    public SuperBaseAdapter(Context context) {
        mContext = context;
    }

    /** The layout of the row showing item (at index position of the list); also its view type. */
    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Rows shown before the first item. */
    private int top() {
        return mWrapped ? 1 + mHeaders.size() : 0;
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mData;
    }

    /** The item shown at row position. */
    public T getAllData(int position) {
        return mData.get(position - top());
    }

    public T getItem(int position) {
        return getAllData(position);
    }

    public void addHeaderView(View header) {
        addHeaderView(header, mHeaders.size());
    }

    /** Puts header at index among the headers, or last when there are fewer. */
    public void addHeaderView(View header, int index) {
        mHeaders.add(Math.min(index, mHeaders.size()), header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        mHeaders.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
    }

    /** For SuperRecyclerView: this adapter's rows between refreshRow and loadMoreRow. */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrap(View refreshRow, View loadMoreRow) {
        mWrapped = true;
        final Rows rows = new Rows(refreshRow, loadMoreRow);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rows.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                rows.notifyDataSetChanged();
            }
        });
        return rows;
    }

    /** For SuperRecyclerView: the refresh, header and load-more rows take a whole grid line. */
    public GridLayoutManager.SpanSizeLookup spanSizes(final GridLayoutManager manager) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = position - top();
                if (index < 0 || index >= mData.size()) {
                    return manager.getSpanCount();
                }
                return mSpanSizeLookup != null ? mSpanSizeLookup.getSpanSize(manager, position) : 1;
            }
        };
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View mRefreshRow;
        private final View mLoadMoreRow;

        Rows(View refreshRow, View loadMoreRow) {
            mRefreshRow = refreshRow;
            mLoadMoreRow = loadMoreRow;
        }

        private View extraView(int position) {
            if (position == 0) {
                return mRefreshRow;
            }
            return position <= mHeaders.size() ? mHeaders.get(position - 1) : mLoadMoreRow;
        }

        @Override
        public int getItemCount() {
            return mData.size() + mHeaders.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - top();
            return index < 0 || index >= mData.size() ? TYPE_EXTRA : SuperBaseAdapter.this.getItemViewType(index);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_EXTRA) {
                return SuperBaseAdapter.this.onCreateViewHolder(parent, viewType);
            }
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(box) {
            };
        }

        /** Refresh, header and load-more views move into the row box that shows them. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BaseViewHolder) {
                SuperBaseAdapter.this.onBindViewHolder((BaseViewHolder) holder, position - top());
                return;
            }
            FrameLayout box = (FrameLayout) holder.itemView;
            View view = extraView(position);
            if (view.getParent() != box) {
                box.removeAllViews();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                box.addView(view);
            }
        }
    }

    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder mHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(SuperBaseAdapter.this, v, mHolder.getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager layoutManager, int position);
    }
}
