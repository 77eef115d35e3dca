/*
 * Wraps a ByteArrayConverter in Glide's ByteArrayLoader converter interface, so Glide turns raw
 * bytes into whatever type the converter produces.
 */
package com.melriza.socialname.Utils;

import com.bumptech.glide.load.model.ByteArrayLoader;

/**
 * Loads image bytes as the data type its converter (a ByteArrayConverter) makes of them.
 */
public final class DelegatingLoader extends ByteArrayLoader {
    public final int kind;

    public DelegatingLoader(int kind, Object converter) {
        // The cast throws ClassCastException unless converter is a ByteArrayConverter.
        super(new ConverterAdapter((ByteArrayConverter) converter));
        this.kind = kind;
    }

    /**
     * Forwards both the conversion and the data class to the wrapped converter.
     */
    private static final class ConverterAdapter implements ByteArrayLoader.Converter {
        private final ByteArrayConverter converter;

        ConverterAdapter(ByteArrayConverter converter) {
            this.converter = converter;
        }

        @Override
        public Object convert(byte[] data) {
            return converter.convert(data);
        }

        @Override
        public Class getDataClass() {
            return converter.getDataClass();
        }
    }
}
