package refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header (shown while pulled down) and the footer (at the end of the list) of the refresh views:
 * a line that tells the state and, in the header, the time of the last update.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final boolean header;
	private final TextView text;
	private final TextView label;
	private State state = State.NONE;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		setOrientation(VERTICAL);
		// the header comes into sight from below as it is pulled
		setGravity(header ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
		int pad = getContentSize() / 6;
		setPadding(pad, pad, pad, pad);
		text = new TextView(context);
		addView(text);
		label = new TextView(context);
		label.setVisibility(GONE);
		addView(label);
	}

	/** The height the header is pulled to before a release refreshes (60dp). */
	@Override
	public int getContentSize() {
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void setState(State state) {
		this.state = state;
		switch (state) {
			case PULL_TO_REFRESH:
				text.setText("下拉可以刷新");
				break;
			case RELEASE_TO_REFRESH:
				text.setText("松开后刷新");
				break;
			case REFRESHING:
				text.setText("正在加载...");
				break;
			case NO_MORE_DATA:
				text.setText("没有更多数据了");
				break;
			default:
				text.setText("");
		}
	}

	@Override
	public State getState() {
		return state;
	}

	/** The header shows as much of itself as it is pulled (delta: the distance in pixels). */
	@Override
	public void onPull(float delta) {
		if (header) {
			getLayoutParams().height = (int) delta;
			requestLayout();
		}
	}

	void setLastUpdatedLabel(CharSequence lastUpdated) {
		label.setText("最后更新：" + lastUpdated);
		label.setVisibility(VISIBLE);
	}
}
