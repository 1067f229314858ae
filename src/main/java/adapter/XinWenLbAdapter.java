/*
 * Binds XinWenLb news items to rows that show a title, a source line and a picture, reusing rows
 * through a tagged ViewHolder. The picture is loaded from the item's image URL with xUtils
 * BitmapUtils when that URL is non-empty; otherwise the launcher icon is set.
 */
package adapter;

import Entity.XinWenLb;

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
 * 新闻列表Adapter
 *
 */
public class XinWenLbAdapter extends BaseAdapter {

	private Context context;
	private List<XinWenLb> list;
	private int resource;
	private int index;
	public XinWenLbAdapter(Context context, int resource, List<XinWenLb> list) {
		super();
		this.context = context;
		this.resource = resource;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so the list passed in must not be null.
		return list.size();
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
		ViewHolder viewHoder = null;
		if (convertView == null) {
			convertView = View.inflate(context, resource, null);
			viewHoder = new ViewHolder();
			viewHoder.tv1 = (TextView) convertView.findViewById(R.id.tvbiaoti);
			viewHoder.tv2 = (TextView) convertView.findViewById(R.id.tvlaizi);
			viewHoder.iv = (ImageView) convertView.findViewById(R.id.ivxwtx);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHolder) convertView.getTag();
		}
		XinWenLb xw = list.get(position);
		// A fresh BitmapUtils is created for each row that is bound.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		viewHoder.tv1.setText(xw.getTitle());
		viewHoder.tv2.setText(xw.getCFrom());
		// The two checks are complementary, so exactly one image source is applied per bind.
		// getImgURL must not return null, because equals is called on it.
		if (!xw.getImgURL().equals("")) {
			bitmapUtils.display(viewHoder.iv, xw.getImgURL());
		}
		if (xw.getImgURL().equals("")) {
			// Setting the icon also replaces any picture left in a recycled row from an earlier
			// item.
			viewHoder.iv.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;

	}

	class ViewHolder {
		TextView tv1, tv2;
		ImageView iv;
	}
}
