// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by the registry): the secondary
// units (pt, in, mm) that can be adapted besides dp/sp.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE(0f), PT(72f), IN(1f), MM(25.4f);

    /** How many of this unit make one inch. */
    public final float perInch;

    Subunits(float perInch) {
        this.perInch = perInch;
    }
}
