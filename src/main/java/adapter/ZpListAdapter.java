/*
 * Binds ZupuList entries to rows that show a title, a region name and a Button. Button clicks are
 * forwarded to the jiaa callback supplied to the constructor, together with the row's item. The
 * region name is read from a SharedPreferences file named by the item's city value.
 */
package adapter;

import Entity.ZupuList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 族谱列表  适配器
 *
 */
public class ZpListAdapter extends BaseAdapter {
    private List<ZupuList> list;
    private Context context;
    private int resource;
    /**
     * Host-supplied receiver of button clicks; it is called on each click.
     */
    private jiaa mjia;
    public ZpListAdapter(Context context, int resource, List<ZupuList> list, jiaa mjia) {
        super();
        this.context = context;
        this.resource = resource;
        this.list = list;
        this.mjia = mjia;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        final viewholder vh;
        if(convertView==null){
            convertView = View.inflate(context, resource, null);
            vh = new viewholder();
            vh.tvzpname = (TextView) convertView.findViewById(R.id.tvxszpmc);
            vh.tvzpdq = (TextView) convertView.findViewById(R.id.tvxsdq);
            vh.ivjia = (Button) convertView.findViewById(R.id.zpivjia);

            convertView.setTag(vh);
        }else{
            vh=(viewholder) convertView.getTag();
        }
        final ZupuList zl = list.get(position);
        vh.tvzpname.setText(zl.getTitle());
        // Looks up key "ctname" in the preferences file named after the item's city; it shows
        // empty text when that key is missing.
        String ctname = context.getSharedPreferences(zl.getCity(), Context.MODE_PRIVATE).getString("ctname","");
        vh.tvzpdq.setText(ctname);
        // Takes characters 6 to 18, which is 13 digits in a "/Date(1500000000000)/" style value,
        // and reads them as epoch milliseconds. A shorter or non-numeric string throws here.
        String time1 = zl.getTimeDate().substring(6, 19);
        Long lo = Long.valueOf(time1);
        Date date = new Date(lo);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);

        // The listener is set again on every bind, so a recycled row's button reports the current
        // item rather than the one it was first bound to.
        vh.ivjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mjia.jaa(vh.ivjia,zl);
            }
        });
        return convertView;
    }

    class viewholder{
        TextView tvzpname,tvzpdq;
        Button ivjia;
    }

    /**
     * Implemented by the host to handle a row button press; it receives the pressed Button and
     * that row's ZupuList.
     */
    public interface jiaa {

        void jaa(Button button, ZupuList zupus);
    }
}
