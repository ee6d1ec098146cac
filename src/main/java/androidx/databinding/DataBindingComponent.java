package androidx.databinding;

/**
 * Written in the form the data binding compiler generates: the binding adapters of the code are
 * all static, so the component has no members.
 */
public interface DataBindingComponent {
}
