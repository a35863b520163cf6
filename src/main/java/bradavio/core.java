/*
 * Makes a Java class that hands its Object methods and main to Clojure functions in the
 * bradavio.core namespace, which the static block loads once. At each call, a method checks its
 * Var and calls the bound function if there is one, else it falls back to Object's behaviour.
 */
package bradavio;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
  /**
   * Interned when the class loads, so each Var exists before the namespace binds it.
   */
  private static final Var mainVar = Var.internPrivate("bradavio.core", "-main");
  private static final Var equalsVar = Var.internPrivate("bradavio.core", "-equals");
  private static final Var toStringVar = Var.internPrivate("bradavio.core", "-toString");
  private static final Var hashCodeVar = Var.internPrivate("bradavio.core", "-hashCode");
  private static final Var cloneVar = Var.internPrivate("bradavio.core", "-clone");

  @Override
  public boolean equals(Object input) {
    Object equalsFn = equalsVar.isBound() ? equalsVar.get() : null;
    // A non-Boolean result makes this cast throw ClassCastException.
    return equalsFn != null ? ((Boolean) ((IFn) equalsFn).invoke(this, input)).booleanValue() : super.equals(input);
  }

  @Override
  public String toString() {
    Object toStringFn = toStringVar.isBound() ? toStringVar.get() : null;
    return toStringFn != null ? (String) ((IFn) toStringFn).invoke(this) : super.toString();
  }

  @Override
  public int hashCode() {
      Object hashCodeFn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
      return hashCodeFn != null ? ((Number) ((IFn) hashCodeFn).invoke(this)).intValue() : super.hashCode();
  }

  @Override
  public Object clone() {
    try {
      Object cloneFn = cloneVar.isBound() ? cloneVar.get() : null;
      // Checked exceptions from either branch pass through rethrow unchanged, since clone declares
      // none.
      return cloneFn != null ? ((IFn) cloneFn).invoke(this) : super.clone();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void main(String[] args) {
    Object mainFn = mainVar.isBound() ? mainVar.get() : null;
    if (mainFn != null) {
      ((IFn)mainFn).applyTo(RT.seq(args));
    } else {
      throw new UnsupportedOperationException("bradavio.core/-main not defined");
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable escape undeclared.
    throw (T) thrown;
  }

  static {
    try {
      // A load failure here makes class initialization fail.
      Util.loadWithClass("/bradavio/core", core.class);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }
}
