/*
 * Renders a user's questions as list rows, reusing recycled rows through a tag-held holder and
 * filling each row with an ID, the question text, the submit time and two status labels.
 */
package adapter;

import Entity.MyQuestions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyQuestionsAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<MyQuestions> list;

    public MyQuestionsAdapter(Context context, int resource, List<MyQuestions> list) {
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
        viewholder vh;
        if(convertView==null){
            vh=new viewholder();
            // Rows use the layout id passed to the constructor, which must contain all five
            // TextView ids looked up below.
            convertView=View.inflate(context,resource,null);
            vh.tvmfz=(TextView)convertView.findViewById(R.id.tvmfz);
            vh.tvtime=(TextView)convertView.findViewById(R.id.tvtwsj);
            vh.tvtwnr=(TextView)convertView.findViewById(R.id.tvtwnr);
            vh.tvzt=(TextView)convertView.findViewById(R.id.tvzt);
            vh.tvzt1=(TextView)convertView.findViewById(R.id.tvzt1);
            convertView.setTag(vh);
        }else {
            vh=(viewholder)convertView.getTag();
        }
        MyQuestions mq=list.get(position);
        vh.tvmfz.setText(mq.getS_ID());
        //获取问题内容
        vh.tvtwnr.setText(mq.getQuestion());
        String time = mq.getAddTime();
        // Characters 6 to 18 of AddTime must form a 13-digit millisecond value; a shorter string
        // or non-digits make parsing throw.
        long time1 = Long.valueOf(time.substring(6, 19));
        Date date = new Date(time1);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        vh.tvtime.setText(sdf.format(date));
        // 0 shows unsolved (待解决), and any other value, not only 1, shows solved (已解决).
        if(mq.getSolveState()==0){
            vh.tvzt.setText("待解决");
        }else {
            vh.tvzt.setText("已解决");
        }
        // Likewise, 0 shows not commented (未评论) and every other value shows commented (已评论).
        if(mq.getCommentState()==0){
            vh.tvzt1.setText("未评论");
        }else {
            vh.tvzt1.setText("已评论");
        }

        return convertView;
    }

    class viewholder{
        private TextView tvmfz,tvtime,tvtwnr,tvzt,tvzt1;
    }
}
