package isTop;

/**
 * Where glmob lays the banner: top or bottom edge, and "R", "L" or centre.
 */
public class isTop_2 {
	public boolean GetisTop() {
		return false;
	}

	public String GetisRight() {
		return "C";
	}
}
