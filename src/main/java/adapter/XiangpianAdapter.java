/*
 * Fills a grid of rows, each holding one image view, and loads each picture from the Describe
 * value of the Xiangpian record at that position. Rows are recycled without a holder.
 */
package adapter;

import Entity.Xiangpian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 相片九宫格适配器，Describe是相片的url
 */
public class XiangpianAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<Xiangpian> list;

    public XiangpianAdapter(Context context, int resource, List<Xiangpian> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, resource, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.ivxp);
        // A fresh BitmapUtils is built per call and is given the record's Describe string as the
        // image source. A recycled row is pointed at the new position's image each time.
        new BitmapUtils(context).display(iv, list.get(position).getDescribe());
        return convertView;
    }
}
