/*
 * Shows each string of the list in text view tvjkzl of the given layout. Rows are reused when
 * offered, and each bind looks the view up again.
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
 * 健康资料的条目列表
 */
public class FirstHealthDataAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<String> data;

    public FirstHealthDataAdapter(Context context, int resource, List<String> data) {
        this.context = context;
        this.resource = resource;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
        TextView tv = (TextView) convertView.findViewById(R.id.tvjkzl);
        // The string is shown as it is stored; there is no formatting.
        tv.setText(data.get(position));
        return convertView;
    }
}
