/*
 * Shows a list of People as selectable rows, each with a name, a round avatar and a toggle button,
 * and reports every toggle to the caller. The selection state lives on each People object through
 * getIs: 2 shows the selectbutton1 background and any other value shows the normal one. Clicking
 * the button flips the value between 1 and 2 and updates the background at once. It then calls the
 * Jql callback given to the constructor.
 */
package adapter;

import Entity.People;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import utils.RoundImageView;

public class CreateDiscussionAdapter extends BaseAdapter{
    private List<People> list;
    class viewholder{
        TextView tvname;
        RoundImageView iv;
        ImageButton ib;
    }
    private int resource;
    private Context context;
    /**
     * getItemViewType returns only 1 or 2, both below this count of 5, so the list keeps recycled
     * rows for the two states apart.
     */
    final int VIEW_TYPE = 5;
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    private Jql jql;
    public CreateDiscussionAdapter(Context context,int resource,List<People> list,Jql jql){
        this.context=context;
        this.resource=resource;
        this.list=list;
        this.jql=jql;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose getIs is 1 maps to TYPE_1; any other value maps to TYPE_2.
        return list.get(position).getIs()==1?TYPE_1:TYPE_2;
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
        final viewholder vh;
        if(convertView==null){
            vh=new viewholder();
            convertView=View.inflate(context,resource,null);
            vh.tvname=(TextView) convertView.findViewById(R.id.tvcjql);
            vh.iv=(RoundImageView) convertView.findViewById(R.id.ivcjql);
            vh.ib=(ImageButton)convertView.findViewById(R.id.rdbt);
            convertView.setTag(vh);
        }else {
            vh=(viewholder) convertView.getTag();
        }
        final People pp=list.get(position);
        if(pp.getIs()==2){
            vh.ib.setBackgroundResource(R.drawable.selectbutton1);
        }else {
            vh.ib.setBackgroundResource(R.drawable.normal);
        }
        vh.tvname.setText(pp.getName());
        BitmapUtils bitmapUtils=new BitmapUtils(context);
        bitmapUtils.display(vh.iv,pp.getImageId());
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a click acts on the People and position now shown.
        vh.ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pp.getIs()==1){
                    pp.setIs(2);
                    vh.ib.setBackgroundResource(R.drawable.selectbutton1);
                }else {
                    pp.setIs(1);
                    vh.ib.setBackgroundResource(R.drawable.normal);
                }
                // The callback runs after getIs has been flipped and the background changed, so it
                // sees the new state.
                jql.jql(vh.ib,pp,position);
            }
        });

        return convertView;
    }
    public interface Jql{
         void jql(ImageButton ib,People pp,int position);
    }


}
