package isTop;

/**
 * How often myAd.ShowAd shows an ad: with counting on, at every count whose remainder by
 * getCounts is getyu.
 */
public class isShowMutile {
	public static boolean isCanCounts() {
		return true;
	}

	public static int getCounts() {
		return 3;
	}

	public static int getyu() {
		return 0;
	}
}
