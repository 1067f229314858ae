/*
 * Lists a friend's timeline entries, each showing a short date, a phrase for its type and a title,
 * and opens the matching friend page when the row is tapped. The id passed to the constructor is
 * shared by every row and sent as an intent extra on each click. The entry type, 1 to 5, chooses
 * both the label and the click target through two parallel if-chains, which must be kept in step
 * when a type is added or changed.
 */
package adapter;

import Entity.TimeAxis;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fukua.jiangangjiazu.FriendAlbumListActivity;
import com.example.fukua.jiangangjiazu.FriendLogListActivity;
import com.example.fukua.jiangangjiazu.HealthData1Activity;
import com.example.fukua.jiangangjiazu.R;
import com.example.fukua.jiangangjiazu.UploadCase1Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 好友时间轴适配器，点击条目跳转到好友对应的数据页面
 */
public class FriendTimeAxisAdapter extends BaseAdapter{
    private List<TimeAxis> list;
    /**
     * resource is the row layout inflated in getView; id is the value put into the intent extras
     * on every click.
     */
    private int resource,id;
    private Context context;
    class viewholder{
        TextView tvtime,tvlx,tvname;
        RelativeLayout ra;
    }
    public FriendTimeAxisAdapter(Context context,int resource,List<TimeAxis> list,int id){
        this.context=context;
        this.resource=resource;
        this.list=list;
        this.id=id;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewholder vh;
        if(convertView==null){
            convertView=View.inflate(context,resource,null);
            vh=new viewholder();
            vh.tvtime=(TextView)convertView.findViewById(R.id.tvtm);
            vh.tvlx=(TextView)convertView.findViewById(R.id.tvlx);
            vh.tvname=(TextView)convertView.findViewById(R.id.tvname);
            vh.ra=(RelativeLayout)convertView.findViewById(R.id.radj);
            convertView.setTag(vh);
        }else {
            vh=(viewholder)convertView.getTag();
        }
        final TimeAxis ta=list.get(position);
        // The 13 characters at indices 6 to 18 of the add time are parsed as epoch milliseconds. A
        // string shorter than 19 characters makes substring throw, and non-digits make
        // Long.valueOf throw.
        long time1=Long.valueOf(ta.getAddTime().substring(6,19));
        Date date=new Date(time1);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting as yyyy-MM-dd HH:mm:ss and keeping indices 5 to 9 leaves only the MM-dd part,
        // in the device's default time zone.
        String tim=sdf.format(date).substring(5,10);
        vh.tvtime.setText(tim);
        if(ta.getType()==1){
            vh.tvlx.setText("上传了日志");
        }else if(ta.getType()==2){
            vh.tvlx.setText("更新了相册");
        }else if(ta.getType()==3){
            vh.tvlx.setText("上传了视频");
        }else if(ta.getType()==4){
            vh.tvlx.setText("更新了检查资料");
        }else if(ta.getType()==5){
            vh.tvlx.setText("更新了病例资料");
        }
        vh.tvname.setText(ta.getTitle());
        // The listener captures the final ta and is rebound on every call, so a tap on a recycled
        // row acts on the entry now shown.
        vh.ra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ta.getType()==1){
                    Intent intent=new Intent(context,FriendLogListActivity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }else if(ta.getType()==2){
                    Intent intent=new Intent(context,FriendAlbumListActivity.class);
                    // This branch puts the friend id under the key int, while the other targets
                    // receive it under id.
                    intent.putExtra("int",id);
                    context.startActivity(intent);
                }else if(ta.getType()==3){
                    // Type 3 opens no page; it only shows a short toast.
                    Toast.makeText(context,"123456789",Toast.LENGTH_SHORT).show();
                }else if(ta.getType()==4){
                    Intent intent=new Intent(context, UploadCase1Activity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }else if(ta.getType()==5){
                    Intent intent=new Intent(context,HealthData1Activity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
