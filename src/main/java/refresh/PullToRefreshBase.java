package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A scrolling view (the refreshable view) under a header. Pulled down at its top, the header shows;
 * let go once it is fully out, the listener is asked to refresh. At the end the listener is asked
 * to load more: when a scroll stops there (scroll load) or on a drag up there (pull load).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final LoadingLayout header;
	private final T refreshableView;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context, true);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/** The line at the end that shows the loading of more. */
	protected abstract ILoadingLayout getFooterLayout();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	protected boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/** With no more data the end says so and no more loading is asked for. */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		if (getFooterLayout().getState() != ILoadingLayout.State.REFRESHING) {
			getFooterLayout().setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setLastUpdatedLabel(label);
	}

	public void onPullDownRefreshComplete() {
		header.setState(ILoadingLayout.State.RESET);
		header.onPull(0);
	}

	public void onPullUpRefreshComplete() {
		getFooterLayout().setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
	}

	/** Asks the listener for more, unless it is loading already or there is no more. */
	protected void startLoading() {
		if (listener != null && hasMoreData && getFooterLayout().getState() != ILoadingLayout.State.REFRESHING) {
			getFooterLayout().setState(ILoadingLayout.State.REFRESHING);
			listener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return follow(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		follow(ev);
		return true;
	}

	/** Follows a drag; answers whether it has become a pull of the header. */
	private boolean follow(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!pulling && y - downY > touchSlop && header.getState() != ILoadingLayout.State.REFRESHING
						&& isReadyForPullDown()) {
					pulling = true;
					downY = y;
				} else if (!pulling && downY - y > touchSlop && pullLoadEnabled && isReadyForPullUp()) {
					startLoading();
				}
				if (pulling) {
					float pulled = Math.max(0, (y - downY) / 2);
					header.onPull(pulled);
					header.setState(pulled >= header.getContentSize()
							? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling && header.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					header.setState(ILoadingLayout.State.REFRESHING);
					header.onPull(header.getContentSize());
					if (listener != null) {
						listener.onPullDownToRefresh(this);
					}
				} else if (pulling) {
					onPullDownRefreshComplete();
				}
				pulling = false;
				break;
		}
		return pulling;
	}
}
