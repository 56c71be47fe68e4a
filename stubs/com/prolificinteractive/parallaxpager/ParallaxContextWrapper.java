// Stand-in for parallaxpager's context wrapper (com.prolificinteractive:parallaxpager): its inflater hands every view it creates to the listeners.
package com.prolificinteractive.parallaxpager;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class ParallaxContextWrapper extends ContextWrapper {
    private final OnViewCreatedListener[] listeners;
    private LayoutInflater inflater;

    public ParallaxContextWrapper(Context base, OnViewCreatedListener... listeners) {
        super(base);
        this.listeners = listeners;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new Inflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    /**
     * In the library, each view's parallax attributes are first read into a tag on the view before
     * the listeners see it. This stub skips that and only passes the view through the listeners.
     */
    View onViewCreated(View view, Context context, AttributeSet attrs) {
        for (OnViewCreatedListener listener : listeners) {
            if (view != null) {
                view = listener.onViewCreated(view, context, attrs);
            }
        }
        return view;
    }

    private final class Inflater extends LayoutInflater {
        private final String[] prefixes = {"android.widget.", "android.webkit.", "android.view."};

        Inflater(LayoutInflater original, Context context) {
            super(original, context);
            super.setFactory2(new Factory2Wrapper(null));
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new Inflater(this, newContext);
        }

        @Override
        public void setFactory2(Factory2 factory) {
            // The factory slot is taken by the wrapper; a later factory is wrapped instead.
            try {
                java.lang.reflect.Field field = LayoutInflater.class.getDeclaredField("mFactory2");
                field.setAccessible(true);
                field.set(this, new Factory2Wrapper(factory));
                java.lang.reflect.Field factory1 = LayoutInflater.class.getDeclaredField("mFactory");
                factory1.setAccessible(true);
                factory1.set(this, field.get(this));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : prefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return super.onCreateView(name, attrs);
        }

        private final class Factory2Wrapper implements Factory2 {
            private final Factory2 inner;

            Factory2Wrapper(Factory2 inner) {
                this.inner = inner;
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = inner != null ? inner.onCreateView(parent, name, context, attrs) : null;
                if (view == null) {
                    try {
                        view = name.indexOf('.') == -1 ? Inflater.this.onCreateView(name, attrs) : createView(name, null, attrs);
                    } catch (ClassNotFoundException e) {
                        view = null;
                    }
                }
                return onViewCreated(view, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        }
    }
}
