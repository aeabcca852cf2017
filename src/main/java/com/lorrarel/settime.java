/*
 * Supplies a fixed date-time string through its single getter; nothing is computed.
 */
package com.lorrarel;

public class settime {
	public String getsettime(){
		return "2019-02-20 17:00:00";
	}
}
