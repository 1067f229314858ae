/*
 * Lists ZupuList entries with an image, title, master name, password text and a region name.
 * getView reuses rows through a holder kept in the row tag and loads the image with a new
 * BitmapUtils on each bind. It reads the region text from SharedPreferences using the entry's city
 * value.
 */
package adapter;

import Entity.ZupuList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 族谱管理列表适配器
 */
public class ManagementFamilyAdapter extends BaseAdapter{
    private List<ZupuList> list;
    private int resource;
    private Context context;
    class viewholder{
        TextView tvnzpame,tvdq,tvjz,tvglmm;
        ImageView iv;
    }
    public ManagementFamilyAdapter(Context context,int resource,List<ZupuList> list){
        this.context=context;
        this.resource=resource;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list==null?0:list.size();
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
            convertView=View.inflate(context,resource,null);
            vh=new viewholder();
            vh.tvnzpame=(TextView)convertView.findViewById(R.id.tvxszpmc);
            vh.tvdq=(TextView) convertView.findViewById(R.id.tvxsdq);
            vh.tvjz=(TextView)convertView.findViewById(R.id.tvxsjz);
            vh.tvglmm=(TextView)convertView.findViewById(R.id.tvxscjglmm);
            vh.iv=(ImageView)convertView.findViewById(R.id.zpiv);
            convertView.setTag(vh);
        }else {
            vh=(viewholder)convertView.getTag();
        }
        // Every visible field is rewritten on each bind, so a recycled row shows none of the
        // previous entry's values.
        ZupuList zl=list.get(position);
        BitmapUtils bitmapUtils=new BitmapUtils(context);
        bitmapUtils.display(vh.iv,zl.getImgURL());
        vh.tvnzpame.setText(zl.getTitle());
        vh.tvglmm.setText(zl.getPassword());
        vh.tvjz.setText(zl.getMasterName());
        // 城市名保存在以城市编号命名的SharedPreferences中
        String ctname=context.getSharedPreferences(zl.getCity(),Context.MODE_PRIVATE).getString("ctname","");
        // When that preferences file has no ctname entry, the region view is set to an empty
        // string, which also clears text left from a recycled row.
        vh.tvdq.setText(ctname);
        return convertView;
    }
}
