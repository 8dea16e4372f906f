// Stand-in for the carrier billing SDK: told when the player leaves.
package com.app.pay;

public interface ExitListener {
	void onExit();
}
