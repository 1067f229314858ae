/*
 * Shows search results for users who are already friends: an avatar loaded from getImgURL and the
 * nickname. The lookups are cached in a viewholder tag. Unlike FindFriendAdapter, the row has no
 * add button, so the layout only needs ivfftx and tvffname.
 */
package adapter;

import Entity.FindFriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 查找好友的结果：已经是好友的用户（没有加好友按钮）
 */
public class FindFriend2Adapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<FindFriend> list;

    public FindFriend2Adapter(Context context, int resource, List<FindFriend> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder vh;
        if (convertView == null) {
            vh = new viewholder();
            convertView = View.inflate(context, resource, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.ivfftx);
            vh.tvname = (TextView) convertView.findViewById(R.id.tvffname);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();
        }
        FindFriend ff = list.get(position);
        // A new BitmapUtils is made on each bind; it loads the avatar URL into the cached
        // ImageView.
        new BitmapUtils(context).display(vh.iv, ff.getImgURL());
        vh.tvname.setText(ff.getNickName());
        return convertView;
    }

    /**
     * Holds the avatar and name views found on first inflation, so later binds reuse them.
     */
    class viewholder {
        private ImageView iv;
        private TextView tvname;
    }
}
