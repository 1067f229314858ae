/*
 * Shows each department's Name in text view tvksmc of the given layout. Rows are reused when
 * offered, and each bind looks the view up again.
 */
package adapter;

import Entity.DepartmentList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 科室列表适配器：每行一个科室的名称
 */
public class FindDoctorAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<DepartmentList> list;

    public FindDoctorAdapter(Context context, int resource, List<DepartmentList> list) {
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
        // The layout passed as resource must contain tvksmc for this lookup to succeed.
        TextView tv = (TextView) convertView.findViewById(R.id.tvksmc);
        tv.setText(list.get(position).getName());
        return convertView;
    }
}
