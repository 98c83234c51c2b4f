/*
 * Holds the five text views of one note row, so NoteListAdapter can refill a recycled row without
 * looking them up again.
 */
package unnamed;

import android.widget.TextView;

class NoteViewHolder {

    final NoteListAdapter parent;
    public TextView phoneView;
    public TextView appView;
    public TextView timeView;
    public TextView typeView;
    public TextView resultView;

    NoteViewHolder(NoteListAdapter parent) {
        this.parent = parent;
    }
}
