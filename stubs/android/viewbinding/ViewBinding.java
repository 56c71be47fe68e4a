// Stands for androidx viewbinding's ViewBinding interface, which the data binding library implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
