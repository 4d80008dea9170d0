package androidx.gridlayout;

/**
 * Attribute ids for GridLayout and its child layout parameters; lookups use positions, so order
 * matters.
 */
public final class R$styleable {
    public static final int[] GridLayout = {2130903085, 2130903254, 2130903255, 2130903712, 2130903781, 2130903782, 2130903994};
    public static final int[] GridLayout_Layout = {16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130903533, 2130903534, 2130903535, 2130903587, 2130903591, 2130903592, 2130903593};
}
