/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package e2;

/** Renderers by type: 1 draws round swatches, the others square ones. */
public final class d_2 {
    public static f2.a_2 a(int type) {
        return new f2.a_2(type == 1);
    }
}
