/*
 * Fills each self-diagnosis row with an Autodia's two strings. The first bind of a row looks up
 * both TextViews and stores them in a ViewHolder tag; later binds reuse them. The resource layout
 * must contain tvzdbt and tvzdsm.
 */
package adapter;

import Entity.Autodia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 自我诊断菜单适配器：每行一个标题和一句说明
 */
public class AutodiagnosisAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<Autodia> list;

    /**
     * Caches the title and description views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv1, tv2;
    }

    public AutodiagnosisAdapter(Context context, int resource, List<Autodia> list) {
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, resource, null);
            vh.tv1 = (TextView) convertView.findViewById(R.id.tvzdbt);
            vh.tv2 = (TextView) convertView.findViewById(R.id.tvzdsm);
            convertView.setTag(vh);
        } else {
            // Only views inflated by this adapter carry a ViewHolder tag, so casting the tag here
            // relies on the list view handing back this adapter's own rows.
            vh = (ViewHolder) convertView.getTag();
        }
        Autodia ad = list.get(position);
        vh.tv1.setText(ad.getStr1());
        vh.tv2.setText(ad.getStr2());
        return convertView;
    }
}
