/*
 * Receives drag moves and swipe dismissals from ItemTouchCallback, given as adapter positions.
 */
package unnamed;

public interface ItemMoveListener {

  boolean onItemMove(int fromPosition, int toPosition);

  void onItemDismiss(int position);

}
