/*
 * Immutable value holder whose constructor copies eleven string arguments and one int, in
 * parameter order, into public final fields that callers read directly; no argument is checked, so
 * any string field may be null.
 */
package io.a.a.a.a.g;

public class x {

    public final String bax;

    public final String baZ;

    public final String dyp;

    public final String dyq;

    public final String baU;

    public final String baS;

    public final String baT;

    public final String bce;


    public final String bcc;

    public final String bcd;

    public final int dvz;

    public final String dyr;

    /**
     * Each argument lands in the field of the same name, and the int is the eleventh argument,
     * between bcd and dyr, so positional callers must keep that order.
     */
    public x(String bax,
             String baZ,
             String dyp,
             String dyq,
             String baU,
             String baS,
             String baT,
             String bce,
             String bcc,
             String bcd,
             int dvz,
             String dyr) {
        this.bax = bax;
        this.baZ = baZ;
        this.dyp = dyp;
        this.dyq = dyq;
        this.baU = baU;
        this.baS = baS;
        this.baT = baT;
        this.bce = bce;
        this.bcc = bcc;
        this.bcd = bcd;
        this.dvz = dvz;
        this.dyr = dyr;
    }
}
