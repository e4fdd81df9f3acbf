/*
 * Converts enum constants to their toString text and back, matching on toString rather than name.
 */
package com.teldenex.commons.convert;

public class EnumBidiConvertor<E extends Enum<E>> implements BidiConvertor<E, String> {

    private final Class<E> klass;

    public EnumBidiConvertor(Class<E> klass) {
        this.klass = klass;
    }

    public E backTo(String e) {
        for (E ec : klass.getEnumConstants()) {
            if (ec.toString().equals(e)) {
                return ec;
            }
        }
        // Text that matches no constant gives null.
        return null;
    }

    public String to(E e) {
        return e.toString();
    }

}
