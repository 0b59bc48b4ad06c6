package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import j4.c_2;
import j4.g_2;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentRegistrar implements g_2 {
  // Wraps the factory of every named component so its creation is traced.
  @Override
  public final List<c_2<?>> a(ComponentRegistrar wrapped) {
    List<c_2<?>> originalComponents = wrapped.getComponents();
    List<c_2<?>> result = new ArrayList<>();
    for (c_2<?> component : originalComponents) {
      String className = component.a;
      // Unnamed components are kept as they are, because the trace section needs the name as its
      // label.
      if (className != null) {
        TraceWrapper wrapper = new TraceWrapper(className, component);
        // The copy keeps every other field and swaps only the sixth argument for the wrapper,
        // which still calls the original component's f.
        c_2<?> wrappedComponent =
            new c_2<>(
                className,
                component.b,
                component.c,
                component.d,
                component.e,
                wrapper,
                component.g);
        result.add(wrappedComponent);
      } else {
        result.add(component);
      }
    }
    return result;
  }
}
