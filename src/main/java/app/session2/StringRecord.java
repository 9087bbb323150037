/*
 * Plain holder of four string fields, with no behaviour beyond construction.
 */
package app.session2;

import app.strings.NativeCore;

public class StringRecord {
   public String primary;
   public String secondary;
   public String tertiary;
   public String quaternary;

   public StringRecord() {
      // A single decoded value fills all four fields.
      String value = NativeCore.d(1074169004);
      this.primary = value;
      this.secondary = value;
      this.tertiary = value;
      this.quaternary = value;
   }

   /**
    * primary and quaternary get the argument, while secondary and tertiary share one decoded
    * value.
    */
   public StringRecord(String value) {
      this.primary = value;
      this.tertiary = this.secondary = NativeCore.d(732727466);
      this.quaternary = value;
   }

   /**
    * Parameter order differs from field order: secondary comes first and primary second.
    */
   public StringRecord(String secondary, String primary, String tertiary, String quaternary) {
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
      this.quaternary = quaternary;
   }
}
