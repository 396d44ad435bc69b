// Stand-in for the data-binding runtime (androidx.databinding is not served): the binding-adapter
// component, which no layout here uses.
package androidx.databinding;

public interface DataBindingComponent {
}
