/*
 * Checks that core's main writes its arguments space-separated, ending in a newline, to Clojure's
 * bound output, and that toString and equals keep Object behaviour until the bradavio.core
 * namespace defines -toString and -equals.
 */
package bradavio;

import static org.junit.Assert.*;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {
  @Test
  public void mainPrintsArgumentsOnOneLine() {
    StringWriter out = new StringWriter();
    // Binding RT.OUT to a StringWriter captures the printed text, and the finally pop keeps the
    // binding from leaking into later tests.
    Var.pushThreadBindings(RT.map(RT.OUT, out));
    try {
      core.main(new String[] {"hello", "42"});
    } finally {
      Var.popThreadBindings();
    }
    assertEquals("hello 42\n", out.toString());
  }

  @Test
  public void objectMethodsFallBackUntilTheNamespaceBindsThem() {
    core a = new core();
    assertTrue(a.toString().startsWith("bradavio.core@"));
    assertFalse(a.equals(new core()));
    AFn fn = new AFn() {
      public Object invoke(Object self) { return "a core"; }
      public Object invoke(Object self, Object other) { return other instanceof core; }
    };
    // Setting these roots makes core delegate to fn, and unbindRoot in the finally block restores
    // the fallback for other tests.
    Var toString = RT.var("bradavio.core", "-toString", fn);
    Var equals = RT.var("bradavio.core", "-equals", fn);
    try {
      assertEquals("a core", a.toString());
      assertTrue(a.equals(new core()));
    } finally {
      toString.unbindRoot();
      equals.unbindRoot();
    }
  }
}
