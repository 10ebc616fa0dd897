/*
 * Focus listener that calls Manager2.onLogComponentFocused each time its component gains focus;
 * losing focus does nothing.
 */
package manager2;

import java.awt.event.FocusEvent;

final class LogFocusListener extends java.awt.event.FocusAdapter{
	private Manager2 owner;
	LogFocusListener(Manager2 owner_){
		owner=owner_;
	}
	public final void focusGained(FocusEvent e){
		Manager2.onLogComponentFocused();
	}
}
