/*
 * Identity conversion in which both directions return their argument unchanged.
 */
package com.teldenex.commons.convert;

public class DirectConvertor<G> implements BidiConvertor<G, G> {
    public G backTo(G e) {
        return e;
    }

    public G to(G g) {
        return g;
    }

}
