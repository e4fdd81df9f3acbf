/*
 * Converts Double curve values to Long, dropping the fraction through longValue.
 */
package com.teldenex.commons.curve;

class DoubleLongConvertor implements Convertor<Double, Long> {

    @Override
    public Long to(Double f) {
        return f.longValue();
    }

}
