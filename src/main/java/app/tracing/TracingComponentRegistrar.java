package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  // Wraps the factory of every named component so its creation is traced.
  @Override
  public final List<Component<?>> processRegistrar(ComponentRegistrar wrapped) {
    List<Component<?>> originalComponents = wrapped.getComponents();
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : originalComponents) {
      String className = component.getName();
      // Unnamed components are kept as they are, because the trace section needs the name as its
      // label.
      if (className != null) {
        TraceWrapper wrapper = new TraceWrapper(className, component);
        // The copy keeps every other field and swaps only the factory for the wrapper, which
        // still calls the original component's factory.
        Component<?> wrappedComponent = component.withFactory(wrapper);
        result.add(wrappedComponent);
      } else {
        result.add(component);
      }
    }
    return result;
  }
}
