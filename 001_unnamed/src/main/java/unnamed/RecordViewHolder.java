/*
 * Caches the five text views of one record row, together with the NoteAdapter passed to its
 * constructor.
 */
package unnamed;

import android.widget.TextView;

class RecordViewHolder {
    final NoteAdapter parent;
    public TextView phoneView;
    public TextView appView;
    public TextView timeView;
    public TextView typeView;
    public TextView resultView;

    RecordViewHolder(NoteAdapter parent) {
        this.parent = parent;
    }
}
