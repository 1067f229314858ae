/*
 * Fills each list row with one Doctor's head image, name, hospital, contact phone and description.
 * getView reuses recycled rows through a ViewHolder kept in the row tag. It loads the image with a
 * new xUtils BitmapUtils on every bind.
 */
package adapter;

import Entity.Doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 医生列表适配器，展示医生简介
 */
public class DoctorAdapter extends BaseAdapter{
    private Context context;
    private int resource;
    List<Doctor> list;
    class ViewHolder{
        ImageView iv;
        TextView tvmz,tvyy,tvtw,tvzy;
    }
    public DoctorAdapter(Context context,int resource,List<Doctor> list) {
        this.context=context;
        this.resource=resource;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so it must be non-null before the adapter is
        // attached.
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
        if(convertView==null){
            vh=new ViewHolder();
            convertView=View.inflate(context,resource,null);
            vh.iv=(ImageView)convertView.findViewById(R.id.doctx);
            vh.tvmz=(TextView)convertView.findViewById(R.id.docmz);
            vh.tvyy=(TextView) convertView.findViewById(R.id.docyy);
            vh.tvtw=(TextView) convertView.findViewById(R.id.doctw);
            vh.tvzy=(TextView) convertView.findViewById(R.id.tvzyy);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder) convertView.getTag();
        }
        Doctor dc=list.get(position);
        BitmapUtils bitmapUtils=new BitmapUtils(context);
        // Every field is overwritten on each bind, so a recycled row never keeps the previous
        // doctor's image request or text.
        bitmapUtils.display(vh.iv,dc.getHeadImg());
        vh.tvmz.setText(dc.getName());
        vh.tvyy.setText(dc.getHospital());
        // The phone is shown after the 联系电话: prefix; through string concatenation a null phone
        // value would appear as the text null.
        String tw="联系电话:"+dc.getSectionTel();
        vh.tvtw.setText(tw);
        vh.tvzy.setText(dc.getDescribe());
        return convertView;
    }
}
