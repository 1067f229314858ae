/*
 * Fills rows of the given layout with the title, formatted time and content of each
 * GradeThreeCases record. A new row is inflated only when none is recycled, and its three text
 * views are cached in a ViewHolder kept as the row's tag. Each call rewrites all three views from
 * the record at the position.
 */
package adapter;

import Entity.GradeThreeCases;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 检查资料、病例资料的记录列表：标题、时间、内容
 */
public class ThreeTwoAdapter extends BaseAdapter {
    private Context context;
    private int resource;
    /**
     * The caller's list is kept by reference, so later changes to it reach the views on the next
     * getView call.
     */
    private List<GradeThreeCases> data;

    public ThreeTwoAdapter(Context context, int resource, List<GradeThreeCases> data) {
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, resource, null);
            vh.tv1 = (TextView) convertView.findViewById(R.id.tvv1);
            vh.tv2 = (TextView) convertView.findViewById(R.id.tvv2);
            vh.tv3 = (TextView) convertView.findViewById(R.id.tvnr);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        GradeThreeCases gtc = data.get(position);
        vh.tv1.setText(gtc.getCC_Title());
        // CC_Time is read like the other adapters' /Date(ms)/ strings. Characters 6 to 18 are
        // exactly 13 digits, and a string shorter than 19 characters makes substring throw.
        Date date = new Date(Long.valueOf(gtc.getCC_Time().substring(6, 19)));
        vh.tv2.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        vh.tv3.setText(gtc.getCC_Content());
        return convertView;
    }

    /**
     * Rows inflated here always get this holder as their tag, which is what makes the cast in the
     * recycled branch hold.
     */
    class ViewHolder {
        private TextView tv1, tv2, tv3;
    }
}
