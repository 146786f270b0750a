package androidx.databinding;

/** What DataBinding generates for the app: one getter per instance BindingAdapter; this app has none. */
public interface DataBindingComponent {
}
