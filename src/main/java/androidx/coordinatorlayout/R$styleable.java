package androidx.coordinatorlayout;

/**
 * Attribute ids for CoordinatorLayout and for its children's layout parameters.
 */
public final class R$styleable {
    public static final int[] CoordinatorLayout = {2130903519, 2130903843};
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130903528, 2130903529, 2130903530, 2130903578, 2130903588, 2130903589};
}
