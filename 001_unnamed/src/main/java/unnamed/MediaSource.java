/*
 * Declares the abstract apply, list-all and lookup-by-path operations for a media source.
 */
package unnamed;

import java.util.List;

public abstract class MediaSource
{
	abstract public String applyActions(List mediaSource);
	
	abstract public List getAll();
	
	abstract public List getByPath(String path);
}
