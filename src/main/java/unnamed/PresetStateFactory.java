/*
 * Provides five shared instances, one per kind 0 to 4, whose e() returns a static value from one
 * of the z0.b.r classes. Kind 0 returns n.a_4, 1 returns l.a, 2 returns j.a_4, 3 returns m.a_4 and
 * 4 returns b.a_4.
 */
package unnamed;

public final class PresetStateFactory
extends r0.b0.c.m
implements r0.b0.b.a {
    public static final PresetStateFactory instanceZero;
    public static final PresetStateFactory instanceOne;
    public static final PresetStateFactory instanceTwo;
    public static final PresetStateFactory instanceThree;
    public static final PresetStateFactory instanceFour;
    public final int kind;

    static {
        instanceZero = new PresetStateFactory(0);
        instanceOne = new PresetStateFactory(1);
        instanceTwo = new PresetStateFactory(2);
        instanceThree = new PresetStateFactory(3);
        instanceFour = new PresetStateFactory(4);
    }

    public PresetStateFactory(int n2) {
        super(0);
        this.kind = n2;
    }

    @Override
    public final Object e() {
        int n2 = this.kind;
        switch (n2) {
            // Any kind outside 0 to 4 throws a NullPointerException through throw null.
            default: {
                throw null;
            }
            case 0: {
                z0.b.r.n instance = z0.b.r.n.b;
                return z0.b.r.n.a_4;
            }
            case 1: {
                z0.b.r.l instance = z0.b.r.l.b_4;
                return z0.b.r.l.a;
            }
            case 4: {
                z0.b.r.b instance = z0.b.r.b.b_4;
                return z0.b.r.b.a_4;
            }
            case 3: {
                z0.b.r.m instance = z0.b.r.m.b;
                return z0.b.r.m.a_4;
            }
            // Kind 2 has no body and leaves the switch, reaching the j return below.
            case 2: 
        }
        z0.b.r.j instance = z0.b.r.j.b;
        return z0.b.r.j.a_4;
    }
}
