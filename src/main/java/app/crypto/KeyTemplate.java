/*
 * Holds a key size source, and the static fields give ready-made templates for sizes 16, 24 and
 * 32. Each size has eight templates: four named AES…A to D built on FixedKeySize and four named
 * SplitKey…A to D built on FixedLengthKeySize. Templates of the same size report the same number
 * but are distinct objects, so comparing them by reference tells them apart. SingleSplitKey and
 * SplitKey read the size to check and slice their byte input, which must be two or four times that
 * size.
 */
package app.crypto;

public final class KeyTemplate {
    
    /**
     * The AES templates report 16, 24 or 32, matching the number in their names.
     */
    public static final KeyTemplate AES128KeyTemplateA;
    
    public static final KeyTemplate AES128KeyTemplateB;
    
    public static final KeyTemplate AES192KeyTemplateA;
    
    public static final KeyTemplate AES192KeyTemplateB;
    
    public static final KeyTemplate AES256KeyTemplateA;
    
    public static final KeyTemplate AES256KeyTemplateB;
    
    /**
     * The split templates report the size in their suffix. For example, SplitKeyTemplateA16 gives
     * 16, so a SplitKey built on it needs 64 bytes.
     */
    public static final KeyTemplate SplitKeyTemplateA16;
    
    public static final KeyTemplate SplitKeyTemplateB16;
    
    public static final KeyTemplate SplitKeyTemplateA24;
    
    public static final KeyTemplate SplitKeyTemplateB24;
    
    public static final KeyTemplate SplitKeyTemplateA32;
    
    public static final KeyTemplate SplitKeyTemplateB32;
    
    /**
     * The C and D sets repeat the sizes of A and B with new instances.
     */
    public static final KeyTemplate AES128KeyTemplateC;
    
    public static final KeyTemplate AES128KeyTemplateD;
    
    public static final KeyTemplate AES192KeyTemplateC;
    
    public static final KeyTemplate AES192KeyTemplateD;
    
    public static final KeyTemplate AES256KeyTemplateC;
    
    public static final KeyTemplate AES256KeyTemplateD;
    
    public static final KeyTemplate SplitKeyTemplateC16;
    
    public static final KeyTemplate SplitKeyTemplateD16;
    
    public static final KeyTemplate SplitKeyTemplateC24;
    
    public static final KeyTemplate SplitKeyTemplateD24;
    
    public static final KeyTemplate SplitKeyTemplateC32;
    
    public static final KeyTemplate SplitKeyTemplateD32;
    
    /**
     * Any key class built from this template reads this to find its part length.
     */
    public final KeySizeSource keySize;
    
    public KeyTemplate(KeySizeSource size) {
        this.keySize = size;
    }
    
    static {
        // The templates are created once, when the class is first loaded, and the final fields
        // never change after that.
        AES128KeyTemplateA = new KeyTemplate(new FixedKeySize(16));
        AES128KeyTemplateB = new KeyTemplate(new FixedKeySize(16));
        AES192KeyTemplateA = new KeyTemplate(new FixedKeySize(24));
        AES192KeyTemplateB = new KeyTemplate(new FixedKeySize(24));
        AES256KeyTemplateA = new KeyTemplate(new FixedKeySize(32));
        AES256KeyTemplateB = new KeyTemplate(new FixedKeySize(32));
        SplitKeyTemplateA16 = new KeyTemplate(new FixedLengthKeySize(16));
        SplitKeyTemplateB16 = new KeyTemplate(new FixedLengthKeySize(16));
        SplitKeyTemplateA24 = new KeyTemplate(new FixedLengthKeySize(24));
        SplitKeyTemplateB24 = new KeyTemplate(new FixedLengthKeySize(24));
        SplitKeyTemplateA32 = new KeyTemplate(new FixedLengthKeySize(32));
        SplitKeyTemplateB32 = new KeyTemplate(new FixedLengthKeySize(32));
        AES128KeyTemplateC = new KeyTemplate(new FixedKeySize(16));
        AES128KeyTemplateD = new KeyTemplate(new FixedKeySize(16));
        AES192KeyTemplateC = new KeyTemplate(new FixedKeySize(24));
        AES192KeyTemplateD = new KeyTemplate(new FixedKeySize(24));
        AES256KeyTemplateC = new KeyTemplate(new FixedKeySize(32));
        AES256KeyTemplateD = new KeyTemplate(new FixedKeySize(32));
        SplitKeyTemplateC16 = new KeyTemplate(new FixedLengthKeySize(16));
        SplitKeyTemplateD16 = new KeyTemplate(new FixedLengthKeySize(16));
        SplitKeyTemplateC24 = new KeyTemplate(new FixedLengthKeySize(24));
        SplitKeyTemplateD24 = new KeyTemplate(new FixedLengthKeySize(24));
        SplitKeyTemplateC32 = new KeyTemplate(new FixedLengthKeySize(32));
        SplitKeyTemplateD32 = new KeyTemplate(new FixedLengthKeySize(32));
    }
    
    /**
     * Returns the size fixed at construction. Nothing checks it, so zero or a negative size is
     * accepted.
     */
    public static final class FixedKeySize implements KeySizeSource {
        
        public final int size;
        
        public FixedKeySize(int size) {
            this.size = size;
        }
        
        @Override
        public final int size() {
            return this.size;
        }
    }
    
    /**
     * Behaves the same as FixedKeySize. Only the type differs, so code can tell the two kinds
     * apart.
     */
    public static final class FixedLengthKeySize implements KeySizeSource {
        
        public final int size;
        
        public FixedLengthKeySize(int size) {
            this.size = size;
        }
        
        @Override
        public final int size() {
            return this.size;
        }
    }
}
