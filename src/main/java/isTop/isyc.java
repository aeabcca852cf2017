package isTop;

/**
 * Whether glmob.interfaceGlMob delays its interstitial instead of showing it on load.
 */
public class isyc {
	public static boolean Getisyc() {
		return false;
	}
}
