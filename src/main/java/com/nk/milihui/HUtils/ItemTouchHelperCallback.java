package com.nk.milihui.HUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press and drag a row up or down to move it; the move is handed to the
 * IMoveAndSwipeCallback. Swiping is off, so a row never slides out of the list.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private IMoveAndSwipeCallback iMoveAndSwipeCallback;

    public void setiMoveAndSwipeCallback(IMoveAndSwipeCallback callback) {
        iMoveAndSwipeCallback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        iMoveAndSwipeCallback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        iMoveAndSwipeCallback.onSwiped(viewHolder.getAdapterPosition());
    }

    public interface IMoveAndSwipeCallback {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }
}
