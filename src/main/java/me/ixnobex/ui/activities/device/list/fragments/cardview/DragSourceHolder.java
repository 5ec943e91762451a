package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.ixnobex.services.network.model.Beacon;

/**
 * Adapter of draggable cards. Item ids are stable; the card being dragged is bound invisible while
 * its floating copy is shown, and every bound holder gets the drag source that starts drags.
 */
public abstract class DragSourceHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts a drag of a card; set by the list that hosts the adapter.
     */
    public interface DragSource {
        boolean startDrag(View itemView, long itemId);

        boolean isDragging();
    }

    protected List<Beacon> mItemList;
    private DragSource dragSource;
    private long dragItemId = RecyclerView.NO_ID;

    public DragSourceHolder() {
        setHasStableIds(true);
    }

    public abstract long getUniqueItemId(int position);

    public void setItemList(List<Beacon> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    Beacon removeItem(int position) {
        if (mItemList != null && position >= 0 && position < mItemList.size()) {
            Beacon item = mItemList.remove(position);
            notifyItemRemoved(position);
            return item;
        }
        return null;
    }

    void addItem(int position, Beacon item) {
        if (mItemList != null && position >= 0 && position <= mItemList.size()) {
            mItemList.add(position, item);
            notifyItemInserted(position);
        }
    }

    void changeItemPosition(int fromPosition, int toPosition) {
        if (mItemList != null && fromPosition < mItemList.size() && toPosition < mItemList.size()) {
            Beacon item = mItemList.remove(fromPosition);
            mItemList.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    int getPositionForItemId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (id == getItemId(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public final long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        long itemId = getItemId(position);
        holder.itemId = itemId;
        holder.itemView.setVisibility(dragItemId == itemId ? View.INVISIBLE : View.VISIBLE);
        holder.setDragSource(dragSource);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setDragSource(null);
        }
    }

    void setDragSource(DragSource dragSource) {
        this.dragSource = dragSource;
    }

    void setDragItemId(long dragItemId) {
        this.dragItemId = dragItemId;
    }
}
