/*
 * Contract for a selectable group: how many items it has, a selection step that may throw
 * ChoiceException, and the selected value as an int.
 */
package unnamed;

public interface ChoiceSource {

	int getCount();
	
	void select(ChoiceException itemView) throws ChoiceException;
	
	int getSelected();
	
}
