package adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package-private holder grouping three TextView fields and one ImageView field.
 */
class viewHolder1 {
    TextView textView,textView2,textView3;
    ImageView iv;
}
