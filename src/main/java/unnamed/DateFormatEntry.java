/*
 * A serializable id and name pair with a copying constructor and value equality.
 */
package unnamed;

import java.io.Serializable;

public class DateFormatEntry implements Serializable {
	public int id;
	public String name;

	public DateFormatEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public DateFormatEntry(DateFormatEntry c) {
		id = c.id;
		name = c.name;
	}

	@Override
	public boolean equals(Object o) {
		// Requires an exact class match, so subclasses never compare equal; this side's name must
		// be non-null.
		if (o == null || o.getClass() != DateFormatEntry.class) return false;
		return id == ((DateFormatEntry) o).id && name.equals(((DateFormatEntry) o).name);
	}
}
