/*
 * Lists log entries, showing a bracketed title, the posting date and the content text, using the
 * layout passed in and a tag-held holder for recycled rows.
 */
package adapter;

import Entity.RiZhiList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RiZhiListAapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<RiZhiList> data;

    public RiZhiListAapter(Context context, int resource, List<RiZhiList> data) {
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
        RiZhiList rz = data.get(position);
        // For example, a title Trip shows as <<Trip>>, and because of string concatenation a null
        // title shows as <<null>>.
        String scx = "<<" + rz.getTitle() + ">>";
        vh.tv1.setText(scx);
        // Characters 6 to 18 are taken as epoch milliseconds; a string shorter than 19 characters
        // throws StringIndexOutOfBoundsException.
        String time1 = rz.getAddTime().substring(6,19);
        Long lo = Long.valueOf(time1);
        Date date = new Date(lo);
        // Only the date is shown here, with no time of day, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(date);
        vh.tv2.setText(s);
        // TextUtils.isEmpty treats null and "" alike: either clears what a reused row showed.
        if (!TextUtils.isEmpty(rz.getLogContent())) {
            vh.tv3.setText(rz.getLogContent());
        } else {
            vh.tv3.setText("");
        }
        return convertView;
    }

    /**
     * Caches the three TextViews found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private TextView tv1, tv2;
        private TextView tv3;
    }

}
