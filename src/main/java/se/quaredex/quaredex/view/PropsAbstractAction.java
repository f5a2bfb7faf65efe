/*
 * Builds a Swing action from an ActionProps bundle. The tooltip serves as both short and long
 * description; subclasses supply actionPerformed.
 */
package se.quaredex.quaredex.view;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.quaredex.quaredex.actions.ActionProps;

public abstract class PropsAbstractAction extends AbstractAction {

	public PropsAbstractAction(ActionProps props) {
		super(props.text, props.icon);
		putValue(Action.SHORT_DESCRIPTION, props.tooltip);
		putValue(Action.ACCELERATOR_KEY, props.accelerator);
		putValue(Action.LONG_DESCRIPTION, props.tooltip);
		putValue(Action.MNEMONIC_KEY, props.mnemonic);
	}
}
