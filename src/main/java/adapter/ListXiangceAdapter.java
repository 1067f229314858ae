/*
 * Lists albums with a cover image and a title. The first inflation of a row caches both views in a
 * ViewHolder tag, and every bind loads ImgUrl through a new BitmapUtils and sets Title. The layout
 * passed as resource must contain ivxcfm and tvxcmc.
 */
package adapter;

import Entity.ListXiangce;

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
 * 相册列表适配器：封面和相册名
 */
public class ListXiangceAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<ListXiangce> list;

    /**
     * Holds the cover and title views so that reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv;
    }

    public ListXiangceAdapter(Context context, int resource, List<ListXiangce> list) {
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
            vh.iv = (ImageView) convertView.findViewById(R.id.ivxcfm);
            vh.tv = (TextView) convertView.findViewById(R.id.tvxcmc);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ListXiangce xc = list.get(position);
        // The cover URL goes straight to BitmapUtils; a reused row shows its old bitmap until the
        // new one is displayed.
        new BitmapUtils(context).display(vh.iv, xc.getImgUrl());
        vh.tv.setText(xc.getTitle());
        return convertView;
    }
}
