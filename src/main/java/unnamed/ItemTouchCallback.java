/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView, passing moves and dismissals to
 * an ItemMoveListener as adapter positions. Grid items can only be dragged; list items can be
 * dragged vertically or swiped sideways. View holders that implement DragStateListener are told
 * when a gesture starts and ends. When a drag ends (not a swipe), the queue is saved on a
 * background AsyncTask. The swiped flag carries the kind of gesture from onSwiped over to
 * clearView.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

  private final ItemMoveListener listener;
  private boolean swiped = false;

  public ItemTouchCallback(ItemMoveListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return true;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // grid: drag in all four directions, no swipe; list: drag up/down, swipe start/end
    return recyclerView.getLayoutManager() instanceof GridLayoutManager
        ? ItemTouchHelper.Callback.makeMovementFlags(15, 0)
        : ItemTouchHelper.Callback.makeMovementFlags(3, 48);
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {
    // Refuses a move between holders of different view types.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    // The listener's boolean result is ignored; returning true tells ItemTouchHelper the move has
    // been applied.
    listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    swiped = true;
    listener.onItemDismiss(viewHolder.getAdapterPosition());
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
      int actionState, boolean isCurrentlyActive) {
    // Swiping: fade the row out as it moves sideways
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Example: with a width of 400 and dX of -100, alpha is 1 - 100/400 = 0.75. It reaches 0 at
      // a full-width swipe.
      float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
      viewHolder.itemView.setAlpha(alpha);
      viewHolder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // Any non-idle state, whether drag or swipe, notifies the holder.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder instanceof DragStateListener) {
        ((DragStateListener) viewHolder).onDragStart();
      }
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // Restores the opacity that onChildDraw lowered during a swipe.
    viewHolder.itemView.setAlpha(1.0f);

    if (viewHolder instanceof DragStateListener) {
      ((DragStateListener) viewHolder).onDragEnd();
      if (!swiped) {
        new RefreshTask().execute("");
      }
      // The flag is reset only for holders that implement DragStateListener.
      swiped = false;
    }
  }



  /**
   * AsyncTask runs doInBackground off the main thread and onPostExecute on it; the string argument
   * passed to execute is unused.
   */
  class RefreshTask extends AsyncTask<String, Void, String> {
    private RefreshTask() { }

    protected String doWork(String... args) {
      MusicServiceHelper.saveQueue();
      return "Executed";
    }

    protected void onWorkDone(String result) { }

    protected String doInBackground(String... args) {
      return doWork(args);
    }

    protected void onPostExecute(String result) {
      onWorkDone(result);
    }

  }

}
