/*
 * Callback that receives the RecyclerView view holder whose drag should begin.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {

  public void onStartDrag(RecyclerView.ViewHolder holder);

}
