package androidx.cardview;

/**
 * Attribute ids for CardView; a view reads each attribute by its index in this array.
 */
public final class R$styleable {
    public static final int[] CardView = {16843071, 16843072, 2130903169, 2130903170, 2130903171, 2130903173, 2130903174, 2130903175, 2130903271, 2130903272, 2130903274, 2130903275, 2130903277};
}
