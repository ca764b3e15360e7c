/*
 * Wraps another RecyclerView adapter, adding an optional header row at position 0 and an optional
 * footer row at the end whose binding depends on a load state. Counts, view types and bind
 * positions are shifted around those rows so the inner adapter only sees its own positions.
 */
package com.zaldelia.cntun.ui.widget.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;  //普通Item View
    public static final int TYPE_FOOTER = 2;  //尾部FooterView
    public static final int TYPE_HEADER = 3;

    public static final int LOADING = 1; // 正在加载
    public static final int LOADING_COMPLETE = 2; // 加载完成
    public static final int LOADING_END = 3; // 加载到底
    private RecyclerView.Adapter mAdapter;
    private boolean mHeaderVisibility = false;
    private boolean mFooterVisibility = false;


    private int mLoadState = LOADING_COMPLETE;

    private HeaderViewHolder mHeaderView;
    private FootViewHolder mFooterView;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only when a footer holder is set and shown. The inner
        // adapter's own getItemViewType is never consulted, so it is always asked to create views
        // of TYPE_ITEM.
        if (position == getItemCount() - 1 && mFooterView != null && mFooterVisibility) {
            return TYPE_FOOTER;

        }
        if (position == 0 && mHeaderVisibility) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;//正常
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer return the single holder supplied through the setters rather than
        // building a new one.
        if (viewType == TYPE_HEADER) {
            return mHeaderView;
        } else if (viewType == TYPE_FOOTER) {
            return mFooterView;
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).onBindViewHolder(holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).onBindViewHolder(holder, mLoadState, position);
        } else {
            // Subtracts one for the header row. With a header, five inner items and a footer,
            // positions 1 to 5 bind inner items 0 to 4, and position 6 is the footer.
            if (mHeaderVisibility) {
                mAdapter.onBindViewHolder(holder, position - 1);
            } else {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mFooterView != null && mFooterVisibility) {
            count++;
        }
        if (mHeaderView != null && mHeaderVisibility) {
            count++;
        }
        return mAdapter.getItemCount() + count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid the footer fills the whole row and every other row takes one span. The lookup
        // is only installed if the layout manager is already set when the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Stores the state passed to the footer's bind, such as LOADING or LOADING_END, and refreshes
     * everything so the footer rebinds with it.
     */
    public void setLoadState(int loadState) {
        mLoadState = loadState;
        notifyDataSetChanged();
    }


    public void setShowHeader(boolean isShowHeader) {
        this.mHeaderVisibility = isShowHeader;
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean isShowFooter) {
        this.mFooterVisibility = isShowFooter;
        notifyDataSetChanged();
    }

    /**
     * A non-null holder also switches the header on.
     */
    public void setHeaderView(HeaderViewHolder view) {
        this.mHeaderView = view;
        if (view != null) {
            setShowHeader(true);
        }
    }

    /**
     * A non-null holder also switches the footer on.
     */
    public void setFooterView(FootViewHolder view) {
        this.mFooterView = view;
        if (view != null) {
            setShowFooter(true);
        }
    }


    /**
     * Subclasses render the footer from the load state the wrapper passes into onBindViewHolder.
     */
    public static abstract class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int loadState, int position);
    }

    public static abstract class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }

}
