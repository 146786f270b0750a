package androidx.databinding.library.baseAdapters;

/** The data binding's variable ids (as its compiler writes them): 0 is a change of the whole value. */
public class BR {
    /**
     * Id 0 tells listeners that every property may have changed.
     */
    public static final int _all = 0;
}
