/*
 * Binds TouxiangMingzi records to list rows that show an avatar image, a nickname and a formatted
 * time. getView inflates the constructor's layout only when no recycled row is passed in. It
 * caches the row's three child views in a ViewHolder stored as the row's tag. It then refills
 * those views from the record at the given position on every call, so a reused row never keeps
 * another record's values.
 */
package adapter;

import Entity.TouxiangMingzi;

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
 * 我的收藏列表适配器：作者头像、昵称、收藏时间
 */
public class MyCollectionAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    /**
     * The constructor stores the caller's list reference, and getCount and getView read it
     * directly on each call.
     */
    private List<TouxiangMingzi> list;

    class ViewHolder {
        ImageView iv;
        TextView tvmz, tvsj;
    }

    public MyCollectionAdapter(Context context, int resource, List<TouxiangMingzi> list) {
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
        // The position doubles as the id, so an id follows the slot rather than the record if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, resource, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.ivwdsc);
            vh.tvmz = (TextView) convertView.findViewById(R.id.tvwdscmz);
            vh.tvsj = (TextView) convertView.findViewById(R.id.tvwdscsj);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        TouxiangMingzi sc = list.get(position);
        // A new BitmapUtils is created on each call and loads the image named by getHeadImg into
        // the cached avatar view.
        new BitmapUtils(context).display(vh.iv, sc.getHeadImg());
        vh.tvmz.setText(sc.getNickName());
        //时间是/Date(毫秒)/
        Date date = new Date(Long.valueOf(sc.getCollTime().substring(6, 19)));
        // substring(6, 19) keeps exactly 13 characters, so "/Date(1500000000000)/" yields
        // 1500000000000 ms. The value is then formatted in the device's default time zone.
        vh.tvsj.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        return convertView;
    }
}
