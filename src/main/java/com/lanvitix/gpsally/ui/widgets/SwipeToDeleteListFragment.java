package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvitix.gpsally.R;

import java.util.ArrayList;

/**
 * Base of the list screens whose rows are deleted by swiping them away (favourite places, saved
 * routes, offline maps, live-track followers, zones).
 *
 * The list is a RecyclerView fed from dataArray through updateList. A row's cell comes from
 * onCreateViewHolder and shows its item through setCellContent; a tap on a row calls
 * onItemSelected. Swiping a row to the left slides the cell's foreground view off and calls
 * onDeleteSelected with an OnDeleteConfirmedInterface. The subclass asks the user (and the
 * server) and answers through it: true removes the row, false puts it back. Answering more than
 * once is harmless.
 *
 * The view comes from layoutId(), or, for 0, a pull-to-refresh list built in code. The first
 * RecyclerView and SwipeRefreshLayout in it become listView and pullToRefresh, and a view with id
 * no_list_view becomes noListView, shown while the list is empty. A subclass may build its own
 * view in onCreateView instead; it then sets listView (and pullToRefresh, noListView) itself.
 *
 * While footerCellClickListener() returns a listener, one more row follows the items: a cell from
 * onCreateViewHolder showing setBottomViewContent, not swipeable, with that click listener.
 */
