/*
 * Lists nearby relatives, showing each one's avatar in a round image view together with a nickname
 * and a distance; rows come from the constructor's layout and are recycled through a tag-held
 * holder.
 */
package adapter;

import Entity.NearRelatives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.RoundImageView;

public class NearRelativesAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<NearRelatives> list;

    public NearRelativesAdapter(Context context, int resource, List<NearRelatives> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before data arrives; getItem and
        // getView still need a non-null list.
        return list==null? 0:list.size();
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
            convertView=View.inflate(context,resource,null);
            vh.tvname=(TextView)convertView.findViewById(R.id.tvnearname);
            vh.tvjl=(TextView)convertView.findViewById(R.id.tvnearjl);
            vh.iv=(RoundImageView)convertView.findViewById(R.id.neariv);
            convertView.setTag(vh);
        }else {
            vh=(viewholder)convertView.getTag();
        }
        NearRelatives nr=list.get(position);
        // A BitmapUtils is created on every bind to load this row's head image URL into the avatar
        // view.
        BitmapUtils bitmapUtils=new BitmapUtils(context);
        bitmapUtils.display(vh.iv,nr.getHeadImg());
        vh.tvname.setText(nr.getNickName());
        // The unit 米 (metres) is appended to the distance, e.g. a value of 120 shows as 120米.
        vh.tvjl.setText(nr.getJuli()+"米");

        return convertView;
    }

    class viewholder{
        private TextView tvname,tvjl;
        private RoundImageView iv;
    }
}
