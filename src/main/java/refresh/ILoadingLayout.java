package refresh;

/**
 * Contract for the refresh header and footer views: state is pushed in through setState, and pull
 * distance arrives through onPull.
 */
public interface ILoadingLayout {

	public int getContentSize();

	/**
	 * 当前状态
	 */
	public enum State {
		/**
		 * Initial state of the header/footer.
		 */
		NONE,

		/**
		 * Reset to its original state.
		 */
		RESET,

		/**
		 * Scrolled enough to know that the user wants to refresh.
		 */
		PULL_TO_REFRESH,

		/**
		 * Scrolled past the amount needed to refresh.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * Currently refreshing.
		 */
		REFRESHING,

		@Deprecated
		LOADING,

		/**
		 * No more data
		 */
		NO_MORE_DATA
	}

	public abstract void setState(State state);

	public abstract State getState();
	
	public abstract void onPull(float delta);
}
