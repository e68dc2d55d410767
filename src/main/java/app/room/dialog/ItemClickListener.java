/*
 * Generic callback that receives a clicked item's data together with its position.
 */
package app.room.dialog;

public interface ItemClickListener<T> {
    void onItemClick(T data, int position);
}
