/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package i2;

/** A banner size in dp. */
public final class f_2 {

    public static final f_2 j = new f_2(320, 50);
    public static final f_2 l = new f_2(468, 60);

    public final int width;
    public final int height;
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
