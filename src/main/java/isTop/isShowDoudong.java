package isTop;

/**
 * Whether glmob.setFloatView floats the gift icon.
 */
public class isShowDoudong {
	public boolean getisShowDoudong() {
		return true;
	}
}
