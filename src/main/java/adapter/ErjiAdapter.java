/*
 * Shows the name of each Erjibingli item in the tverji text view of the given layout. Rows are
 * reused when offered, and every bind looks the text view up again.
 */
package adapter;

import Entity.Erjibingli;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 二级病例分类列表
 */
public class ErjiAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<Erjibingli> data;

    public ErjiAdapter(Context context, int resource, List<Erjibingli> data) {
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
        // The resource passed in must contain tverji; otherwise findViewById finds nothing and
        // setText fails.
        TextView tv = (TextView) convertView.findViewById(R.id.tverji);
        tv.setText(data.get(position).getName());
        return convertView;
    }
}
