/*
 * Lists family trees as rows of a title and a city name. The city name is not part of the Zupu
 * record. It is read from a SharedPreferences file whose name is the record's city value, under
 * the key "ctname". Row views are cached in a holder stored as the row's tag.
 */
package adapter;

import Entity.Zupu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 城市族谱列表适配器：族谱名称和所在城市
 */
public class ZuPuAdapter extends BaseAdapter {
    private List<Zupu> list;
    private Context context;
    private int resource;

    public ZuPuAdapter(Context context, int resource, List<Zupu> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view asks for no items.
        return list == null ? 0 : list.size();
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
        viewholder vh;
        if (convertView == null) {
            convertView = View.inflate(context, resource, null);
            vh = new viewholder();
            vh.tvtitle = (TextView) convertView.findViewById(R.id.tvzpmc);
            vh.tvcity = (TextView) convertView.findViewById(R.id.tvzpcs);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();
        }
        Zupu zp = list.get(position);
        vh.tvtitle.setText(zp.getTitle());
        // 城市名保存在以城市编号命名的SharedPreferences中
        String ctname = context.getSharedPreferences(zp.getCity(), Context.MODE_PRIVATE).getString("ctname", "");
        // If that preferences file has no "ctname" entry, the lookup returns the empty default,
        // and the city cell is left blank rather than keeping a recycled value.
        vh.tvcity.setText(ctname);
        return convertView;
    }

    /**
     * Rows inflated in getView always carry this holder as their tag, so the cast in the recycled
     * branch holds.
     */
    class viewholder {
        TextView tvtitle, tvcity;
    }
}
