/*
 * Binds a list of TwoBasicData entries to rows of up to four TextViews, and reuses inflated rows
 * through a holder kept in the row's tag. Each entry's describe text is split on "/" into fields
 * of the form label：value unit. The entry's state, from 1 to 4, decides how many of the four views
 * show a field. State 1 instead shows the raw describe text plus getDw in the first view only.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fukua.jiangangjiazu.R;

import java.util.List;

public class TwoBasicDataAdapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0 rows, so nothing else is asked for.
	 */
	private List<TwoBasicData> list;
	private Context context;
	private int resource;
	/**
	 * Scratch arrays rebuilt on every getView call and sized to the current entry's field count,
	 * so they carry nothing from one row to the next.
	 */
	private String[] labels,values,units;
	
	public TwoBasicDataAdapter(Context context, int resource, List<TwoBasicData> list) {
		super();
		this.context = context;
		this.resource = resource;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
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
		viewholder vh = null;
		// A new row is inflated and its four views are looked up once, then stored as the tag so
		// that recycled rows skip findViewById.
		if(convertView==null){
			vh = new viewholder();
			convertView = View.inflate(context, resource, null);
			vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			vh.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			vh.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			vh.tv4= (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(vh);
		}else{
			vh=(viewholder) convertView.getTag();
		}
		TwoBasicData tbd = list.get(position);
		// Entries are separated by "/", each in the form "label：value unit"
		String[] str1=tbd.getDescribe().split("[/]");
		labels=new String[str1.length];
		values=new String[str1.length];
		units=new String[str1.length];
		// a reused row may come from an entry with fewer fields
		vh.tv2.setVisibility(View.VISIBLE);
		vh.tv3.setVisibility(View.VISIBLE);
		vh.tv4.setVisibility(View.VISIBLE);
		// Only this state leaves the describe text unparsed; the other three views are hidden.
		if(tbd.getState()==1){
			vh.tv1.setText(tbd.getDescribe() + tbd.getDw());
			vh.tv2.setVisibility(View.GONE);
			vh.tv3.setVisibility(View.GONE);
			vh.tv4.setVisibility(View.GONE);
		}
		if(tbd.getState()==2){
			for (int i = 0; i < str1.length; i++) {
				// Splits on the fullwidth colon, then on a single space. "High：120 mmHg" gives
				// label "High", value "120" and unit "mmHg"; with no space, the unit is empty.
				String[] ss1=str1[i].split("[：]");
				labels[i] = ss1[0];
				String[] ss2=ss1[1].split("[ ]");
				values[i] = ss2[0];
				// In state 2 units are kept only when the unit flag is 2; any other flag drops
				// them.
				if(tbd.getUnitFlag()==2){
					units[i] = ss2.length > 1 ? ss2[1] : "";
				}else{
					units[i] = "";
				}
			}
			// Printed with an ASCII colon and no space, e.g. "High:120mmHg".
			vh.tv1.setText(labels[0]+":"+values[0]+units[0]);
			vh.tv2.setText(labels[1]+":"+values[1]+units[1]);
			vh.tv3.setVisibility(View.GONE);
			vh.tv4.setVisibility(View.GONE);
		}
		if(tbd.getState()==3){
			for (int i = 0; i < str1.length; i++) {
				String[] ss1=str1[i].split("[：]");
				labels[i] = ss1[0];
				String[] ss2=ss1[1].split("[ ]");
				values[i] = ss2[0];
				units[i] = ss2.length > 1 ? ss2[1] : "";
			}
			vh.tv1.setText(labels[0]+":"+values[0]+units[0]);
			vh.tv2.setText(labels[1]+":"+values[1]+units[1]);
			vh.tv3.setText(labels[2]+":"+values[2]+units[2]);
			vh.tv4.setVisibility(View.GONE);
		}
		if(tbd.getState()==4){
			for (int i = 0; i < str1.length; i++) {
				String[] ss1=str1[i].split("[：]");
				labels[i] = ss1[0];
				String[] ss2=ss1[1].split("[ ]");
				values[i] = ss2[0];
				units[i] = ss2.length > 1 ? ss2[1] : "";
			}
			vh.tv1.setText(labels[0]+":"+values[0]+units[0]);
			vh.tv2.setText(labels[1]+":"+values[1]+units[1]);
			vh.tv3.setText(labels[2]+":"+values[2]+units[2]);
			vh.tv4.setText(labels[3]+":"+values[3]+units[3]);
		}
		return convertView;
	}
	/**
	 * Holds the four TextViews of one row and is attached as its tag.
	 */
	class viewholder{
		TextView tv1,tv2,tv3,tv4;
	}
}
