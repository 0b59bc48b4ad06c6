/*
 * Wraps a component's factory so each create call runs inside an Android trace section labelled
 * name; the finally block ends the section even when the delegate factory throws, keeping begin
 * and end paired.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TraceWrapper implements ComponentFactory {
  public final String name;
  public final Component delegate;

  public TraceWrapper(String name, Component component) {
    this.name = name;
    this.delegate = component;
  }

  @Override
  public final Object create(ComponentContainer args) {
    try {
      Trace.beginSection(name);
      return delegate.getFactory().create(args);
    } finally {
      Trace.endSection();
    }
  }
}
