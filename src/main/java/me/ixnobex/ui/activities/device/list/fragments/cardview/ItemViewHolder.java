package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holder of one draggable card. The view with handleResId is the grab handle: a long press on it
 * (or a touch, when dragOnLongPress is false) starts a drag through the adapter's drag source.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    long itemId;
    private DragSourceHolder.DragSource dragSource;

    public ItemViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
        super(itemView);
        final View grabView = itemView.findViewById(handleResId);

        if (dragOnLongPress) {
            grabView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (dragSource == null) {
                        return false;
                    }
                    if (dragSource.startDrag(itemView, itemId)) {
                        return true;
                    }
                    return itemView == grabView && onItemLongClicked(view);
                }
            });
        } else {
            grabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return dragSource != null && event.getAction() == MotionEvent.ACTION_DOWN
                            && dragSource.startDrag(itemView, itemId);
                }
            });
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });

        if (itemView != grabView) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return onItemLongClicked(view);
                }
            });
        }
    }

    void setDragSource(DragSourceHolder.DragSource dragSource) {
        this.dragSource = dragSource;
    }

    public void onItemClicked(View view) {
    }

    public boolean onItemLongClicked(View view) {
        return false;
    }
}
