package app.tracing;

import android.os.Trace;

import j4.c_2;
import j4.f_2;
import j4.q;

public final class TraceWrapper implements f_2 {
  public final String name;
  public final c_2 delegate;

  public TraceWrapper(String name, c_2 component) {
    this.name = name;
    this.delegate = component;
  }

  @Override
  public final Object d(q args) {
    // endSection runs in finally, so the section closes even when the factory throws.
    try {
      Trace.beginSection(name);
      return delegate.f.d(args);
    } finally {
      Trace.endSection();
    }
  }
}
