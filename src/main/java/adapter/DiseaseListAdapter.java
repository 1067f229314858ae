/*
 * Shows each DiseaseList's Name in tvjkmc-style text view tvjbmc. No view holder is used, so every
 * bind looks the view up again.
 */
package adapter;

import Entity.DiseaseList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 疾病列表适配器：每行一种疾病的名称
 */
public class DiseaseListAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<DiseaseList> list;

    public DiseaseListAdapter(Context context, int resource, List<DiseaseList> list) {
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
        // Inflates only when there is no row to reuse; a reused row is simply overwritten with the
        // new name.
        if (convertView == null) {
            convertView = View.inflate(context, resource, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tvjbmc);
        tv.setText(list.get(position).getName());
        return convertView;
    }
}
