/*
 * Shows each string of the given list in the tvno text view of the given layout, one row per
 * string, recycling rows without caching a holder.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 没有评论时显示一行提示文字
 */
public class XiangpianpinlunOneAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<String> list;

    public XiangpianpinlunOneAdapter(Context context, int resource, List<String> list) {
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
        TextView tv = (TextView) convertView.findViewById(R.id.tvno);
        // The row text is reset on each call, so a recycled row shows the string for its current
        // position.
        tv.setText(list.get(position));
        return convertView;
    }
}
