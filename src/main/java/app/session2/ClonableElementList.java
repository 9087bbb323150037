/*
 * Keeps a list of Element2 wrappers, each holding a Record2 value, on top of the backing list and
 * read-only flag from the superclass. wrap and unwrap convert between raw records and wrappers.
 * Bulk inserts store clones of the incoming elements, and clone copies every element's value into
 * a new list with the same read-only flag.
 */
package app.session2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.strings.NativeCore;

/**
 * encapsulates elements concept
 * 
 */
public final class ClonableElementList extends AbstractElementList
		implements Cloneable {
	
	/**
	 * constructor
	 * 
	 * @param vectorInput vector
	 * @param readOnly is read only
	 */
	public ClonableElementList(List vectorInput, boolean readOnly) {
		super(vectorInput, readOnly);
	}

	/**
	 * number of elements
	 */
	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Object unwrap(Object wrappedObject) {
		// The argument must be an Element2, or the cast throws.
		return ((Element2) wrappedObject).value;
	}

	@Override
	public Object wrap(Object rawObject) {
		return new Element2((Record2) rawObject);
	}


	/**
	 * @see AbstractElementList#addAll(Collection)
	 */
	@Override
	public boolean addAll(Collection collection) {
		// Appends by inserting at the current end of the backing list.
		return addAll(list.size(), collection);
	}

	/**
	 * @see AbstractElementList#addAll(int, Collection)
	 */
	@Override
	public boolean addAll(int index, Collection collection) {
		// A read-only list throws even when the collection is empty.
		if (readOnly) {
			throw new UnsupportedOperationException(StringDecoder.xorDecode(NativeCore.d(
					1264413763), 0, 40, 84));
		}
		// The result is true whenever the collection has at least one item, regardless of what
		// each add call does.
		boolean anyAdded = false;
		Iterator i = collection.iterator();
		if (i.hasNext()) {
			anyAdded = true;
		}
		while (i.hasNext()) {
			// Post-increment keeps input order: three items starting at index 2 go to positions 2,
			// 3 and 4.
			int oldIndex = index++;
			// Every item must be an Element2, or the cast throws.
			Element2 element = (Element2) i.next();
			try {
				// try cloning
				Element2 cloneElement = (Element2) element.clone();
				add(oldIndex, cloneElement);
			} catch (CloneNotSupportedException e) {
				// if not possible to clone, add the element as is
				add(oldIndex, element);
			}
		}
		return anyAdded;
	}
		

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Vector copyList = new Vector();
		for (int i = 0; i < list.size(); i++) {
			Element2 cloneElement = (Element2) get(i);
			// The cloned value is stored without its wrapper, and the new list keeps this list's
			// read-only flag.
			copyList.add(cloneElement.value.clone());
		}
		return new ClonableElementList(copyList, readOnly);
	}
}
