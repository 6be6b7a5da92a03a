/*
 * Implemented by view holders; ItemTouchCallback calls onDragStart on selection and onDragEnd in
 * clearView.
 */
package unnamed;

public interface DragStateListener {

  public void onDragStart();

  public void onDragEnd();
}
