/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package e2;

/** Told the colour chosen with OK. */
public interface a_2 {
    void a(int color);
}