public abstract class SwipeToDeleteListFragment<VH extends SwipeToDeleteListFragment.SwipeToDeleteViewHolder<?>, T> extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * What a subclass calls once it knows whether a swiped row's item was deleted.
     */
    public interface OnDeleteConfirmedInterface {
        void onDeleteConfirmed(boolean deleted);
    }

    /**
     * A list row. foreground is the part that slides away on a swipe (the whole row unless the
     * subclass names a child); bottomView is the part setBottomViewContent shows in the footer
     * row.
     */
    public abstract static class SwipeToDeleteViewHolder<T> extends RecyclerView.ViewHolder {
        public View foreground;
        public View bottomView;

        public SwipeToDeleteViewHolder(View itemView) {
            super(itemView);
            foreground = itemView;
        }

        public abstract void setCellContent(T item);

        /**
         * Turns the cell into the footer row. Cells without a footer look keep this no-op.
         */
        public void setBottomViewContent() {
        }
    }

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    protected RecyclerView listView;
    protected SwipeRefreshLayout pullToRefresh;
    protected View noListView;
    protected ArrayList<T> dataArray = new ArrayList<>();

    private SwipeAdapter adapter;
    private RecyclerView attachedList;
    private boolean footerShown = false;

    public SwipeToDeleteListFragment() {
    }

    /**
     * Cell for one row. viewType is 0 for item rows and 1 for the footer row.
     */
    public abstract SwipeToDeleteViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onItemSelected(T item);

    /**
     * The row of item was swiped away. Answer through deleteConfirmedInterface.
     */
    public abstract void onDeleteSelected(T item, OnDeleteConfirmedInterface deleteConfirmedInterface);

    /**
     * Layout of this screen; 0 builds a pull-to-refresh list in code.
     */
    protected int layoutId() {
        return 0;
    }

    /**
     * Click listener of the footer row, or null for no footer row. By default the footer row
     * stands in for an empty list on screens without a no_list_view, and does nothing when
     * tapped.
     */
    protected View.OnClickListener footerCellClickListener() {
        if (dataArray.isEmpty() && noListView == null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        int layout = layoutId();
        if (layout != 0) {
            root = inflater.inflate(layout, container, false);
        } else {
            root = buildDefaultView(inflater.getContext());
        }
        listView = findFirst(root, RecyclerView.class);
        pullToRefresh = findFirst(root, SwipeRefreshLayout.class);
        if (pullToRefresh != null) {
            pullToRefresh.setOnRefreshListener(this);
        }
        View emptyView = root.findViewById(R.id.no_list_view);
        if (emptyView != null) {
            noListView = emptyView;
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listView == null) {
            listView = findFirst(view, RecyclerView.class);
        }
        attachList();
        footerShown = footerCellClickListener() != null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    /**
     * Shows items as the list's rows. The list itself is kept, not copied, so later changes a
     * subclass makes to it (then calling notifyDataSetChanged) show too.
     */
    public void updateList(ArrayList<T> dataArray) {
        this.dataArray = dataArray != null ? dataArray : new ArrayList<T>();
        attachList();
        footerShown = footerCellClickListener() != null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void attachList() {
        if (listView == null || listView == attachedList) {
            return;
        }
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        }
        adapter = new SwipeAdapter();
        listView.setAdapter(adapter);
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(listView);
        attachedList = listView;
    }

    private void updateEmptyView() {
        if (noListView != null) {
            noListView.setVisibility(dataArray.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private static View buildDefaultView(Context context) {
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(context);
        refresh.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        refresh.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refresh;
    }

    /**
     * The view itself or its first descendant (depth first) of the given type, or null.
     */
    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View foregroundOf(RecyclerView.ViewHolder holder) {
        if (holder instanceof SwipeToDeleteViewHolder) {
            View foreground = ((SwipeToDeleteViewHolder<?>) holder).foreground;
            if (foreground != null) {
                return foreground;
            }
        }
        return holder.itemView;
    }

    /**
     * Stands in for a cell when onCreateViewHolder gives none (e.g. while detached); it shows
     * nothing.
     */
    private static final class EmptyHolder extends SwipeToDeleteViewHolder<Object> {
        EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setCellContent(Object item) {
        }
    }

    private final class SwipeAdapter extends RecyclerView.Adapter<SwipeToDeleteViewHolder<?>> {

        @Override
        public int getItemCount() {
            return dataArray.size() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < dataArray.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOTER;
        }

        @Override
        public SwipeToDeleteViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
            SwipeToDeleteViewHolder<?> holder = SwipeToDeleteListFragment.this.onCreateViewHolder(parent, viewType);
            if (holder == null) {
                holder = new EmptyHolder(new Space(parent.getContext()));
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final SwipeToDeleteViewHolder<?> holder, int position) {
            if (holder instanceof EmptyHolder) {
                return;
            }
            // A recycled cell may still be slid away from an earlier swipe.
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundOf(holder));

            if (position >= dataArray.size()) {
                holder.setBottomViewContent();
                View.OnClickListener footerListener = footerCellClickListener();
                holder.itemView.setOnClickListener(footerListener);
                holder.itemView.setClickable(footerListener != null);
                return;
            }

            ((SwipeToDeleteViewHolder<T>) holder).setCellContent(dataArray.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION && current < dataArray.size()) {
                        onItemSelected(dataArray.get(current));
                    }
                }
            });
        }
    }

    private final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final Paint backgroundPaint = new Paint();
        private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT);
            backgroundPaint.setColor(0xFFD32F2F);
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            if (viewHolder instanceof EmptyHolder || position == RecyclerView.NO_POSITION || position >= dataArray.size()) {
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= dataArray.size()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            T item = dataArray.get(position);
            onDeleteSelected(item, new DeleteConfirmation(item));
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                getDefaultUIUtil().onSelected(foregroundOf(viewHolder));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            getDefaultUIUtil().clearView(foregroundOf(viewHolder));
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View foreground = foregroundOf(viewHolder);
            // A cell that slides only a child has its own background behind it; a cell that
            // slides as a whole gets a red "Delete" strip drawn in the gap it leaves.
            if (foreground == viewHolder.itemView && dX < 0) {
                View row = viewHolder.itemView;
                float left = row.getRight() + dX;
                c.drawRect(left, row.getTop(), row.getRight(), row.getBottom(), backgroundPaint);
                float textSize = Math.min(row.getHeight() / 3f, 16 * row.getResources().getDisplayMetrics().scaledDensity);
                labelPaint.setTextSize(textSize);
                float margin = 16 * row.getResources().getDisplayMetrics().density;
                float baseline = row.getTop() + row.getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
                c.save();
                c.clipRect(left, row.getTop(), row.getRight(), row.getBottom());
                c.drawText(row.getResources().getString(R.string.Delete), row.getRight() - margin, baseline, labelPaint);
                c.restore();
            }
            getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * The answer for one swiped item. It finds the item again when called, so rows that moved
     * meanwhile (or an item the subclass already took out of dataArray) are handled.
     */
    private final class DeleteConfirmation implements OnDeleteConfirmedInterface {
        private final T item;

        DeleteConfirmation(T item) {
            this.item = item;
        }

        @Override
        public void onDeleteConfirmed(final boolean deleted) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        apply(deleted);
                    }
                });
                return;
            }
            apply(deleted);
        }

        private void apply(boolean deleted) {
            if (adapter == null) {
                return;
            }
            int index = dataArray.indexOf(item);
            if (!deleted) {
                // Slides the row back in.
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                } else {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            if (index >= 0) {
                boolean footerBefore = footerShown;
                dataArray.remove(index);
                adapter.notifyItemRemoved(index);
                footerShown = footerCellClickListener() != null;
                if (footerShown && !footerBefore) {
                    adapter.notifyItemInserted(dataArray.size());
                } else if (!footerShown && footerBefore) {
                    adapter.notifyItemRemoved(dataArray.size());
                }
            } else {
                footerShown = footerCellClickListener() != null;
                adapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }
    }
}
