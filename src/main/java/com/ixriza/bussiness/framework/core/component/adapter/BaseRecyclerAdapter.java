/*
 * Adapts a list of items plus extra header and footer views to a RecyclerView, laying them out as
 * headers first, then items, then footers. The adapter hands view types, holder creation and
 * binding to a HeaderFooterManager. The manager turns an adapter position into a header, footer or
 * item slot, and calls the subclass's createItemViewHolder, getItemType and bindItemViewHolder
 * only for item slots, with the position shifted past the headers. Header and footer views use
 * their own hashCode as view type, so createViewHolder can find the view again from the type
 * alone. Click and long-click listeners set on the adapter are copied into each holder when it is
 * bound.
 */
package com.ixriza.bussiness.framework.core.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter基类，提供header/footer机制，添加/移除/去重机制，点击/长按事件相应机制。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * The operations the adapter forwards for header and footer bookkeeping; every position passed
     * in is a full adapter position, headers included.
     */
    public interface HeaderFooterDelegate<T> {

        BaseViewHolder<T> createViewHolder(ViewGroup parent, int viewType);

        int getItemType(int position);

        void bindViewHolder(BaseViewHolder<T> viewHolder);

        void addHeader(View header);

        void addHeaderAt(int index, View header);

        void removeHeader(View header);

        int getHeaderCount();

        void addFooter(View footer);

        void enableImmediateUpdates();

        void removeFooter(View footer);

        int getFooterCount();
    }

    /**
     * Keeps headers and footers in two ordered lists: header i sits at adapter position i, and
     * footer j sits at headers.size() + items.size() + j.
     */
    protected static final class HeaderFooterManager<T> implements HeaderFooterDelegate<T> {

        private HeaderCallback headerCallback;
        private FooterCallback footerCallback;
        /**
         * When non-null, item slots may get the provider's placeholder holder at creation, and
         * bindViewHolder then skips bindItemViewHolder.
         */
        private PlaceholderProvider<T> placeholderProvider;

        /**
         * Read by dispatchUpdate to choose between notifying the adapter at once and posting the
         * notification to the attached RecyclerView.
         */
        private boolean immediateUpdates = true;

        BaseRecyclerAdapter<T> adapter;
        private ArrayList<View> headers = new ArrayList<>();
        private ArrayList<View> footers = new ArrayList<>();

        HeaderFooterManager(BaseRecyclerAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void enableImmediateUpdates() {
            immediateUpdates = true;
        }

        @Override
        public final BaseViewHolder<T> createViewHolder(ViewGroup parent, int viewType) {
            // The view type is matched against each header's hashCode, then each footer's; a type
            // that matches neither goes to the placeholder provider while it has a placeholder,
            // else to the subclass.
            BaseViewHolder<T> holder = null;
            // 先尝试图头
            for (View header : headers) {
                if (header.hashCode() == viewType) {
                    holder = new BaseViewHolder<>(header);
                    holder.viewKind = BaseViewHolder.VIEW_KIND_HEADER;
                    break;
                }
            }

            // 尝试脚
            if (holder == null) {
                for (View footer : footers) {
                    if (footer.hashCode() == viewType) {
                        holder = new BaseViewHolder<>(footer);
                        holder.viewKind = BaseViewHolder.VIEW_KIND_FOOTER;
                        break;
                    }
                }
            }

            // 尝试占位
            if (null == holder) {
                if (placeholderProvider != null && placeholderProvider.hasPlaceholder()) {
                    holder = placeholderProvider.createPlaceholder();
                } else {
                    holder = adapter.createItemViewHolder(parent, viewType);
                }
            }

            if (null != holder) {
                // Each holder gets a back reference to the adapter so that its click handler can
                // read adapter.items when working out footer offsets.
                holder.adapter = adapter;
            }

            return holder;
        }

        @Override
        public final void bindViewHolder(final BaseViewHolder<T> holder) {
            // Uses the holder's live adapter position, so with 2 headers, 5 items and footers, p=1
            // is header 1, p=4 is item 2 and p=7 is footer 0.
            final int p = holder.getAdapterPosition();

            if (isHeaderPosition(p)) {
                holder.position = p;
                if (null != headerCallback) {
                    holder.headerCallback = headerCallback;
                    holder.setupClickListener();
                }
            } else if (isFooterPosition(p)) {
                // Footer positions count from the first footer: p=8 with getFooterPosition() at 7
                // gives footer 1.
                holder.position = p - getFooterPosition();
                if (null != footerCallback) {
                    holder.footerCallback = footerCallback;
                    holder.setupClickListener();
                }
            } else {
                // Items begin after the headers, so the item index is p minus the header count;
                // getItem returns null for an index outside the list.
                int pos = p - headers.size();
                T item = adapter.getItem(pos);
                holder.position = pos;
                holder.item = item;

                if (null != adapter.onItemClickListener) {
                    holder.itemClickListener = adapter.onItemClickListener;
                    holder.setupClickListener();
                }

                if (null != adapter.onItemLongClickListener) {
                    holder.itemLongClickListener = adapter.onItemLongClickListener;
                    // The long-click listener is made once per holder and reads holder.item when
                    // it fires, so a recycled holder reports the item it was last bound to;
                    // returning false leaves the long click unconsumed.
                    if (null == holder.longClickListener) {
                        holder.longClickListener = new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                holder.itemLongClickListener.onItemLongClick(holder.item);
                                return false;
                            }
                        };
                        holder.itemView.setOnLongClickListener(holder.longClickListener);
                    }
                }

                // With a provider set, the holder still gets its position and item but the
                // subclass bind is not called.
                if (placeholderProvider != null) {
                    return;
                }

                adapter.bindItemViewHolder(holder, pos, item);
            }
        }

        @Override
        public final int getItemType(int position) {
            if (isHeaderPosition(position)) {
                return headers.get(position).hashCode();
            } else if (isFooterPosition(position)) {
                return footers.get(position - getFooterPosition()).hashCode();
            } else if (placeholderProvider != null) {
                int pos = position - headers.size();
                T item = adapter.getItem(pos);
                return placeholderProvider.getPlaceholderCount();
            }

            return adapter.getItemType(position - headers.size());
        }

        private boolean isFooterPosition(int position) {
            // True for any position from the end of the items onward once a footer exists; with 2
            // headers and 5 items, footers start at 7.
            return footers.size() != 0 && position >= (headers.size() + adapter.items.size());
        }

        @Override
        public final void addHeader(View header) {
            addHeaderAt(headers.size(), header);
        }

        @Override
        public final void addHeaderAt(final int index, View header) {
            // A view already in the list is ignored, so the same header cannot appear twice; index
            // serves as both list slot and notified position, since headers start at 0.
            if (headers.contains(header)) {
                return;
            }

            headers.add(index, header);
            dispatchUpdate(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(index);
                }
            });

        }

        @Override
        public final void removeHeader(View header) {
            // The index is read before the removal so that the notification names the position the
            // header used to hold.
            final int index = headers.indexOf(header);
            if (index == -1) {
                return;
            }

            headers.remove(header);
            dispatchUpdate(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemRemoved(index);
                }
            });
        }

        @Override
        public final void removeFooter(View footer) {
            if (!footers.contains(footer)) {
                return;
            }

            // Computed before the removal: with 2 headers, 5 items and footer index 1, position 8
            // is notified.
            final int index = getFooterPosition() + footers.indexOf(footer);
            footers.remove(footer);
            dispatchUpdate(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemRemoved(index);
                }
            });
        }

        @Override
        public final int getHeaderCount() {
            return headers.size();
        }

        @Override
        public final int getFooterCount() {
            return footers.size();
        }

        final int getFooterPosition() {
            // Returns -1 when there are no footers, otherwise the adapter position of the first
            // footer.
            return (footers.size() == 0) ? -1 : headers.size() + adapter.items.size();
        }

        private void dispatchUpdate(Runnable runnable) {
            // A posted runnable runs later but uses index values captured before the list changed;
            // with no attached RecyclerView, the notification is dropped.
            if (!immediateUpdates || adapter == null) {
                if (adapter != null && adapter.recyclerView != null) {
                    adapter.recyclerView.post(runnable);
                }
            } else {
                runnable.run();
            }
        }

        @Override
        public final void addFooter(final View footer) {
            // The index is read before the add, so it is the new footer's slot;
            // getFooterPosition() is evaluated inside the runnable, after the footer is in the
            // list.
            final int index = footers.size();
            if (footer == null || footers.contains(footer)) {
                return;
            }
            footers.add(index, footer);
            dispatchUpdate(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(index + getFooterPosition());
                }
            });
        }

        private boolean isHeaderPosition(int position) {
            return headers.size() != 0 && position < headers.size();
        }
    }

    /**
     * Has no methods; a non-null instance only makes bindViewHolder put the click listener on
     * header holders.
     */
    public interface HeaderCallback {
    }

    /**
     * Has no methods; a non-null instance only makes bindViewHolder put the click listener on
     * footer holders.
     */
    public interface FooterCallback {
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item);
    }

    /**
     * Holds the bound position and item, the listeners copied at bind time, and a cache of child
     * views for this holder.
     */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        /**
         * Set by createViewHolder on holders wrapped around header or footer views; item holders
         * keep viewKind 0.
         */
        private static final int VIEW_KIND_HEADER = -257;
        private static final int VIEW_KIND_FOOTER = -258;

        /**
         * Set on each bind to the header index, the offset from the first footer, or the item
         * index without headers; it is -1 before the first bind.
         */
        protected int position = -1;
        public T item;
        BaseRecyclerAdapter<T> adapter;
        View.OnLongClickListener longClickListener;
        OnItemClickListener<T> itemClickListener;
        OnItemLongClickListener<T> itemLongClickListener;

        HeaderCallback headerCallback;
        FooterCallback footerCallback;

        int viewKind = 0;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Checks the cache first and falls back to findViewById, caching only non-null results, so
         * a missing id is searched again on the next call. With a class given, a cached view of
         * another type makes Class.cast throw ClassCastException; the return is an unchecked cast,
         * so a wrong VT fails at the caller.
         */
        public final <VT extends View> VT findView(int id, Class<VT> clazz) {
            View view;

            if (null == clazz) {
                view = views.get(id);
            } else {
                view = clazz.cast(views.get(id));
            }

            if (null == view) {
                view = itemView.findViewById(id);
                if (null != view) {
                    views.put(id, view);
                }
            }

            return (VT) view;
        }

        /**
         * Child views keyed by id, filled lazily by findView.
         */
        private SparseArray<View> views = new SparseArray<>();

        private View.OnClickListener onClickListener;

        /**
         * Installs one click listener per holder and returns early on later calls; the listener
         * reads viewKind, position and item when clicked, not when installed.
         */
        final void setupClickListener() {
            if (onClickListener != null) {
                return;
            }

            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (viewKind) {
                        case VIEW_KIND_HEADER:
                            position = getAdapterPosition();
                            break;
                        case VIEW_KIND_FOOTER:
                            position = getAdapterPosition();
                            if (adapter != null) {
                                // Recomputes the footer offset from the live position: adapter
                                // position 8 with 2 headers and 5 items gives footer 1.
                                position = position - adapter.getHeaderCount() - adapter.items.size();
                            }
                            break;
                        default:
                            // Item clicks pass the position and item stored by the most recent
                            // bind.
                            itemClickListener.onItemClick(view, position, item);
                            break;
                    }
                }
            };

            itemView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Lets item slots be shown with a placeholder holder; hasPlaceholder is checked each time a
     * holder is created.
     */
    public interface PlaceholderProvider<T> {
        int getPlaceholderCount();

        boolean hasPlaceholder();

        BaseViewHolder<T> createPlaceholder();
    }

    public OnItemClickListener<T> onItemClickListener;
    public OnItemLongClickListener<T> onItemLongClickListener;

    public Context context;
    /**
     * The item at index i is shown at adapter position getHeaderCount() + i.
     */
    public ArrayList<T> items;
    public HeaderFooterDelegate<T> headerFooter;

    public BaseRecyclerAdapter(Context cxt) {
        this.context = cxt;
        items = new ArrayList<>();
        headerFooter = new HeaderFooterManager<>(this);
    }

    /**
     * Set on attach and used by dispatchUpdate to post header and footer notifications.
     */
    RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 items and 1 footer, there are 8 rows.
        return getHeaderCount() + items.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        return headerFooter.getItemType(position);
    }

    protected abstract int getItemType(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders from this adapter all come from createViewHolder as BaseViewHolder instances,
        // which is what this unchecked cast relies on.
        final BaseViewHolder<T> viewHolder = (BaseViewHolder<T>) holder;
        bindViewHolder(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return headerFooter.createViewHolder(parent, viewType);
    }

    protected abstract BaseViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(BaseViewHolder<T> viewHolder, int position, T item);

    public final void bindViewHolder(BaseViewHolder<T> viewHolder) {
        headerFooter.bindViewHolder(viewHolder);
    }

    public final void addHeader(View header) {
        headerFooter.addHeader(header);
    }

    public final void removeHeader(View header) {
        headerFooter.removeHeader(header);
    }

    public final void addFooter(View footer) {
        headerFooter.addFooter(footer);
    }

    public final void removeFooter(View footer) {
        headerFooter.removeFooter(footer);
    }

    public final int getHeaderCount() {
        return headerFooter.getHeaderCount();
    }

    public final int getFooterCount() {
        return headerFooter.getFooterCount();
    }

    protected final T getItem(int position) {
        // Returns null instead of throwing for an index outside the list.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * A null or empty list clears every item; the whole adapter is refreshed, headers and footers
     * included.
     */
    public void replaceItems(List<T> list) {
        items.clear();
        if (null != list && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        insertItemsAt(items.size(), list);
    }

    public void insertItems(int index, List<T> list) {
        insertItemsAt(index, list);
    }

    /**
     * Null or empty input changes nothing. index is an item index, not an adapter position, and
     * ArrayList throws if it is outside 0 to items.size().
     */
    public void insertItemsAt(int index, List<T> list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        items.addAll(index, list);
        getHeaderCount();
        notifyDataSetChanged();
    }

    /**
     * With notify false the list changes without any notification, so the caller has to notify the
     * adapter itself.
     */
    public void addItem(T item, boolean notify) {
        insertItemAt(items.size(), item, notify);
    }

    public void insertItem(int index, T item) {
        insertItemAt(index, item, true);
    }

    private void insertItemAt(int index, T item, boolean notify) {
        // Null items are ignored.
        if (null == item) {
            return;
        }

        items.add(index, item);
        if (notify) {
            getHeaderCount();
            notifyDataSetChanged();
        }
    }

    public final void removeItem(T item) {
        if (null == item) {
            return;
        }

        int index = items.indexOf(item);
        if (index == -1) {
            return;
        }

        // Removes the first equal element, which is the one found at index.
        items.remove(item);
        // The item index is shifted past the headers: 2 headers and index 3 give position 5.
        final int p = getHeaderCount() + index;
        notifyItemRemoved(p);
        // The items after the removed one move down a row and are rebound: with 6 items left and
        // index 3, positions 5 to 7 are refreshed; removing the last item skips this.
        final int fixedCount = items.size() - index;

        if (index < items.size()) {
            notifyItemRangeChanged(p, fixedCount);
        }
    }

    public final void enableImmediateUpdates() {
        headerFooter.enableImmediateUpdates();
    }

    public final void removeFirstItem() {
        // Does nothing on an empty list, because getItem(0) returns null and removeItem ignores
        // null.
        T item = getItem(0);
        removeItem(item);

    }
}
