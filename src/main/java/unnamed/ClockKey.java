package unnamed;

import java.io.Serializable;

public class ClockKey implements Serializable {
	public int id;
	public String name;

	public ClockKey(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public ClockKey(ClockKey c) {
		id = c.id;
		name = c.name;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != ClockKey.class) return false;
		return id == ((ClockKey) o).id && name.equals(((ClockKey) o).name);
	}
}
