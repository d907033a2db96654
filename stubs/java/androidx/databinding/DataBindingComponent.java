// Stand-in for the class data binding's annotation processor generates for an app (no build step
// generates it here): the getters of the app's @BindingAdapter classes, of which this app has none.
package androidx.databinding;

public interface DataBindingComponent {
}
