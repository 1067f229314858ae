/*
 * Renders health news entries as rows with a title image, title, source, date and body text.
 * getView reuses rows through a ViewHolder stored in the row tag. It derives the date text and the
 * image address from string fields of each entry before binding them.
 */
package adapter;

import Entity.HealthConsultationList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 健康资讯列表适配器
 */
public class HealthConsultationListAdapter extends BaseAdapter{
    private Context context;
    private int resource;
    private List<HealthConsultationList> lists;
    class ViewHolder{
        ImageView iv;
        TextView title,source,time,con;
    }
    public HealthConsultationListAdapter(Context context,int resource,List<HealthConsultationList> lists){
        this.context=context;
        this.resource=resource;
        this.lists=lists;
    }
    @Override
    public int getCount() {
        // lists is read without a null check, so it must be non-null.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView==null){
            convertView=View.inflate(context,resource,null);
            vh=new ViewHolder();
            vh.iv=(ImageView)convertView.findViewById(R.id.httiv);
            vh.title=(TextView)convertView.findViewById(R.id.htttitle);
            vh.source=(TextView)convertView.findViewById(R.id.httsource);
            vh.time=(TextView)convertView.findViewById(R.id.htttime);
            vh.con=(TextView)convertView.findViewById(R.id.httcon);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        HealthConsultationList hl=lists.get(position);
        BitmapUtils bitmapUtils=new BitmapUtils(context);
        vh.title.setText(hl.getTitle());
        vh.source.setText(hl.getSource());
        // The 13 characters at indices 6 to 18 of the add time are taken as a millisecond value. A
        // string shorter than 19 characters makes substring throw, and non-digits make
        // Long.valueOf throw.
        String time1=hl.getAddTime().substring(6,19);
        Long lo=Long.valueOf(time1);
        Date date=new Date(lo);
        // Only the day is shown, formatted as yyyy-MM-dd in the default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String s=sdf.format(date);
        vh.time.setText(s);
        vh.con.setText(hl.getContents());
        // The first 20 characters of the title image field are dropped and the rest is passed to
        // BitmapUtils as the image address. A value of exactly 20 characters gives an empty
        // address; a shorter one throws.
        String urll=hl.getTitImg().substring(20);
        bitmapUtils.display(vh.iv,urll);
        return convertView;
    }
}
