package androidx.recyclerview;

/**
 * Attribute ids for RecyclerView, read by position within this array.
 */
public final class R$styleable {
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903527, 2130903777, 2130903824, 2130903830};
}
