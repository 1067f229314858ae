/*
 * Shows one shared row layout, item_lvone, whose three sections lal1, lal2 and lal3 are switched
 * on or off so that each row looks like one of three layouts. The choice comes from getOne of the
 * Lvone at the same position in the first list: 1, 2 or 3 leaves only that section visible.
 */
package adapter;

import Entity.Lvone;
import Entity.Lvthree;
import Entity.Lvtwo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

/**
 * listview多布局适配器
 */
public class LvDuoAdapter extends BaseAdapter{
    private Context context;
    private List<Lvone> list;
    private List<Lvtwo> list1;
    private List<Lvthree> list2;
    class Viewholder1{
        LinearLayout lal1;
        LinearLayout lal2;
        LinearLayout lal3;
    }
    public LvDuoAdapter(Context context, List<Lvone> list,List<Lvtwo> list1,List<Lvthree> list2){
        this.context=context;
        this.list=list;
        this.list1=list1;
        this.list2=list2;
    }
    @Override
    public int getCount() {
        // The count is fixed at 6, not taken from a list, so the Lvone list must hold at least six
        // items or getView throws for the missing positions.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so row data cannot be fetched through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is reused; either way its sections are shown again
        // and set for this position. No holder is stored in its tag.
        Viewholder1 vh=new Viewholder1();
        Lvone one = list.get(position);
        if(convertView==null){
            convertView=View.inflate(context,R.layout.item_lvone,null);
        }
        vh.lal1 = (LinearLayout)convertView.findViewById(R.id.lal1);
        vh.lal2 = (LinearLayout)convertView.findViewById(R.id.lal2);
        vh.lal3 = (LinearLayout)convertView.findViewById(R.id.lal3);
        // All three sections are made visible first because a recycled row may still have sections
        // hidden for another type. A getOne value other than 1 to 3 therefore shows all three.
        vh.lal1.setVisibility(View.VISIBLE);
        vh.lal2.setVisibility(View.VISIBLE);
        vh.lal3.setVisibility(View.VISIBLE);
        if(one.getOne()==1){//判断当前item为第一布局
            vh.lal2.setVisibility(View.GONE);//隐藏第二布局
            vh.lal3.setVisibility(View.GONE);//隐藏第三布局

        }
        if(one.getOne()==2){//判断当前item为第二布局
            vh.lal1.setVisibility(View.GONE);
            vh.lal3.setVisibility(View.GONE);
        }
        if(one.getOne()==3){//第三布局
            vh.lal1.setVisibility(View.GONE);
            vh.lal2.setVisibility(View.GONE);
        }

        return convertView;
    }
}
