/*
 * Puts a ListView under the pull-to-refresh header of PullToRefreshBase, with a non-selectable
 * LoadingLayout footer as the list's last row. The base class calls the two readiness checks to
 * decide whether a drag down or up may start. This class also listens to the list's scrolling, so
 * that with scroll load on, a scroll coming to rest at the end asks for more.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that refreshes when pulled down at its top and loads more at its end (see PullToRefreshBase). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private LoadingLayout footer;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// This runs inside the superclass constructor, before this class's own field initializers.
		// Because footer has no initializer, the value set here is kept.
		footer = new LoadingLayout(context, false);
		listView.addFooterView(footer, null, false);
		return listView;
	}

	@Override
	protected ILoadingLayout getFooterLayout() {
		return footer;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		// The list counts as ready when it has no rows, or when its first row is in view with its
		// top not above the list's top. A first row scrolled up by 5 px has a top of -5 and does
		// not count.
		return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		// Once an adapter is set, getCount includes the footer row, so this holds when the last
		// position (the footer itself) is visible.
		return lv.getLastVisiblePosition() >= lv.getCount() - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
