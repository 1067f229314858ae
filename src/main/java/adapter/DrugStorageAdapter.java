/*
 * Lists drugs by name, and shows a letter header on the first row of each group. A header appears
 * only where it differs from the row before, so the list must already be sorted by header for each
 * letter to show once.
 */
package adapter;

import Entity.DrugStorage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 药品列表适配器：药品名，分组的第一行上显示拼音首字母标题
 */
public class DrugStorageAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<DrugStorage> list;

    public DrugStorageAdapter(Context context, int resource, List<DrugStorage> list) {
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
        TextView tvheader = (TextView) convertView.findViewById(R.id.header);
        TextView tvname = (TextView) convertView.findViewById(R.id.name);
        DrugStorage ds = list.get(position);
        String header = ds.getHeader();
        // For headers A, A, B, rows 0 and 2 show a header and row 1 hides it. Position 0 skips the
        // comparison so it never reads index -1. A null header throws here.
        if (position == 0 || !header.equals(list.get(position - 1).getHeader())) {
            tvheader.setText(header);
            tvheader.setVisibility(View.VISIBLE);
        } else {
            // The header must be hidden explicitly, because a recycled row may still show one from
            // an earlier position.
            tvheader.setVisibility(View.GONE);
        }
        tvname.setText(ds.getName());
        return convertView;
    }
}
