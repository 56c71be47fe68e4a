// Stand-in for parallaxpager's hook on inflated views (com.prolificinteractive:parallaxpager).
package com.prolificinteractive.parallaxpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface OnViewCreatedListener {
    View onViewCreated(View view, Context context, AttributeSet attrs);
}
