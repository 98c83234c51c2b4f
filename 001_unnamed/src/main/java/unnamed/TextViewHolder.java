/*
 * Single text view of a tip row, cached in the row's tag.
 */
package unnamed;

import android.widget.TextView;

class TextViewHolder {
    TextView text;
}
