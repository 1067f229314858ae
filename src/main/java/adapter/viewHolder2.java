package adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package-private holder grouping a GridView, an ImageView and two TextViews.
 */
class viewHolder2 {
    GridView gv;
    ImageView iv;
    TextView textView,textView2;
}
