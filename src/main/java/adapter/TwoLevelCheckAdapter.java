/*
 * Shows the title of each TwoLevelChek in the single text view of the given row layout. Rows are
 * recycled, but no holder is kept, so the text view is looked up on every call.
 */
package adapter;

import Entity.TwoLevelChek;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 二级检查分类列表
 */
public class TwoLevelCheckAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<TwoLevelChek> data;

    public TwoLevelCheckAdapter(Context context, int resource, List<TwoLevelChek> data) {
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
        // The lookup and setText run for both new and recycled rows, so a reused row always shows
        // the title for its current position.
        TextView tv = (TextView) convertView.findViewById(R.id.tverji);
        tv.setText(data.get(position).getTitle());
        return convertView;
    }
}
