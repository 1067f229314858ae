package adapter;

import Entity.FirstGradeCheck;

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
 * 一级检查分类列表，选中的条目(i==2)显示灰色背景
 */
public class FirstGradeCheckAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    private List<FirstGradeCheck> data;
    class viewholder{
        TextView tv;
        /**
         * The background is set on this container; the layout must contain relili as a
         * RelativeLayout or the cast fails.
         */
        RelativeLayout ra;
    }
    public FirstGradeCheckAdapter(Context context, int resource, List<FirstGradeCheck> data) {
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
        FirstGradeCheck f=data.get(position);
        if(f.getI()==2){
            vh.ra.setBackgroundColor(Color.parseColor("#C5C5C5"));
        }else {
            vh.ra.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        vh.tv.setText(f.getTitle());
        return convertView;
    }
}
