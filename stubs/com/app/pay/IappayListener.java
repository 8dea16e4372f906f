// Stand-in for the carrier billing SDK: told when it is set up.
package com.app.pay;

public interface IappayListener {
	void onInitComplete(boolean success);
}
