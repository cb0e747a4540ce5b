// Stand-in for the Android data-binding runtime (com.android.databinding:library), which no
// registry serves: the component that carries the app's binding adapters. The app declares none.
package android.databinding;

public interface DataBindingComponent {
}
