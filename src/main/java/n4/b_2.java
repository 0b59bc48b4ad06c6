package n4;

import m4.d_2;

/** Registry of encoders by class. */
public interface b_2 {
    b_2 a(Class<?> clazz, d_2<?> encoder);
}
