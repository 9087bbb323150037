/*
 * Keeps certificate items in a backing list held by the superclass, converting between the stored
 * binders and their item wrappers through wrap and unwrap. Bulk inserts and whole-list clones copy
 * each element, where cloning succeeds, so the result does not share those elements with the
 * source.
 */
package app.session2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.strings.NativeCore;

public final class CloneableItemList extends AbstractElementList implements Cloneable {
   public CloneableItemList(List list, boolean readOnly) {
      super(list, readOnly);
   }

   public boolean addAll(int index, Collection collection) {
      if (this.readOnly) {
         throw new UnsupportedOperationException(StringDecoder.xorDecode(NativeCore.d(885819199), 0, 40, 15));
      } else {
         boolean changed = false;

         // The index moves forward with each element, so the items keep the collection's order
         // from the start position; for example, three items at index 2 land at 2, 3 and 4. The
         // method reports a change whenever the collection is non-empty.
         for(Iterator iterator = collection.iterator(); iterator.hasNext(); ++index) {
            changed = true;

            CertificateItem item = (CertificateItem)iterator.next();
            try {
               this.add(index, (CertificateItem)item.clone());
            } catch (CloneNotSupportedException e) {
               // falls back to adding the element uncloned
               this.add(index, item);
            }
         }

         return changed;
      }
   }

   public Object clone() throws CloneNotSupportedException {
      Vector copies = new Vector();

      for(int i = 0; i < this.list.size(); ++i) {
         // The wrapped binder is cloned rather than the item, so the new Vector holds the
         // unwrapped form; the copy keeps the read-only flag.
         copies.add(((CertificateItem)this.get(i)).certificateItem.clone());
      }

      return new CloneableItemList(copies, this.readOnly);
   }

   public int size() {
      return this.list.size();
   }

   public Object unwrap(Object item) {
      return ((CertificateItem)item).certificateItem;
   }

   public Object wrap(Object item) {
      return new CertificateItem((CertificateBinder)item);
   }

   /**
    * Appending is an insert at the current size, so the read-only check and the per-element
    * cloning both come from the indexed overload.
    */
   public boolean addAll(Collection collection) {
      return this.addAll(this.list.size(), collection);
   }
}
