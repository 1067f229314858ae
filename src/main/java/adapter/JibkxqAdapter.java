/*
 * Shows Yijibingli items as single-text rows whose background marks a selected state. getView
 * reuses rows through a holder kept in the row tag. The highlight is recomputed from each item's
 * getI value on every bind, so changing getI and refreshing the adapter changes the colour.
 */
package adapter;

import Entity.Yijibingli;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * 列表适配器，选中的条目(i==2)显示灰色背景
 */
public class JibkxqAdapter extends BaseAdapter{
    private Context context;
    private int resource;
    private List<Yijibingli> data;
    class viewholder{
        TextView tv;
        RelativeLayout ra;
    }
    public JibkxqAdapter(Context context, int resource, List<Yijibingli> data) {
        this.context = context;
        this.resource = resource;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data is read without a null check, so it must be non-null.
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
        viewholder vh;
        if(convertView==null){
            convertView=View.inflate(context,resource,null);
            vh=new viewholder();
            vh.tv=(TextView)convertView.findViewById(R.id.tvtvx);
            vh.ra=(RelativeLayout)convertView.findViewById(R.id.relili);
            convertView.setTag(vh);
        }else {
            vh=(viewholder)convertView.getTag();
        }
        Yijibingli y=data.get(position);
        // The background is set in both branches, so a recycled row never keeps a stale grey: a
        // getI of 2 gives #C5C5C5 and any other value gives white.
        if(y.getI()==2){
            vh.ra.setBackgroundColor(Color.parseColor("#C5C5C5"));
        }else {
            vh.ra.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        vh.tv.setText(y.getName());
        return convertView;
    }
}
