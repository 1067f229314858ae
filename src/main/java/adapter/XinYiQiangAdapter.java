package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 心意墙列表。Its callers give it only a Context and nothing sends or loads a wish yet, so the
 * wall has no rows below its header.
 */
public class XinYiQiangAdapter extends BaseAdapter {

    private Context context;

    public XinYiQiangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
