/*
 * Shows system messages in two row layouts: ordinary notices with text and time, and friend
 * requests that add two buttons. getItemViewType picks the layout by an exact content match, and
 * getView inflates or reuses the row and binds it. A button tap is handed, together with the row's
 * message, to one of the two callbacks supplied at construction, so the owning screen handles the
 * outcome.
 */
package adapter;

import Entity.SystemMessage;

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

public class SystemMessageAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<SystemMessage> list;
    /**
     * Receives taps on the buttonty button of friend-request rows.
     */
    private CallBack mCallback;
    /**
     * Receives taps on the buttonjj button of friend-request rows.
     */
    private CallBack1 mCallback1;
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Held as a field, not a local, so after any getView it refers to the holder of the most
     * recently bound friend-request row; each TYPE_2 bind assigns it before using it.
     */
    ViewHolder1 vh1;

    public SystemMessageAdapter(Context context, int resource, List<SystemMessage> list, CallBack callBack, CallBack1 callBack1) {
        this.context = context;
        this.resource = resource;
        this.list = list;
        this.mCallback = callBack;
        this.mCallback1 = callBack1;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        SystemMessage sm = list.get(position);
        // Exact string comparison: only content equal to 请求加为好友 (request to add as friend) gets
        // the button layout, and null content throws NullPointerException.
        if (sm.getMesContent().equals("请求加为好友")) {
            type = TYPE_2;
        } else {
            type = TYPE_1;
        }
        return type;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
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
        ViewHolder vh = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    // Ordinary rows use the layout passed in as resource, while friend requests
                    // use a fixed layout; both must define tvxtxx1 and tvxtxx2.
                    convertView = View.inflate(context, resource, null);
                    vh = new ViewHolder();
                    vh.tv1 = (TextView) convertView.findViewById(R.id.tvxtxx1);
                    vh.tv2 = (TextView) convertView.findViewById(R.id.tvxtxx2);
                    convertView.setTag(vh);
                    break;
                case TYPE_2:
                    convertView = View.inflate(context, R.layout.item_system_message_adapter1, null);
                    vh1 = new ViewHolder1();
                    vh1.tv1 = (TextView) convertView.findViewById(R.id.tvxtxx1);
                    vh1.tv2 = (TextView) convertView.findViewById(R.id.tvxtxx2);
                    vh1.bt1 = (Button) convertView.findViewById(R.id.buttonty);
                    vh1.bt2 = (Button) convertView.findViewById(R.id.buttonjj);
                    convertView.setTag(vh1);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    vh = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    vh1 = (ViewHolder1) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                final SystemMessage sm = list.get(position);
                String lt = sm.getMesTime();
                // Characters 6 to 18 of MesTime are parsed as epoch milliseconds, e.g.
                // 1500000000000, and shown in the device's default time zone.
                long time1 = Long.valueOf(lt.substring(6, 19));
                Date date = new Date(time1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                vh.tv1.setText(sm.getMesContent());
                vh.tv2.setText(sdf.format(date));
                break;
            case TYPE_2:
                final SystemMessage sm1 = list.get(position);
                String lt1 = sm1.getMesTime();
                long time2 = Long.valueOf(lt1.substring(6, 19));
                Date date1 = new Date(time2);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                vh1.tv1.setText(sm1.getMesContent());
                vh1.tv2.setText(sdf1.format(date1));
                // Each button's tag is set to the button itself.
                vh1.bt1.setTag(vh1.bt1);
                vh1.bt2.setTag(vh1.bt2);

                //Button点击事件
                vh1.bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sm1 is captured on each bind and the listener is replaced each time, so
                        // a tap on a recycled row reports the message now shown in it.
                        mCallback.click((Button) v, sm1);
                    }
                });
                vh1.bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback1.click1((Button) v, sm1);
                    }
                });
                break;
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv1, tv2;
    }

    class ViewHolder1 {
        private TextView tv1, tv2;
        private Button bt1, bt2;
    }
    //Button点击事件
    public interface CallBack {
        /**
         * Called with the tapped buttonty button and the message of its row.
         */
        public void click(Button button, SystemMessage sm);
    }

    /**
     * A separate type for the buttonjj button with the same arguments, so the owner can pass a
     * different object for each button.
     */
    public interface CallBack1 {
        public void click1(Button button, SystemMessage sm);
    }
}
