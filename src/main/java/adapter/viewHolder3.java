package adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package-private holder grouping two TextView fields and two ImageView fields.
 */
class viewHolder3 {
    TextView textView,textView2;
    ImageView imageView,imageView2;
}
