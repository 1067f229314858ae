/*
 * Binds a list of ZJChat items to list rows, each showing an image and a name. getView inflates
 * the given layout only when no row is being reused. It caches the two child views in a holder
 * kept in the row's tag, then fills them from the item at that position.
 */
package adapter;

import Entity.ZJChat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 更多聊天的适配器
 */
public class ChatMoreAdapter extends BaseAdapter{
    private List<ZJChat> list;
    private int resource;
    private Context context;
    class viewholder{
        ImageView iv;
        TextView tv;
    }
    /**
     * The layout resource must contain views with ids chativ and chattv, because getView casts
     * them to ImageView and TextView.
     */
    public ChatMoreAdapter(Context context,int resource,List<ZJChat> list){
        this.context=context;
        this.resource=resource;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing here.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here, so this must only be called with a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder v;
        if(convertView==null){
            v = new viewholder();
            convertView = View.inflate(context,resource,null);
            v.iv = (ImageView) convertView.findViewById(R.id.chativ);
            v.tv = (TextView) convertView.findViewById(R.id.chattv);
            convertView.setTag(v);
        }else {
            v= (viewholder) convertView.getTag();
        }
        ZJChat zc=list.get(position);
        // The name is always filled in; the picture is loaded when the item has a non-empty image
        // URL (a new loader for each such row), else a reused row's old picture is cleared.
        if(!TextUtils.isEmpty(zc.getImg())){
            BitmapUtils bitmapUtils=new BitmapUtils(context);
            bitmapUtils.display(v.iv,zc.getImg());
        }else {
            v.iv.setImageDrawable(null);
        }
        v.tv.setText(zc.getName());
        return convertView;
    }
}
