/*
 * Builds a ViewModelOwner from an owner that must also be a ViewModelStoreOwner, or the cast
 * throws.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.qdf_2;

public abstract class ViewModelUtils {
    public static ViewModelOwner create(qdf_2 owner) {
        return new ViewModelOwner(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
