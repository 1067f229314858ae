/*
 * Draws A to Z and # in equal bands down its height. On a press or drag, it moves the attached
 * ListView to the first item whose DrugStorage header equals the touched letter. setListView has
 * to be called first; until then, touches are consumed but move nothing. Every adapter item is
 * cast to DrugStorage to read its header.
 */
package utils;

import Entity.DrugStorage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 药品库右侧的字母索引条：按下或滑到某个字母，列表跳到第一个以该字母为分组标题的药品
 */
public class DrugQuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private ListView listView;
    private Paint paint;

    public DrugQuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 letters gets an equal band, and the baseline sits a third of the text
        // size below the band's middle so the glyph looks centred. For example, on a 540 px bar
        // each band is 20 px, so A's baseline is at 10 plus a third of the text size.
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch's share of the height picks the band: y = 100 on a 540 px bar gives
                // 100/540 × 27 = 5.0, which is F. A y past the bottom gives 27 or more, and a y
                // more than one band above the top gives a negative index; the check below ignores
                // both.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && listView != null) {
                    ListAdapter adapter = listView.getAdapter();
                    // This is a linear search from the top. If no item has that header, the list
                    // stays where it is.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (LETTERS[index].equals(((DrugStorage) adapter.getItem(i)).getHeader())) {
                            listView.setSelection(i);
                            break;
                        }
                    }
                }
                // Returning true for the down event keeps the following move events coming to this
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
