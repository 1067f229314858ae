/*
 * Fills a grid with image URLs from a list of strings, one per cell. Each bind makes a new xUtils
 * BitmapUtils and passes it the cell's ImageView and URL to load.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.fukua.jiangangjiazu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 好友动态里的图片网格：每格一张图片的URL
 */
public class DtItemAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private List<String> list;

    public DtItemAdapter(Context context, int resource, List<String> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ImageView iv;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the cell use the layout params
            // from its XML.
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        iv = (ImageView) convertView.findViewById(R.id.ivitem);
        // The URL is handed over unchanged; this adapter does not check it.
        new BitmapUtils(context).display(iv, list.get(position));
        return convertView;
    }
}
