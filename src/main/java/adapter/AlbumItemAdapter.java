/*
 * Shows phone images, each decoded at reduced size, with a toggle that reflects membership in the
 * caller's selected list. The adapter never changes that list. A tap is passed to
 * OnItemClickListener, and the listener must update selected and the choose button for the change
 * to survive redraws.
 */
package adapter;

import Entity.PhotoUpImageItem;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.example.fukua.jiangangjiazu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个手机相册里的图片，点图片选中或取消
 */
public class AlbumItemAdapter extends BaseAdapter {
    private List<PhotoUpImageItem> list;
    private Context context;
    /**
     * PhotoUpImageItem has no equals, so contains below checks identity and this list must hold
     * the very objects in list.
     */
    private ArrayList<PhotoUpImageItem> selected;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

    public AlbumItemAdapter(List<PhotoUpImageItem> list, Context context, ArrayList<PhotoUpImageItem> selected) {
        this.list = list;
        this.context = context;
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_album_item, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.ivalbum);
        final ToggleButton tb = (ToggleButton) convertView.findViewById(R.id.tbalbum);
        final Button bt = (Button) convertView.findViewById(R.id.btchoose);
        PhotoUpImageItem item = list.get(position);
        //缩小了读，免得图片太大
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel each way, so a 4000x3000 photo decodes as
        // 1000x750.
        options.inSampleSize = 4;
        iv.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath(), options));
        boolean isSelected = selected.contains(item);
        // Both the toggle and the button are reset on every bind, because a recycled row still
        // shows the previous position's state.
        tb.setChecked(isSelected);
        bt.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Re-registered on each bind so a recycled row reports its current position; the listener
        // receives the checked state as it is after the tap.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(tb, position, tb.isChecked(), bt);
                }
            }
        });
        return convertView;
    }
}
