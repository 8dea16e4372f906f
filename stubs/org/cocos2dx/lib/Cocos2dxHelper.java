// Stand-in for the Cocos2d-x engine's helper: the folder where the game writes its files.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	static String writablePath;

	public static String getCocos2dxWritablePath() {
		return writablePath;
	}
}
