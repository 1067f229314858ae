/*
 * Binds RiZhiPl comments to rows showing the author's avatar, nickname, time and comment text. On
 * first use, a row's four views are found once and cached in a ViewHolder set as its tag. Every
 * later call reuses that holder and rewrites all four views from the comment at the position.
 */
package adapter;

import Entity.RiZhiPl;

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
 * 评论列表适配器：头像、昵称、时间、评论内容
 */
public class XiangpianpinlunAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    /**
     * The list passed in is held by reference; its size is the row count and its order is the
     * display order.
     */
    private List<RiZhiPl> list;

    class ViewHolder {
        ImageView iv;
        TextView tvmz, tvsj, tvnr;
    }

    public XiangpianpinlunAdapter(Context context, int resource, List<RiZhiPl> list) {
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
            vh.iv = (ImageView) convertView.findViewById(R.id.ivpltx);
            vh.tvmz = (TextView) convertView.findViewById(R.id.tvplmz);
            vh.tvsj = (TextView) convertView.findViewById(R.id.tvplsj);
            vh.tvnr = (TextView) convertView.findViewById(R.id.tvplnr);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        RiZhiPl pl = list.get(position);
        // Each call creates its own BitmapUtils to load the avatar named by getHeadImg into the
        // cached image view.
        new BitmapUtils(context).display(vh.iv, pl.getHeadImg());
        vh.tvmz.setText(pl.getNickName());
        //时间是/Date(毫秒)/
        Date date = new Date(Long.valueOf(pl.getMesTime().substring(6, 19)));
        // With getMesTime in the /Date(ms)/ form, the 13 digits at index 6 to 18 become
        // milliseconds, e.g. 1500000000000. They are shown in the default time zone as
        // year-month-day hours:minutes:seconds.
        vh.tvsj.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        // The content is set on every call, so recycled rows show the current comment's text.
        vh.tvnr.setText(pl.getMesContent());
        return convertView;
    }
}
