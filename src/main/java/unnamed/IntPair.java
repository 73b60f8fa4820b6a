/*
 * Holds two ints; equals compares both and, through its exact class check, never matches a
 * subclass. The copy constructor needs a non-null pair.
 */
package unnamed;

import java.io.Serializable;

public class IntPair implements Serializable {
	public int first;
	int second;

	public IntPair(int a, int b) {
		first = a;
		second = b;
	}

	public IntPair(IntPair pair) {
		first = pair.first;
		second = pair.second;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != IntPair.class) return false;
		return first == ((IntPair) obj).first && second == ((IntPair) obj).second;
	}
}
