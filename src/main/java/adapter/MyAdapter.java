/*
 * Feeds a list widget with friend activity posts, choosing one of three row layouts for each post.
 * getItemViewType picks the layout from whether the post has text and how many image URLs the
 * shared map holds for that position. getView inflates or reuses a row of that layout, then fills
 * in the name, formatted time and avatar and wires up clicks. listString and map are indexed by
 * the same position, so the two must stay aligned. Tapping an avatar opens FriendHomePageActivity
 * with the poster's user ID, and tapping the picture of a one-image post opens MyImViewActivity
 * with that URL.
 */
package adapter;

import Entity.FirendDynamics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.FriendHomePageActivity;
import com.example.fukua.jiangangjiazu.MyImViewActivity;
import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private TextView tex;
    private LinearLayout linearLayout = null;
    List<FirendDynamics> listString;
    /**
     * Image URL lists keyed by row position, the same index used for listString; read when
     * choosing the view type and when binding grid and single-image rows.
     */
    private Map<Integer, List<String>> map;
    /**
     * Must equal the number of distinct types, because Android requires getItemViewType to return
     * a value from 0 to this count minus one, which TYPE_1 to TYPE_3 (0, 1, 2) satisfy.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;


    public MyAdapter(Context context, List<FirendDynamics> listString, Map<Integer, List<String>> map) {
        this.mContext = context;
        this.map = map;
        inflater = LayoutInflater.from(mContext);
        this.listString = listString;
    }

    @Override
    public int getCount() {
        return listString.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A post with non-empty text always stays TYPE_1, whatever images it has.
        int type = TYPE_1;
        FirendDynamics fd = listString.get(position);
        // The && below evaluates list.size() only when the image URL is non-empty, so a map entry
        // is needed only for text-less posts that carry an image URL.
        List<String> list = map.get(position);
        if (fd.getLogContent().equals("")) {
            //内容为空 只显示图片 gridview中有多个图片
            //内容为空 只有一个图片
            if (!fd.getImgUrl().equals("") && list.size() > 1) {
                // For example, no text, an image URL and three URLs in the map gives TYPE_2
                // (grid), while exactly one URL gives TYPE_3; an empty image URL or an empty list
                // falls back to TYPE_1.
                type = TYPE_2;
            } else if (!fd.getImgUrl().equals("") && list.size() == 1) {
                type = TYPE_3;
            }

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return listString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets assigned; the other two stay null and are
        // never read in that type's branch.
        viewHolder1 holder1 = null;
        viewHolder2 holder2 = null;
        viewHolder3 holder3 = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1: {
                    convertView = inflater.inflate(R.layout.item_fdone, parent, false);
                    holder1 = new viewHolder1();
                    holder1.textView = (TextView) convertView.findViewById(R.id.tvscmz);
                    holder1.textView2 = (TextView) convertView.findViewById(R.id.tvscsj);
                    holder1.textView3 = (TextView) convertView.findViewById(R.id.tvtvtt);
                    holder1.iv = (ImageView) convertView.findViewById(R.id.ivwscdzp);

                    convertView.setTag(holder1);
                    break;
                }

                case TYPE_2: {
                    convertView = inflater.inflate(R.layout.item_fdtwo, parent, false);
                    holder2 = new viewHolder2();
                    holder2.textView = (TextView) convertView.findViewById(R.id.tvscmz);
                    holder2.textView2 = (TextView) convertView.findViewById(R.id.tvscsj);
                    holder2.iv = (ImageView) convertView.findViewById(R.id.ivwscdzp);
                    holder2.gv = (GridView) convertView.findViewById(R.id.gvgv);
                    convertView.setTag(holder2);
                    break;
                }
                case TYPE_3: {
                    convertView = inflater.inflate(R.layout.item_fdthree, parent, false);
                    holder3 = new viewHolder3();
                    holder3.textView = (TextView) convertView.findViewById(R.id.tvscmz);
                    holder3.textView2 = (TextView) convertView.findViewById(R.id.tvscsj);
                    holder3.imageView = (ImageView) convertView.findViewById(R.id.ivwscdzp);
                    holder3.imageView2 = (ImageView) convertView.findViewById(R.id.iviviv3);
                    convertView.setTag(holder3);
                    break;
                }

            }

        } else {
            // The cast matches the tag set at inflation because ListView hands a recycled view
            // only to a position of the same view type.
            switch (type) {
                case TYPE_1:
                    holder1 = (viewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (viewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (viewHolder3) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1: {
                final FirendDynamics fd = listString.get(position);
                holder1.textView.setText(fd.getNickName());
                String time = fd.getAddTime();
                // Characters 6 to 18 of AddTime (13 characters) are parsed as milliseconds since
                // the epoch, e.g. 1500000000000, and formatted in the device's default time zone.
                // A string shorter than 19 characters throws StringIndexOutOfBoundsException, and
                // non-digits throw NumberFormatException.
                long time1 = Long.valueOf(time.substring(6, 19));
                Date date = new Date(time1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder1.textView2.setText(sdf.format(date));
                holder1.textView3.setText(fd.getLogContent());
                BitmapUtils bitmapUtils1 = new BitmapUtils(mContext);
                bitmapUtils1.display(holder1.iv, fd.getHeadImg());
                // A new listener is set on every bind and replaces the one from the row's previous
                // use, so the captured fd is always the post now shown.
                holder1.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, FriendHomePageActivity.class);
                        //把userid传出去
                        intent1.putExtra("int", fd.getUserID());
                        mContext.startActivity(intent1);
                    }
                });
                break;
            }
            case TYPE_2: {
                final FirendDynamics fd = listString.get(position);
                holder2.textView.setText(fd.getNickName());
                String time = fd.getAddTime();
                long time1 = Long.valueOf(time.substring(6, 19));
                Date date = new Date(time1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder2.textView2.setText(sdf.format(date));
                BitmapUtils bitmapUtils = new BitmapUtils(mContext);
                bitmapUtils.display(holder2.iv, fd.getHeadImg());

                int resource = R.layout.item_item_friend_dynamics;
                List<String> list = map.get(position);
                // A fresh child adapter is built on every bind, so a recycled grid shows this
                // position's URLs and not those of the row it showed before.
                DtItemAdapter adapter = new DtItemAdapter(mContext, resource, list);
                holder2.gv.setAdapter(adapter);
                holder2.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, FriendHomePageActivity.class);
                        //把userid传出去
                        intent1.putExtra("int", fd.getUserID());
                        mContext.startActivity(intent1);
                    }
                });
                break;
            }

            case TYPE_3: {
                final FirendDynamics firendDynamics = listString.get(position);
                holder3.textView.setText(firendDynamics.getNickName());
                String tim = firendDynamics.getAddTime();
                long tim1 = Long.valueOf(tim.substring(6, 19));
                Date date2 = new Date(tim1);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder3.textView2.setText(sdf2.format(date2));
                BitmapUtils bitmapUtils2 = new BitmapUtils(mContext);
                bitmapUtils2.display(holder3.imageView, firendDynamics.getHeadImg());
                final List<String> list = map.get(position);

                BitmapUtils bitmapUtils3 = new BitmapUtils(mContext);
                // Only the first URL is displayed; this layout was chosen only when the list holds
                // exactly one entry.
                bitmapUtils3.display(holder3.imageView2, list.get(0));
                holder3.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //大图显示activity
                        Intent intent = new Intent(mContext, MyImViewActivity.class);
                        // The captured list supplies the same first URL that is displayed, passed
                        // under the key "url".
                        intent.putExtra("url", list.get(0));
                        mContext.startActivity(intent);

                    }
                });
                holder3.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, FriendHomePageActivity.class);
                        //把userid传出去
                        intent1.putExtra("int", firendDynamics.getUserID());
                        mContext.startActivity(intent1);
                    }
                });
                break;
            }

        }
        return convertView;
    }
}
