/*
 * Shows search results for users who can be added as friends: avatar, nickname and an add button.
 * Views are cached in a viewholder tag. A tap on the button goes to the Callback given at
 * construction, together with the button and the row's FindFriend, so the caller decides what
 * adding means.
 */
package adapter;

import Entity.FindFriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 查找好友的结果：可以加为好友的用户，加好友按钮交给 Callback
 */
public class FindFriendAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<FindFriend> list;
    /**
     * Must be non-null, because the button's click handler calls it without checking.
     */
    private Callback callback;

    public FindFriendAdapter(Context context, int resource, List<FindFriend> list, Callback callback) {
        this.context = context;
        this.resource = resource;
        this.list = list;
        this.callback = callback;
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
            vh.bt = (ImageButton) convertView.findViewById(R.id.ibfftj);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();
        }
        // Declared final so the click handler below captures this row's item.
        final FindFriend ff = list.get(position);
        new BitmapUtils(context).display(vh.iv, ff.getImgURL());
        vh.tvname.setText(ff.getNickName());
        final ImageButton bt = vh.bt;
        // A new listener is set on every bind, so a recycled row's button reports its current
        // item, not the one it showed before.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(bt, ff);
            }
        });
        return convertView;
    }

    /**
     * Caches the avatar, name and add-button views; the layout must contain ivfftx, tvffname and
     * ibfftj.
     */
    class viewholder {
        private ImageView iv;
        private TextView tvname;
        private ImageButton bt;
    }

    //加好友按钮点击事件
    public interface Callback {
        /**
         * Receives the tapped button and the matching search result, so the caller can, for
         * example, change the button after a request.
         */
        void click(ImageButton bt, FindFriend ff);
    }
}
