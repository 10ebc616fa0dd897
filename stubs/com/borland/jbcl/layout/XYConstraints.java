// Stand-in for the XYConstraints of an outside layout library that no registry serves: a child's
// position and size for XYLayout.
package com.borland.jbcl.layout;

public class XYConstraints {
	public int x;
	public int y;
	public int width;
	public int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
