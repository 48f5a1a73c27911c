package androidx.databinding;

/**
 * The component that the databinding compiler generates for binding adapters. The app's layouts
 * use no instance adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
