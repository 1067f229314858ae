/*
 * Binds message rows: avatar, nickname, a readable time and the content. The views are cached in a
 * ViewHolder tag, and MesTime is parsed again on every bind, so one malformed time string makes
 * that row's binding throw.
 */
package adapter;

import Entity.Message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 留言 / 回复 列表适配器. The layout passed as resource must contain ivlfly, tvlflymz, tvlflysj and tvlflynr.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<Message> list;

    public MessageAdapter(Context context, int resource, List<Message> list) {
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, resource, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.ivlfly);
            vh.tv1 = (TextView) convertView.findViewById(R.id.tvlflymz);
            vh.tv2 = (TextView) convertView.findViewById(R.id.tvlflysj);
            vh.tv3 = (TextView) convertView.findViewById(R.id.tvlflynr);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Message me = list.get(position);
        // A new BitmapUtils is made per bind and loads the HeadImg URL into the avatar.
        BitmapUtils bu = new BitmapUtils(context);
        bu.display(vh.iv, me.getHeadImg());
        vh.tv1.setText(me.getNickName());
        // MesTime: "/Date(" then 13 digits of epoch milliseconds
        long lo = Long.valueOf(me.getMesTime().substring(6, 19));
        // For "/Date(1500000000000)/", characters 6 to 18 give lo = 1500000000000. A string
        // shorter than 19 characters throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException. The pattern prints a 24-hour time in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        vh.tv2.setText(sdf.format(new Date(lo)));
        vh.tv3.setText(me.getMesContent());
        return convertView;
    }

    /**
     * Keeps the four looked-up views, so that recycled rows reuse them and only text and image are
     * replaced.
     */
    class ViewHolder {
        private ImageView iv;
        private TextView tv1, tv2, tv3;
    }
}
