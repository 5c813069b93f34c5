// Stands in for the interface the data-binding compiler generates per app (no compiler runs here).
package android.databinding;

/**
 * Empty: the app's only binding adapter (ImageBindingAdapters) is static, so no getters are needed.
 */
public interface DataBindingComponent {
}
